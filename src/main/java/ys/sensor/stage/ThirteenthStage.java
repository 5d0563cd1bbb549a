/*
 * Runs a stage that draws the ball's trail as lines into one of three Path objects shared with
 * ThirteenthGameView. Every tick appends the ball position to the active path, and wall hits add a
 * vertex there too. After nine board hits, resetPath moves to the next path, clears it and starts
 * it at the ball. The paths rotate in order, so up to three trails show at once, and a successful
 * return from the result screen empties all of them.
 */
package ys.sensor.stage;

import android.content.Intent;
import android.graphics.Path;
import android.os.Bundle;
import android.widget.LinearLayout;

import ys.sensor.R;
import ys.sensor.activity.BaseActivity;
import ys.sensor.game.Board;
import ys.sensor.game.Brick;
import ys.sensor.view.ThirteenthGameView;

public class ThirteenthStage extends BaseActivity {
	public Board board;
	public Brick brick[][];	
	
	public int brickRow;		// 行数
	public int brickCol;		// 列数	
	private ThirteenthGameView gameView;
	
	/**
	 * Trails rendered by the view; only path[pathRotationCounts] grows.
	 */
	private Path path[] = new Path[3];
	/**
	 * Board hits since the last path switch.
	 */
	private int pathLineTimingCounts = 0;
	/**
	 * Index of the active path, always 0 to 2.
	 */
	private int pathRotationCounts = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ball = getNormalBall();
		board = getBoard();
		brickRow = getBrickRow(status.stage);
		brickCol = getBrickCol(status.stage);
		brick = new Brick[brickRow][brickCol];
		stageTextView.setText(status.stage + getResources().getString(R.string.stage));
		
		for(int i = 0; i < brickRow; i++){
			for(int j = 0; j < brickCol; j++){
				brick[i][j] = new Brick();
			}
		}
		for(int i = 0; i < path.length; i++){
			path[i] = new Path();
		}
		
		setDefaultBrick(status.stage, brickRow, brickCol, brick, displayWidth, displayHeight);
		
		LinearLayout gameLayout = (LinearLayout) findViewById(R.id.game_layout);
		gameView = new ThirteenthGameView(this, ball, board, brick, brickRow, brickCol, path);
		gameLayout.addView(gameView);
		
	}

	@Override
	public void onResume() {
		super.onResume();
		if(isBGM){
			soundEffect.bgmStart(this, R.raw.crystalcaves, bgmVolume);
		}
		if(isSE){
			soundEffect.soundLoad(this);
		}
		// Each resume starts a new trail. On the first resume the index moves from 0 to 1, so
		// drawing begins in path[1].
		resetPath();		//お邪魔道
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
	public void onBoard() {
		soundEffect.playSound(soundEffect.SoundHit, seVolume);
		pathLineTimingCounts++;
		// The test runs after the increment, so the switch comes on the ninth hit and the counter
		// restarts at 0.
		if(8 < pathLineTimingCounts){
			resetPath();
			pathLineTimingCounts = 0;
		}
	}

	private void resetPath() {
		pathRotationCounts++;
		// Wraps after index 2, giving the order 1, 2, 0, 1, and so on.
		if(path.length <= pathRotationCounts){			//使うパスを順番に切り替える
			pathRotationCounts = 0;
		}
		path[pathRotationCounts].reset();
		path[pathRotationCounts].moveTo(ball.x, ball.y);
	}

	@Override
	public void onWall() {
		path[pathRotationCounts].lineTo(ball.x, ball.y);
	}

	@Override
	public void onBrick() {
		super.onBrick();
		soundEffect.playSound(soundEffect.BlockHit, seVolume);
		if(judgment.checkDeathBrickCount(deathBrickCount, brickRow, brickCol)){
			onClear();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK){
			if(requestCode == INTENT_FOR_RESULT){
				// On a successful return from the result screen, all three trails are emptied. The reset
				// calls also discard this moveTo.
				path[pathRotationCounts].moveTo(ball.x, ball.y);
				for(int i = 0; i < path.length; i++){
					path[i].reset();
				}				
			}
		}
	}

	@Override
	public void run() {
		if(onFront && !isPause){
			ball.move();
			board.move(sensorEL.x);
			
			if(judgment.checkInBoard(ball, board, sensorEL)){
				onBoard();
			} else if(judgment.checkInWall(ball, displayWidth, displayHeight)){
				onWall();
			} else if(judgment.checkInFall(ball, displayHeight)){
				onFall();
			} else if(judgment.checkInBrick(ball, brickRow, brickCol, brick)){
				onBrick();
			}
			
			path[pathRotationCounts].lineTo(ball.x, ball.y);
			
			gameView.invalidate();
			startThread();
		}
	}

}
