/*
 * Draws a frame that adds a set of paths to the usual scene: black fill, the ball, every path, the
 * board, then each non-null brick as a rounded rectangle.
 */
package ys.sensor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;

import ys.sensor.game.Ball;
import ys.sensor.game.Board;
import ys.sensor.game.Brick;

public class ThirteenthGameView extends BaseGameView {
    private Path[] path;

    public ThirteenthGameView(Context context, Ball ball, Board board, Brick[][] brick, int row, int col, Path[] path) {
        super(context, ball, board, brick, row, col);
        this.path = path;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        canvas.drawCircle(this.ball.x, this.ball.y, this.ball.radius, this.ball.paint);

        // Paths reuse the ball's paint, so they take its color and style; path and each of its
        // entries must be non-null.
        for (int i = 0; i < this.path.length; i++) {
            canvas.drawPath(this.path[i], this.ball.paint);
        }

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
