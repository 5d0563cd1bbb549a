/*
 * Paints a single frame in layers: a black fill, the ball circle, the board rectangle, then the
 * remaining bricks as rounded rectangles, so later shapes cover earlier ones where they overlap.
 */
package ys.sensor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import ys.sensor.game.Ball;
import ys.sensor.game.Board;
import ys.sensor.game.Brick;

public class EighthGameView extends BaseGameView {

    public EighthGameView(Context context, Ball ball, Board board, Brick[][] brick, int row, int col) {
        super(context, ball, board, brick, row, col);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Filling black first wipes out the previous frame.
        canvas.drawColor(Color.BLACK);

        canvas.drawCircle(ball.x, ball.y, ball.radius, ball.paint);
        canvas.drawRect(board.rect, board.paint);

        // Needs brick to span at least row by col cells; null cells are skipped.
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < col; j++) {
                if (brick[i][j] != null) {
                    canvas.drawRoundRect(brick[i][j].rect, 2, 2, brick[i][j].paint);
                }
            }
        }
    }
}
