/*
 * Runs a brick-breaking stage whose brick grid sits in the lower quarter of the screen and slides
 * sideways with the sensor's z value. Brick contact is judged by checkInUnderBrick rather than the
 * usual brick test. Each tick moves the ball and the board, handles at most one contact,
 * repositions the remaining bricks, redraws and calls startThread.
 */
package ys.sensor.stage;

import android.os.Bundle;
import android.widget.LinearLayout;

import ys.sensor.R;
import ys.sensor.activity.BaseActivity;
import ys.sensor.game.Board;
import ys.sensor.game.Brick;
import ys.sensor.view.NinthGameView;

public class NinthStage extends BaseActivity {

	public Board board;
	public Brick[][] brick;
	public int brickRow, brickCol;

	private NinthGameView gameView;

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
		gameView = new NinthGameView(this, ball, board, brick, brickRow, brickCol);
		gameLayout.addView(gameView);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Music and sound effects are tied to the resume and pause pair, with onPause stopping and
		// unloading them.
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
		// The stage clears once deathBrickCount reaches the grid size brickRow by brickCol.
		if (judgment.checkDeathBrickCount(deathBrickCount, brickRow, brickCol)) {
			onClear();
		}
	}

	@Override
	public void run() {
		if (onFront && !isPause) {

			ball.move();
			board.move(sensorEL.x);

			// The brick test comes last, and it uses positions from the previous tick because the
			// bricks are moved after the checks.
			if (judgment.checkInBoard(ball, board, sensorEL)) {
				onBoard();
			} else if (judgment.checkInWall(ball, displayWidth, displayHeight)) {
				onWall();
			} else if (judgment.checkInFall(ball, displayHeight)) {
				onFall();
			} else if (judgment.checkInUnderBrick(ball, brickRow, brickCol, brick)) {
				onBrick();
			}

			// bricks sit near the bottom and shift sideways with the device tilt
			for (int i = 0; i < brickRow; i++) {
				// Rows start at three quarters of the height. With a height of 1720, each row is
				// 40 px tall and row 0 spans 1292 to 1328. Column j starts at j*displayWidth/9 and
				// shifts left by 200*z/7, with a 2 px inset.
				for (int j = 0; j < brickCol; j++) {
					if (brick[i][j] != null)
						brick[i][j].rect.set(displayWidth/9f*(j)-(200f*(sensorEL.z/7f))+2, 
								displayHeight/43f*i+2f+displayHeight-(displayHeight/4f), 
								displayWidth/9f*(j+1)-(200f*(sensorEL.z/7f))-2, 
								displayHeight/43f*(i+1)-2f+displayHeight-(displayHeight/4f));
				}
			}

			gameView.invalidate();
			startThread();
		}
	}
}
