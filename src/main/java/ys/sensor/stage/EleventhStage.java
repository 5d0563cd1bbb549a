/*
 * Runs stage 11 with two paddles that move in opposite directions from one tilt reading, plus a
 * brick grid laid out by setDefaultBrick. Each run call moves the ball and places both paddles. It
 * then tests the left paddle, the right paddle, the walls, a fall and the bricks, and handles only
 * the first that matches. It loads the extended sound set because its board and wall handlers play
 * BallHit.
 */
package ys.sensor.stage;

import android.os.Bundle;
import android.widget.LinearLayout;

import ys.sensor.R;
import ys.sensor.activity.BaseActivity;
import ys.sensor.game.Board;
import ys.sensor.game.Brick;
import ys.sensor.view.EleventhGameView;

public class EleventhStage extends BaseActivity {
	public Board leftBoard;
	public Board rightBoard;

	public int brickRow;
	public int brickCol;
	public Brick brick[][];

	private EleventhGameView gameView;
	private float xLeft;
	private float xRight;
	private float rectWidth;
	private float rectTop;
	private float rectBottom;
	
	/** 第11ステージ */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.ball = super.getNormalBall();
		this.leftBoard = super.getBoard();
		this.rightBoard = super.getBoard();
		this.leftBoard.paint.setARGB(255,255,255,0);
		// The right paddle is blue at alpha 155, so it is partly transparent, while the left one
		// is opaque yellow.
		this.rightBoard.paint.setARGB(155,0,0,255);
		this.brickRow =  super.getBrickRow(status.stage);
		this.brickCol =  super.getBrickCol(status.stage);
		this.brick = new Brick[brickRow][brickCol];
		this.stageTextView.setText(status.stage+getResources().getString(R.string.stage));
		super.setStatusColor(status.stage,this.stageTextView,this.scoreTextView,this.lifeTextView);
		for (int i = 0; i < brickRow; i++) {
			for (int j = 0; j < brickCol; j++) {
				this.brick[i][j] = new Brick();
			}
		}
		super.setDefaultBrick(status.stage, brickRow, brickCol,brick,displayWidth, displayHeight);
		LinearLayout gameLayout = (LinearLayout)findViewById(R.id.game_layout);
		gameView = new EleventhGameView(this,ball,leftBoard,rightBoard,brick,brickRow,brickCol);
		gameLayout.addView(gameView);
		// These repeat the Board constructor's geometry so that run can set both paddle rectangles
		// directly rather than through Board.move.
		rectWidth = displayWidth/6.0f;
		rectTop = displayHeight - displayHeight/16f   - displayHeight/80f;
		rectBottom = displayHeight - displayHeight/16f;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isBGM) {
			soundEffect.bgmStart(this, R.raw.technogeek, bgmVolume);
		}

		if (isSE) {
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
			soundEffect.soundUnload();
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
			// 左右のボードを互いに逆方向へ動かす
			xLeft = ((sensorEL.x - displayWidth/4.0f));
			// xLeft and xRight always add up to displayWidth, so the paddles mirror each other
			// about the centre. For width 1080 and sensor x 540 they sit at 270 and 810; at sensor
			// x 700 they move toward each other to 430 and 650.
			xRight = displayWidth - sensorEL.x + displayWidth/4.0f;
			leftBoard.rect.set(xLeft - rectWidth/2, rectTop, xLeft + rectWidth/2, rectBottom);
			rightBoard.rect.set(xRight - rectWidth/2, rectTop, xRight + rectWidth/2, rectBottom);
			if (judgment.checkInBoard(ball, leftBoard,sensorEL)) {
				onBoard();
			} else if (judgment.checkInBoard(ball, rightBoard,sensorEL)) {
				onBoard();
			} else if (judgment.checkInWall(ball, displayWidth, displayHeight)) {
				onWall();
			} else if (judgment.checkInFall(ball,displayHeight)) {
				onFall();
			}else if(judgment.checkInBrick(ball, brickRow, brickCol, brick)){ 
				onBrick();
			}
			gameView.invalidate();
			super.startThread();
		}
	}
}
