/*
 * Runs a stage where one randomly chosen brick in the second row ends the stage once it is gone,
 * and the board moves through reverseMove instead of move. Each run tick moves the ball and board,
 * repaints that target brick in a random shade, handles at most one collision and redraws through
 * ThirdGameView, which shares the same arrays.
 */
package ys.sensor.stage;

import android.os.Bundle;
import android.widget.LinearLayout;

import java.util.Random;

import ys.sensor.R;
import ys.sensor.activity.BaseActivity;
import ys.sensor.game.Board;
import ys.sensor.game.Brick;
import ys.sensor.view.ThirdGameView;

public class ThirdStage extends BaseActivity {
	public Board board;
	public Brick brick[][];
	
	public int brickRow;		// 行数
	public int brickCol;		// 列数
	
	private ThirdGameView gameView;
	/**
	 * Column of the target brick in row 1, from 0 to brickCol-1. Because the code indexes
	 * brick[1], the grid needs at least two rows.
	 */
	public int randInt;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ball = getNormalBall();
		board = getBoard();
		brickRow = getBrickRow(status.stage);
		brickCol = getBrickCol(status.stage);
		brick = new Brick[brickRow][brickCol];
		stageTextView.setText(status.stage + getResources().getString(R.string.stage));		//TextViewにステージNoを入れる。
		status.setHintPaint("R\u3000\u2190\u2192\u3000L ", 255, 255, 0, 255, displayWidth/10);
		
		setStatusColor(status.stage, stageTextView, scoreTextView, lifeTextView);
		
		for(int i = 0; i < brickRow; i++){
			for(int j = 0; j < brickCol; j++){
				brick[i][j] = new Brick();
			}
		}
		
		setDefaultBrick(status.stage, brickRow, brickCol, brick, displayWidth, displayHeight);
		
		LinearLayout gameLayout = (LinearLayout) findViewById(R.id.game_layout);
		gameView = new ThirdGameView(this, displayWidth, displayHeight, ball, board, brick, brickRow, brickCol, status);
		gameLayout.addView(gameView);
		
		// Chosen once per onCreate, after the grid is built, so a recreated activity gets a new
		// target.
		randInt = (new Random()).nextInt(brickCol);		// 2段目の対象ブロックの列をランダムに設定
	}

	@Override
	public void onResume() {
		super.onResume();
		if(isBGM){
			soundEffect.bgmStart(this, R.raw.alliance, bgmVolume);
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
		if(judgment.checkDeathBrickCount(deathBrickCount, brickRow, brickCol)){
			onClear();
		} else if(brick[1][randInt] == null){	// 当たったブロックが、ランダムで選ばれたブロックだったとき
			onClear();
		}
	}
	
	@Override
	public void run() {
		if(onFront && !isPause){
			ball.move();
			board.reverseMove(displayWidth, sensorEL.x);
			
			// The null test stops the repainting once the target has been removed.
			if(brick[1][randInt] != null){
				// nextInt(255) yields 0 to 254, and the same value is used for alpha and all three
				// colour channels. The brick therefore flickers between grays of random opacity
				// every tick.
				int rand = (new Random()).nextInt(255);
				brick[1][randInt].paint.setARGB(rand, rand, rand, rand);
			}
			
			if(judgment.checkInBoard(ball, board, sensorEL)){
				onBoard();
			} else if(judgment.checkInWall(ball, displayWidth, displayHeight)){
				onWall();
			} else if(judgment.checkInFall(ball, displayHeight)){
				onFall();
			} else if(judgment.checkInBrick(ball, brickRow, brickCol, brick)){
				onBrick();
			}
			
			gameView.invalidate();
			startThread();
		}
	}
}
