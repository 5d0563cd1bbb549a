/*
 * Runs a stage where the ambient light level sets how visible the board, bricks and hint are.
 * onResume registers sensorEL for the light sensor. Each run tick moves the ball and board and
 * handles at most one collision. It then rewrites the three alpha values from sensorEL.amountLight
 * before redrawing. The board and brick objects are shared with TenthGameView, so paint changes
 * made here take effect on invalidate.
 */
package ys.sensor.stage;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.LinearLayout;

import ys.sensor.R;
import ys.sensor.activity.BaseActivity;
import ys.sensor.game.Board;
import ys.sensor.game.Brick;
import ys.sensor.view.TenthGameView;

/**
 * 
 * ステージ10
 * 周囲の明るさに応じてボードとブロックの透明度が変化する
 */
public class TenthStage extends BaseActivity {
	public Board board;
	public Brick brick[][];
	
	public int brickRow;					// 行数
	public int brickCol;					// 列数
	
	private TenthGameView gameView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ball = getNormalBall();
		board = getBoard();
		
		//行数と、列数を格納
		brickRow = getBrickRow(status.stage);
		brickCol = getBrickCol(status.stage);
		
		//ブロックの配列を作成
		brick = new Brick[brickRow][brickCol];
		stageTextView.setText(status.stage + getResources().getString(R.string.stage));		//TextViewにステージNoを入れる。
		// Any alpha set here is replaced on the first tick, because run rewrites hintPaint's alpha
		// every frame.
		status.setHintPaint("need Brightness " ,255 ,255 , 0, 255, displayWidth/10);
		
		
		//ブロックの位置設定と色設定(仮)
		for(int i = 0; i < brickRow; i++){
			for(int j = 0; j < brickCol; j++){
				brick[i][j] = new Brick();
			}
		}
		setDefaultBrick(status.stage, brickRow, brickCol, brick, displayWidth, displayHeight);
		
		LinearLayout gameLayout = (LinearLayout) findViewById(R.id.game_layout);
		gameView = new TenthGameView(this, displayWidth, displayHeight, ball, board, brick, status, brickRow, brickCol);
		gameLayout.addView(gameView);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registration repeats on every resume at the game-rate delay, and run reads amountLight
		// each tick rather than reacting to sensor events.
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
		sensorManager.registerListener(sensorEL, sensor, SensorManager.SENSOR_DELAY_GAME);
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
		// クリア処理
		if(judgment.checkDeathBrickCount(deathBrickCount, brickRow, brickCol)){
			onClear();
		}
	}

	@Override
	public void run() {
		if(onFront && !isPause){
			ball.move();
			board.move(sensorEL.x);
			
			// The checks are exclusive and ordered board, wall, fall, bricks, so a tick handles at
			// most one contact.
			if(judgment.checkInBoard(ball, board, sensorEL)){
				onBoard();
			} else if(judgment.checkInWall(ball, displayWidth, displayHeight)){
				onWall();
			} else if(judgment.checkInFall(ball, displayHeight)){
				onFall();
			} else if(judgment.checkInBrick(ball, brickRow, brickCol, brick)){
				onBrick();
			}
					
			// The cast binds before the division, so the reading is truncated first and then
			// integer-divided. Example: amountLight 301.7 gives board 150, hint 255-150=105,
			// bricks 301/3=100. The hint fades as the board and bricks get brighter, and each
			// alpha is held within 0..255 in brighter light.
			board.paint.setAlpha(Math.min(255, (int)sensorEL.amountLight/2));
			status.hintPaint.setAlpha(Math.max(0, 255-((int)sensorEL.amountLight)/2));
			
			// Bricks reach full opacity only from a reading of 765 (765/3=255), and the board from
			// 510, so in dim light the bricks stay fainter than the board. Null cells are skipped.
			for(int i = 0; i < brickRow; i++){
				for(int j = 0; j < brickCol; j++){
					if(brick[i][j] != null){
						brick[i][j].paint.setAlpha(Math.min(255, (int)sensorEL.amountLight/3));
					}
				}
			}
			
			gameView.invalidate();	
			startThread();
		}
	}
	
}
