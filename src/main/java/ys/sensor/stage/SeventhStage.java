/*
 * Runs a brick-breaking stage in which brick heights change with the sensor's y value. Each tick
 * moves the ball and the board, recomputes the remaining brick rectangles, handles at most one
 * contact, redraws and calls startThread.
 */
package ys.sensor.stage;

import android.os.Bundle;
import android.widget.LinearLayout;

import ys.sensor.R;
import ys.sensor.activity.BaseActivity;
import ys.sensor.game.Board;
import ys.sensor.game.Brick;
import ys.sensor.view.SeventhGameView;

public class SeventhStage extends BaseActivity {

	public Board board;
	public Brick[][] brick;
	public int brickRow, brickCol;

	private SeventhGameView gameView;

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
		gameView = new SeventhGameView(this, ball, board, brick, brickRow, brickCol);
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

	@Override
	public void onBrick() {
		super.onBrick();

		soundEffect.playSound(soundEffect.BlockHit, seVolume);
		// Clearing is checked after every brick hit, from deathBrickCount against brickRow by
		// brickCol.
		if (judgment.checkDeathBrickCount(deathBrickCount, brickRow, brickCol)) {
			onClear();
		}
	}

	@Override
	public void run() {
		if (onFront && !isPause) {

			ball.move();
			board.move(sensorEL.x);

			// brick heights stretch with the forward/backward tilt
			for (int i = 0; i < brickRow; i++) {
				// Column j spans displayWidth/2 + (j - 1)*displayWidth/9 to displayWidth/2 +
				// j*displayWidth/9, inset by 2 px. With a width of 900, column 0 spans 352 to 448
				// and column 1 spans 452 to 548. Row positions scale by y/8: at y = 8 each row is
				// displayHeight/43 - 4 px tall from 52 px down, and at y = 4 the rows are about
				// half as tall.
				for (int j = 0; j < brickCol; j++) {
					if (brick[i][j] != null)
						brick[i][j].rect.set(displayWidth/2f-(displayWidth/(9f))*(1-j)+2, 
								displayHeight/(43f)*i*sensorEL.y/8f+52, 
								displayWidth/2f+(displayWidth/(9f))*j-2, 
								displayHeight/(43f)*(i+1)*sensorEL.y/8f+48);
				}
			}
			// The bricks are moved before the checks, so collisions use the current tilt.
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
