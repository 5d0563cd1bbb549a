/*
 * Runs a brick-breaking stage with one ball, one tilt-driven board and a fixed grid of bricks.
 * onCreate builds these objects and passes the same ball, board and brick array to FifthGameView,
 * so what run changes is what the view draws. Each run moves the ball and the board from the
 * sensor and tests contacts. It then invalidates the view and calls startThread, and it does
 * nothing while the activity is not in front or is paused.
 */
package ys.sensor.stage;

import android.os.Bundle;
import android.widget.LinearLayout;

import ys.sensor.R;
import ys.sensor.activity.BaseActivity;
import ys.sensor.game.Board;
import ys.sensor.game.Brick;
import ys.sensor.view.FifthGameView;

public class FifthStage extends BaseActivity {

	public Board board;
	public Brick[][] brick;
	public int brickRow, brickCol;

	private FifthGameView gameView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ball = getNormalBall();
		board = getBoard();

		brickRow = getBrickRow(status.stage);
		brickCol = getBrickCol(status.stage);

		brick = new Brick[brickRow][brickCol];
		
		stageTextView.setText(status.stage + getResources().getString(R.string.stage));

		// Every cell gets a Brick before setDefaultBrick runs, because that call receives this
		// array together with the display size.
		for (int i = 0; i < brickRow; i++) {
			for (int j = 0; j < brickCol; j++) {
				brick[i][j] = new Brick();
			}
		}
		setDefaultBrick(status.stage, brickRow, brickCol, brick, displayWidth, displayHeight);

		LinearLayout gameLayout = (LinearLayout) findViewById(R.id.game_layout);
		gameView = new FifthGameView(this, ball, board, brick, brickRow, brickCol);
		gameLayout.addView(gameView);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Music starts here and stops in onPause. Sound effects are loaded here and unloaded in
		// onPause. Both are held only while the activity is resumed.
		if (isBGM) {
			soundEffect.bgmStart(this, R.raw.lowland, bgmVolume);
		}
		if (isSE) {
			soundEffect.soundLoad(this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (isBGM) {
			soundEffect.bgmStop();
		}
		if (isSE) {
			soundEffect.soundUnload();
		}
	}

	@Override
	public void onBrick() {
		super.onBrick();

		soundEffect.playSound(soundEffect.BlockHit, seVolume);
		// Clearing is judged after every brick hit, from deathBrickCount against the grid size
		// brickRow by brickCol.
		if (judgment.checkDeathBrickCount(deathBrickCount, brickRow, brickCol)) {
			onClear();
		}
	}

	@Override
	public void run() {
		if (onFront && !isPause) {

			ball.move();
			board.move(sensorEL.x);

			// The if/else chain handles at most one contact per tick, in the order board, wall,
			// fall, brick. A ball touching the board and a brick at once only counts the board
			// that tick.
			if (judgment.checkInBoard(ball, board, sensorEL)) {
				onBoard();
			} else if (judgment.checkInWall(ball, displayWidth, displayHeight)) {
				onWall();
			} else if (judgment.checkInFall(ball, displayHeight)) {
				onFall();
			} else if (judgment.checkInBrick(ball, brickRow, brickCol, brick)) {
				onBrick();
			}

			gameView.invalidate();
			startThread();
		}
	}
}
