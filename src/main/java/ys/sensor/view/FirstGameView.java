/*
 * Draws a frame in layers: black background, ball, board, then every non-null brick in the row by
 * col grid as a rounded rectangle with corner radius 2.
 */
package ys.sensor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import ys.sensor.game.Ball;
import ys.sensor.game.Board;
import ys.sensor.game.Brick;

public class FirstGameView extends BaseGameView {

    public FirstGameView(Context context, Ball ball, Board board, Brick[][] brick, int row, int col) {
        super(context, ball, board, brick, row, col);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The black fill that follows covers whatever the inherited View drawing produces.
        super.onDraw(canvas);

        canvas.drawColor(Color.BLACK);
        canvas.drawCircle(ball.x, ball.y, ball.radius, ball.paint);
        canvas.drawRect(board.rect, board.paint);

        for (int i = 0; i < row; i++) {
            for (int j = 0; j < col; j++) {
                if (brick[i][j] != null) {
                    canvas.drawRoundRect(brick[i][j].rect, 2, 2, brick[i][j].paint);
                }
            }
        }
    }
}
