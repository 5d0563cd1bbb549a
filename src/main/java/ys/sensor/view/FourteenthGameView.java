/*
 * Renders a frame with three paddles: black fill, the ball, the main board plus the left and right
 * boards, then each non-null brick of the row by col grid as a rounded rectangle.
 */
package ys.sensor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import ys.sensor.game.Ball;
import ys.sensor.game.Board;
import ys.sensor.game.Brick;

public class FourteenthGameView extends BaseGameView {
    /**
     * The side boards are kept here on top of the base board; all three must be non-null when
     * drawing.
     */
    private Board leftBoard, rightBoard;

    public FourteenthGameView(Context context, Ball ball, Board board, Board leftBoard, Board rightBoard, Brick[][] brick, int row, int col) {
        super(context, ball, board, brick, row, col);
        this.leftBoard = leftBoard;
        this.rightBoard = rightBoard;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        canvas.drawCircle(this.ball.x, this.ball.y, this.ball.radius, this.ball.paint);
        canvas.drawRect(this.board.rect, this.board.paint);
        canvas.drawRect(this.leftBoard.rect, this.leftBoard.paint);
        canvas.drawRect(this.rightBoard.rect, this.rightBoard.paint);

        for (int i = 0; i < this.row; i++) {
            for (int j = 0; j < this.col; j++) {
                if (this.brick[i][j] != null) {
                    canvas.drawRoundRect(this.brick[i][j].rect, 2, 2, this.brick[i][j].paint);
                }
            }
        }
    }
}
