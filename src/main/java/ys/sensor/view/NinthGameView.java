/*
 * Draws one frame of the game: a black fill that clears the prior frame, the ball, the board, and
 * then each brick left in the grid, giving bricks the top layer.
 */
package ys.sensor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import ys.sensor.game.Ball;
import ys.sensor.game.Board;
import ys.sensor.game.Brick;

public class NinthGameView extends BaseGameView {

    public NinthGameView(Context context, Ball ball, Board board, Brick[][] brick, int row, int col) {
        super(context, ball, board, brick, row, col);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        canvas.drawCircle(this.ball.x, this.ball.y, this.ball.radius, this.ball.paint);
        canvas.drawRect(this.board.rect, this.board.paint);

        // Null entries are skipped; indexes run up to row and col, which must fit the array.
        for (int i = 0; i < this.row; i++) {
            for (int j = 0; j < this.col; j++) {
                if (this.brick[i][j] != null) {
                    canvas.drawRoundRect(this.brick[i][j].rect, 2, 2, this.brick[i][j].paint);
                }
            }
        }
    }

}
