/*
 * Draws a level with no board rectangle: black fill, the ball, the first two entries of a
 * one-dimensional brick array, then each non-null cell of the row by col boardBrick grid.
 */
package ys.sensor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import ys.sensor.game.Ball;
import ys.sensor.game.Brick;

public class SixthGameView extends BaseGameView {

    /**
     * Hides the inherited two-dimensional brick field, which the base receives as null along with
     * board.
     */
    public Brick[] brick;
    public Brick[][] boardBrick;

    public SixthGameView(Context context, Ball ball, Brick[] brick, Brick[][] boardBrick, int row, int col) {
        super(context, ball, null, null, row, col);
        this.brick = brick;
        this.boardBrick = boardBrick;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        canvas.drawCircle(this.ball.x, this.ball.y, this.ball.radius, this.ball.paint);

        // Reads indexes 0 and 1 only, so the array needs at least two entries.
        for (int i = 0; i < 2; i++) {
            if (this.brick[i] != null) {
                canvas.drawRoundRect(this.brick[i].rect, 2, 2, this.brick[i].paint);
            }
        }

        for (int i = 0; i < this.row; i++) {
            for (int j = 0; j < this.col; j++) {
                if (this.boardBrick[i][j] != null) {
                    canvas.drawRoundRect(this.boardBrick[i][j].rect, 2, 2, this.boardBrick[i][j].paint);
                }
            }
        }
    }
}
