/*
 * Renders the play area each frame as a black background with the ball, the board and the
 * remaining grid of bricks, painted in that order so bricks sit above the ball where they overlap.
 */
package ys.sensor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import ys.sensor.game.Ball;
import ys.sensor.game.Board;
import ys.sensor.game.Brick;

public class FifthGameView extends BaseGameView {

    public FifthGameView(Context context, Ball ball, Board board, Brick[][] brick, int row, int col) {
        super(context, ball, board, brick, row, col);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        canvas.drawCircle(this.ball.x, this.ball.y, this.ball.radius, this.ball.paint);
        canvas.drawRect(this.board.rect, this.board.paint);

        // The grid must have at least row rows and col columns; null cells draw nothing.
        for (int i = 0; i < this.row; i++) {
            for (int j = 0; j < this.col; j++) {
                if (this.brick[i][j] != null) {
                    canvas.drawRoundRect(this.brick[i][j].rect, 2, 2, this.brick[i][j].paint);
                }
            }
        }
    }
}
