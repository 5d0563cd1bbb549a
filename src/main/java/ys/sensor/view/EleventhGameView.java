/*
 * Draws a frame with two paddles instead of one: black fill, the ball, the left and right board
 * rectangles, then every non-null brick as a rounded rectangle.
 */
package ys.sensor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import ys.sensor.game.Ball;
import ys.sensor.game.Board;
import ys.sensor.game.Brick;

public class EleventhGameView extends BaseGameView {

    public Board leftBoard, rightBoard;

    public EleventhGameView(Context context, Ball ball, Board leftBoard, Board rightBoard, Brick[][] brick, int row, int col) {
        // The base board is left null, so only leftBoard and rightBoard are drawn here, and both
        // must be non-null.
        super(context, ball, null, brick, row, col);
        this.leftBoard = leftBoard;
        this.rightBoard = rightBoard;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        canvas.drawCircle(ball.x, ball.y, ball.radius, ball.paint);
        canvas.drawRect(leftBoard.rect, leftBoard.paint);
        canvas.drawRect(rightBoard.rect, rightBoard.paint);

        // Null grid cells are skipped.
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < col; j++) {
                if (brick[i][j] != null) {
                    canvas.drawRoundRect(brick[i][j].rect, 2, 2, brick[i][j].paint);
                }
            }
        }

    }

}
