/*
 * Runs a brick-breaking stage in which the whole brick grid slides sideways with the sensor's z
 * value. Each tick moves the ball and the board and handles at most one contact. It then
 * recomputes every remaining brick rectangle, redraws and calls startThread.
 */
package ys.sensor.stage;

import android.os.Bundle;
import android.widget.LinearLayout;

import ys.sensor.R;
import ys.sensor.activity.BaseActivity;
import ys.sensor.game.Board;
import ys.sensor.game.Brick;
import ys.sensor.view.FourthGameView;

public class FourthStage extends BaseActivity {

	public Board board;
	public Brick[][] brick;
	public int brickRow, brickCol;

	private FourthGameView gameView;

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
		gameView = new FourthGameView(this, ball, board, brick, brickRow, brickCol);
		gameLayout.addView(gameView);
	}

	@Override
	public void onResume() {
		super.onResume();

		if (isBGM) {
			soundEffect.bgmStart(this, R.raw.crystalcaves, bgmVolume);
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

	/**
	 * Clearing is checked after every brick hit, from deathBrickCount against brickRow by
	 * brickCol.
	 */
	@Override
	public void onBrick() {
		super.onBrick();

		soundEffect.playSound(soundEffect.BlockHit, seVolume);
		if (judgment.checkDeathBrickCount(deathBrickCount, brickRow, brickCol)) {
			onClear();
		}
	}

	@Override
	public void run() {
		if (onFront && !isPause) {

			ball.move();
			board.move(sensorEL.x);

			// Collisions are tested against the brick positions from the previous tick, because
			// the bricks are moved afterwards. The first tick uses the positions from
			// setDefaultBrick.
			if (judgment.checkInBoard(ball, board, sensorEL)) {
				onBoard();
			} else if (judgment.checkInWall(ball, displayWidth, displayHeight)) {
				onWall();
			} else if (judgment.checkInFall(ball, displayHeight)) {
				onFall();
			} else if (judgment.checkInBrick(ball, brickRow, brickCol, brick)) {
				onBrick();
			}

			// shift the bricks sideways with the device tilt
			for (int i = 0; i < brickRow; i++) {
				// Each cell is displayWidth/9 wide and displayHeight/43 tall, starts
				// displayHeight/17 down and is inset by 2 px. All cells shift left by 200*z/7.
				// With a width of 900 and z = 3.5 the shift is 100, so column 0 spans -98 to -2,
				// off the left edge.
				for (int j = 0; j < brickCol; j++) {
					// Null cells are skipped, so only the bricks that remain get a position.
					if (brick[i][j] != null)
						brick[i][j].rect.set(displayWidth/9f*(j+1)-(200f*(sensorEL.z/7f))-(displayWidth/9f)+2, 
								displayHeight/43f*i+2f+(displayHeight/17f), 
								displayWidth/9f*(j+1)-(200f*(sensorEL.z/7f))-2, 
								displayHeight/43f*(i+1)-2f+(displayHeight/17f));
				}
			}

			gameView.invalidate();
			startThread();
		}
	}
}
