/*
 * Redraws the scene from scratch on each call: black background, the ball, the board, and each
 * brick still in the grid as a rounded rectangle with radius 2 corners.
 */
package ys.sensor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import ys.sensor.game.Ball;
import ys.sensor.game.Board;
import ys.sensor.game.Brick;

public class SeventhGameView extends BaseGameView {

    public SeventhGameView(Context context, Ball ball, Board board, Brick[][] brick, int row, int col) {
        super(context, ball, board, brick, row, col);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        canvas.drawCircle(ball.x, ball.y, ball.radius, ball.paint);
        canvas.drawRect(board.rect, board.paint);

        // Cells set to null are passed over, leaving gaps in the grid.
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < col; j++) {
                if (brick[i][j] != null) {
                    canvas.drawRoundRect(brick[i][j].rect, 2, 2, brick[i][j].paint);
                }
            }
        }
    }
}
