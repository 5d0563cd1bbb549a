/*
 * Draws a frame with a centered hint message: black fill, ball, board, then the status text, then
 * the non-null bricks, so bricks cover the text while the text covers the ball and board.
 */
package ys.sensor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import ys.sensor.game.Ball;
import ys.sensor.game.Board;
import ys.sensor.game.Brick;
import ys.sensor.support.Status;

public class ThirdGameView extends BaseGameView {

    private Status status;
    private int displayWidth, displayHeight;

    public ThirdGameView(Context context, int displayWidth, int displayHeight, Ball ball, Board board, Brick[][] brick, int row, int col, Status status) {
        super(context, ball, board, brick, row, col);

        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
        this.status = status;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The black fill below paints over anything this inherited call draws.
        super.onDraw(canvas);

        canvas.drawColor(Color.BLACK);

        canvas.drawCircle(ball.x, ball.y, ball.radius, ball.paint);
        canvas.drawRect(board.rect, board.paint);

        // Half the display width minus half the text width centers the text; a width of 720 and a
        // text width of 200 give 260, and the baseline sits at half the height.
        canvas.drawText(
                this.status.hintText,
                this.displayWidth / 2 - this.status.hintTextWidth / 2.0F,
                this.displayHeight / 2,
                this.status.hintPaint);

        for (int i = 0; i < row; i++) {
            for (int j = 0; j < col; j++) {
                if (brick[i][j] != null) {
                    canvas.drawRoundRect(brick[i][j].rect, 2, 2, brick[i][j].paint);
                }
            }
        }
    }
}
