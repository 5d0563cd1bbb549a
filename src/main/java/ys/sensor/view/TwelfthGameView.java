/*
 * Draws a frame with a centered hint message and bricks whose colors flicker. Before painting,
 * each remaining brick in rows 0 to 3 gets a new random color tied to its row; this mutates the
 * Brick paints handed in, so any other holder of those bricks sees the change. Then it fills black
 * and draws the status text, the ball, the board and the bricks.
 */
package ys.sensor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import ys.sensor.game.Ball;
import ys.sensor.game.Board;
import ys.sensor.game.Brick;
import ys.sensor.support.Status;

public class TwelfthGameView extends BaseGameView {
    private int displayWidth, displayHeight;
    private Status status;

    public TwelfthGameView(Context context, int displayWidth, int displayHeight, Ball ball, Board board, Brick[][] brick, Status status, int row, int col) {
        super(context, ball, board, brick, row, col);
        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
        this.status = status;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Re-tint every remaining brick each frame with a random shade of its row's hue
        for (int i = 0; i < this.row; i++) {
            for (int j = 0; j < this.col; j++) {
                if (this.brick[i][j] != null) {
                    // Each random channel is 100 + (int)(r * 155) with r in [0, 1), giving 100 to
                    // 254; r = 0.5 gives 177. Rows 0 to 3 hold blue, green and blue, red, and
                    // green at 255 respectively; rows beyond 3 keep their current paint.
                    switch (i) {
                        case 0:
                            this.brick[i][j].paint.setARGB(255, 100 + (int) (Math.random() * 155), 100 + (int) (Math.random() * 155), 255);
                            break;
                        case 1:
                            this.brick[i][j].paint.setARGB(255, 100 + (int) (Math.random() * 155), 255, 255);
                            break;
                        case 2:
                            this.brick[i][j].paint.setARGB(255, 255, 100 + (int) (Math.random() * 155), 100 + (int) (Math.random() * 155));
                            break;
                        case 3:
                            this.brick[i][j].paint.setARGB(255, 100 + (int) (Math.random() * 155), 255, 100 + (int) (Math.random() * 155));
                            break;
                    }
                }
            }
        }

        canvas.drawColor(Color.BLACK);
        // The text is centered by subtracting half its width from the display midpoint; the bricks
        // drawn later cover it.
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
