/*
 * Custom Android View that keeps the ball, board, brick grid and its row and column counts handed
 * in by the caller for subclasses to draw, and creates its own Judgment.
 */
package ys.sensor.view;

import android.content.Context;
import android.view.View;

import ys.sensor.game.Ball;
import ys.sensor.game.Board;
import ys.sensor.game.Brick;
import ys.sensor.support.Judgment;

public class BaseGameView extends View {
    public Ball ball;
    public Board board;
    public Brick[][] brick;
    public int row;
    public int col;
    public Judgment judgment;

    public BaseGameView(Context context, Ball ball, Board board, Brick[][] brick, int row, int col) {
        super(context);
        this.ball = ball;
        this.board = board;
        this.brick = brick;
        this.row = row;
        this.col = col;
        this.judgment = new Judgment();
    }
}
