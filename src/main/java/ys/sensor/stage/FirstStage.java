/*
 * Runs a brick-breaking stage in which one randomly chosen brick in row 1 is special. Each tick
 * that brick flickers in random grey and transparency. Breaking it clears the stage even while
 * other bricks remain. Otherwise the stage follows the usual loop: move the ball and the board,
 * handle one contact, redraw, then call startThread.
 */
package ys.sensor.stage;

import android.os.Bundle;
import android.widget.LinearLayout;

import java.util.Random;

import ys.sensor.R;
import ys.sensor.activity.BaseActivity;
import ys.sensor.game.Board;
import ys.sensor.game.Brick;
import ys.sensor.view.FirstGameView;

public class FirstStage extends BaseActivity {

	public Board board;
	public Brick[][] brick;
	public int brickRow, brickCol;
	/**
	 * Chosen once in onCreate, from 0 to brickCol - 1. nextInt needs brickCol to be positive, and
	 * the grid needs at least two rows because row 1 is indexed.
	 */
	public int randInt;

	private FirstGameView gameView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ball = getNormalBall();
		board = getBoard();

		brickRow = getBrickRow(status.stage);
		brickCol = getBrickCol(status.stage);

		brick = new Brick[brickRow][brickCol];
		
		stageTextView.setText(status.stage + getResources().getString(R.string.stage));

		for (int i = 0; i < brickRow; i++) {
			for (int j = 0; j < brickCol; j++) {
				brick[i][j] = new Brick();
			}
		}
		setDefaultBrick(status.stage, brickRow, brickCol, brick, displayWidth, displayHeight);

		LinearLayout gameLayout = (LinearLayout) findViewById(R.id.game_layout);
		gameView = new FirstGameView(this, ball, board, brick, brickRow, brickCol);
		gameLayout.addView(gameView);
		randInt = new Random().nextInt(brickCol);
	}

	@Override
	public void onResume() {
		super.onResume();

		if (isBGM) {
			soundEffect.bgmStart(this, R.raw.endrit_tone, bgmVolume);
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
		// The stage clears in one of two ways: every brick is counted as destroyed, or the special
		// cell at row 1, column randInt, has become null.
		if (judgment.checkDeathBrickCount(deathBrickCount, brickRow, brickCol)) {
			onClear();
		} else {
			if (brick[1][randInt] == null)
				onClear();
		}
	}

	@Override
	public void run() {
		if (onFront && !isPause) {

			ball.move();
			board.move(sensorEL.x);

			// The null check stops painting once the special brick is gone. nextInt(255) gives 0
			// to 254, and the same value is used for alpha and all three colour channels. For
			// example, 128 gives a half-transparent mid grey.
			if (brick[1][randInt] != null) {
				int randColor = new Random().nextInt(255);
				brick[1][randInt].paint.setARGB(randColor, randColor, randColor, randColor);
			}

			// Only the first matching contact is handled each tick, and the board is tested before
			// wall, fall and brick.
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
