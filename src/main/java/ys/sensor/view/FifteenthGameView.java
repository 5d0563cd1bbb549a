/*
 * Draws a frame around a single brick, brick[0][0]: black fill, ball, board, then a magenta core
 * inset inside that brick with the brick drawn on top. The core's bounds follow the brick on each
 * draw; row and col are not read.
 */
package ys.sensor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import ys.sensor.game.Ball;
import ys.sensor.game.Board;
import ys.sensor.game.Brick;

public class FifteenthGameView extends BaseGameView {
    private Brick innerBrick = new Brick();
    private Paint innerBrickPaint = new Paint();

    public FifteenthGameView(Context context, Ball ball, Board board, Brick[][] brick, int row, int col) {
        super(context, ball, board, brick, row, col);
        // Opaque fill with red and blue at full strength and no green.
        this.innerBrickPaint.setStyle(Paint.Style.FILL);
        this.innerBrickPaint.setARGB(255, 255, 0, 255);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Inner core follows the brick with a 10px inset while there is room for it
        if (this.brick[0][0] != null && 20 < this.brick[0][0].rect.width()) {
            // A brick spanning left 100 to right 160 gives a core from 110 to 150; at width 20 or
            // less the core keeps its last bounds.
            this.innerBrick.rect.set(
                    this.brick[0][0].rect.left + 10,
                    this.brick[0][0].rect.top + 10,
                    this.brick[0][0].rect.right - 10,
                    this.brick[0][0].rect.bottom - 10);
        }

        canvas.drawColor(Color.BLACK);
        canvas.drawCircle(this.ball.x, this.ball.y, this.ball.radius, this.ball.paint);
        canvas.drawRect(this.board.rect, this.board.paint);

        // The core goes down first and the brick's own paint over it; nothing is drawn once the
        // brick is null.
        if (this.brick[0][0] != null) {
            canvas.drawRoundRect(this.innerBrick.rect, 2, 2, this.innerBrickPaint);
            canvas.drawRoundRect(this.brick[0][0].rect, 2, 2, this.brick[0][0].paint);
        }
    }
}
