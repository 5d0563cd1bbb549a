/*
 * Runs a brick-breaking stage with a big ball, big-ball collision checks and a flickering special
 * brick in row 1. Breaking the special brick clears the stage early. The stage uses the EX sound
 * set, and its board and wall handlers play sounds only. A tick can break several bricks, and each
 * hit is handled in turn until the stage clears.
 */
package ys.sensor.stage;

import android.os.Bundle;
import android.widget.LinearLayout;

import java.util.Random;

import ys.sensor.R;
import ys.sensor.activity.BaseActivity;
import ys.sensor.game.Board;
import ys.sensor.game.Brick;
import ys.sensor.view.SecondGameView;

public class SecondStage extends BaseActivity {

	public Board board;
	public Brick[][] brick;
	public int brickRow, brickCol;
	/**
	 * Chosen once in onCreate, from 0 to brickCol - 1. It needs a positive brickCol and at least
	 * two rows.
	 */
	public int randInt;

	private SecondGameView gameView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The big ball pairs with checkInBoardForBigBall and checkInBrickForBigBall in run.
		ball = getBigBall();
		board = getBoard();

		brickRow = getBrickRow(status.stage);
		brickCol = getBrickCol(status.stage);

		brick = new Brick[brickRow][brickCol];

		stageTextView.setText(status.stage + getResources().getString(R.string.stage));

		setStatusColor(status.stage, stageTextView, scoreTextView, lifeTextView);

		for (int i = 0; i < brickRow; i++) {
			for (int j = 0; j < brickCol; j++) {
				brick[i][j] = new Brick();
			}
		}
		setDefaultBrick(status.stage, brickRow, brickCol, brick, displayWidth, displayHeight);

		LinearLayout gameLayout = (LinearLayout) findViewById(R.id.game_layout);
		gameView = new SecondGameView(this, ball, board, brick, brickRow, brickCol);
		gameLayout.addView(gameView);
		randInt = new Random().nextInt(brickCol);
	}

	@Override
	public void onResume() {
		super.onResume();

		if (isBGM) {
			soundEffect.bgmStart(this, R.raw.technogeek, bgmVolume);
		}
		if (isSE) {
			// soundLoadEX here pairs with soundUnloadEX in onPause, so both must change together.
			soundEffect.soundLoadEX(this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (isBGM) {
			soundEffect.bgmStop();
		}
		if (isSE) {
			soundEffect.soundUnloadEX();
		}
	}

	@Override
	public void onBoard() {
		soundEffect.playSound(soundEffect.BallHit, seVolume);
		soundEffect.playSound(soundEffect.SoundHit, seVolume);
	}

	@Override
	public void onWall() {
		soundEffect.playSound(soundEffect.BallHit, seVolume);
	}

	@Override
	public boolean onBrickForBigBall() {
		boolean result = false;
		super.onBrick();
		soundEffect.playSound(soundEffect.BlockHit, seVolume);
		if (judgment.checkDeathBrickCount(deathBrickCount, brickRow, brickCol)) {
			onClear();
			result = true;
		} else {
			if (brick[1][randInt] == null) {
				onClear();
				result = true;
			}
		}
		return result;
	}

	@Override
	public void run() {
		if (onFront && !isPause) {

			ball.move();
			board.move(sensorEL.x);

			// The special brick flickers with one value from 0 to 254 used for alpha and all three
			// channels, and only while it still exists.
			if (brick[1][randInt] != null) {
				int randColor = new Random().nextInt(255);
				brick[1][randInt].paint.setARGB(randColor, randColor, randColor, randColor);
			}

			if (judgment.checkInBoardForBigBall(ball, board, sensorEL)) {
				onBoard();
			} else if (judgment.checkInWall(ball, displayWidth, displayHeight)) {
				onWall();
			} else if (judgment.checkInFall(ball, displayHeight)) {
				onFall();
			} else {
				// hitCount is the number of bricks reported as hit this tick, and each hit gets
				// its own call. If hitCount is 3 and the stage clears on the second call, the
				// third is skipped and onClear does not run again.
				int hitCount = judgment.checkInBrickForBigBall(ball, brickRow, brickCol, brick);
				if (hitCount > 0) {
					for (int i = 0; i < hitCount; i++) {
						if (onBrickForBigBall()) {
							break;
						}
					}
				}
			}

			gameView.invalidate();
			startThread();
		}
	}
}
