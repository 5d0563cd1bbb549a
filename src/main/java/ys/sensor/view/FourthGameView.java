/*
 * Repaints the whole scene on every draw: clears to black, then draws the ball circle, the board
 * rectangle and each brick still present in the grid as a rounded rectangle with radius 2 corners.
 */
package ys.sensor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import ys.sensor.game.Ball;
import ys.sensor.game.Board;
import ys.sensor.game.Brick;

public class FourthGameView extends BaseGameView {

    public FourthGameView(Context context, Ball ball, Board board, Brick[][] brick, int row, int col) {
        super(context, ball, board, brick, row, col);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        canvas.drawCircle(this.ball.x, this.ball.y, this.ball.radius, this.ball.paint);
        canvas.drawRect(this.board.rect, this.board.paint);

        // Walks row by col cells, so brick must be at least that large; null means nothing to
        // draw.
        for (int i = 0; i < this.row; i++) {
            for (int j = 0; j < this.col; j++) {
                if (this.brick[i][j] != null) {
                    canvas.drawRoundRect(this.brick[i][j].rect, 2, 2, this.brick[i][j].paint);
                }
            }
        }
    }
}
