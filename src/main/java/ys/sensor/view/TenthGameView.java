/*
 * Draws a frame with a centered hint message behind the play: black fill, the status text, then
 * the ball, the board and the non-null bricks, which all paint over the text where they overlap.
 */
package ys.sensor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import ys.sensor.game.Ball;
import ys.sensor.game.Board;
import ys.sensor.game.Brick;
import ys.sensor.support.Status;

public class TenthGameView extends BaseGameView {
    private int displayWidth, displayHeight;
    private Status status;

    public TenthGameView(Context context, int displayWidth, int displayHeight, Ball ball, Board board, Brick[][] brick, Status status, int row, int col) {
        super(context, ball, board, brick, row, col);
        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
        this.status = status;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);

        // The x value centers the text: with displayWidth 1080 and hintTextWidth 300 it is 540 -
        // 150 = 390; y is the text baseline at half the display height.
        canvas.drawText(
                this.status.hintText,
                this.displayWidth / 2 - this.status.hintTextWidth / 2.0F,
                this.displayHeight / 2,
                this.status.hintPaint);

        canvas.drawCircle(this.ball.x, this.ball.y, this.ball.radius, this.ball.paint);
        canvas.drawRect(this.board.rect, this.board.paint);

        for (int i = 0; i < this.row; i++) {
            for (int j = 0; j < this.col; j++) {
                if (this.brick[i][j] != null) {
                    canvas.drawRoundRect(this.brick[i][j].rect, 2, 2, this.brick[i][j].paint);
                }
            }
        }
    }
}
