/*
 * Runs a stage where a grid of bricks slides sideways with the sensor reading, alongside two
 * separately held bricks. onCreate builds both brick sets, places them with setDefaultBrick and
 * hands the same arrays to SixthGameView, so changes made here show on the next redraw. Each run
 * tick moves the ball, shifts the grid, handles at most one collision, redraws and schedules the
 * next tick.
 */
package ys.sensor.stage;

import android.os.Bundle;
import android.widget.LinearLayout;

import ys.sensor.R;
import ys.sensor.activity.BaseActivity;
import ys.sensor.game.Brick;
import ys.sensor.view.SixthGameView;

public class SixthStage extends BaseActivity {
	/**
	 * Two standalone bricks, tested through the second checkInBrickEX overload rather than with
	 * the grid.
	 */
	public Brick brick[];
	
	public Brick boardBrick[][];
	public int brickRow;		// 行数
	public int brickCol;		// 列数
	
	private SixthGameView gameView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ball = getNormalBall();
		brickRow = getBrickRow(status.stage);
		brickCol = getBrickCol(status.stage);
		brick = new Brick[2];
		boardBrick = new Brick[brickRow][brickCol];
		stageTextView.setText(status.stage + getResources().getString(R.string.stage));		//TextViewにステージNoを入れる。
		
		// 各準備
		for(int i = 0; i < brick.length; i++){
			brick[i] = new Brick();
		}
		for(int i = 0; i < brickRow; i++){
			for(int j = 0; j < brickCol; j++){
				boardBrick[i][j] = new Brick();
			}
		}
		setDefaultBrick(brick);
		setDefaultBrick(status.stage, brickRow, brickCol, boardBrick, displayWidth, displayHeight);
		
		LinearLayout gameLayout = (LinearLayout) findViewById(R.id.game_layout);
		gameView = new SixthGameView(this, ball, brick, boardBrick, brickRow, brickCol);
		gameLayout.addView(gameView);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(isBGM){
			soundEffect.bgmStart(this, R.raw.technogeek, bgmVolume);
		}
		if(isSE){
			soundEffect.soundLoad(this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if(isBGM){
			soundEffect.bgmStop();
		}
		if(isSE){
			soundEffect.soundUnload();
		}
	}

	@Override
	public void onBrick() {
		super.onBrick();
		soundEffect.playSound(soundEffect.BlockHit, seVolume);
		// Clearing is tested against the fixed value 6, not against the grid's row and column
		// counts.
		if(judgment.checkDeathBrickCount(deathBrickCount, 6)){
			onClear();
		}
	}
	
	@Override
	public void run() {
		if(onFront && !isPause){
			ball.move();
			
			// The grid is repositioned before the collision checks, so hits are tested against
			// this tick's positions.
			this.move(boardBrick, sensorEL.x);
			
			// The checks are exclusive: a tick handles only the first match, in the order wall,
			// fall, grid, then the two standalone bricks.
			if(judgment.checkInWall(ball, displayWidth, displayHeight)){
				onWall();
			} else if(judgment.checkInFall(ball, displayHeight)){
				onFall();
			} else if(judgment.checkInBrickEX(ball, brickRow, brickCol, boardBrick, displayWidth, sensorEL)){
				onBrick();
			} else if(judgment.checkInBrickEX(ball, 2, brick, sensorEL)){
				onBrick();
			}		
			gameView.invalidate();
			startThread();
		}
	}

	/**
	 * Columns are displayWidth/9 wide, inset by 2 on each side, and the whole row is offset by
	 * sensorEL while top and bottom are kept. Example: displayWidth 900, sensorEL 300, column 2
	 * gives left 200+300-100+2=402 and right 200+300-2=498. Null cells are skipped.
	 */
	public void move(Brick[][] board, float sensorEL){
		for(int i = 0; i < brickRow; i++){
			for(int j = 0; j < brickCol; j++){
				if(board[i][j] != null){
					board[i][j].rect.set(
							(displayWidth/9.0f * j) + sensorEL - (displayWidth/9.0f) + 2, board[i][j].rect.top, 
							(displayWidth/9.0f * j) + sensorEL - 2, board[i][j].rect.bottom);
				}
			}
		}
	}

}
