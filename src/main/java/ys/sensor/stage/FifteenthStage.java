/*
 * Runs stage 15, which has a single square brick centred at one fifth of the screen height. The
 * brick takes random colors every frame and grows on each hit. The stage clears once the brick's
 * half-width passes the full display width. goResult then saves a new best score and opens
 * EndingActivity with the score and life.
 */
package ys.sensor.stage;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.LinearLayout;

import ys.sensor.R;
import ys.sensor.activity.BaseActivity;
import ys.sensor.activity.EndingActivity;
import ys.sensor.config.Config;
import ys.sensor.game.Board;
import ys.sensor.game.Brick;
import ys.sensor.view.FifteenthGameView;

public class FifteenthStage extends BaseActivity {
	public Board board;
	public int brickRow;
	public int brickCol;
	public Brick brick[][];
	
	private FifteenthGameView gameView;
	private float brickHalfWidth = 0F; 
	/** 第15ステージ */
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.ball = super.getNormalBall();
		this.board = super.getBoard();
		
		this.brickRow =  super.getBrickRow(status.stage);
		this.brickCol =  super.getBrickCol(status.stage);
		
		this.brick = new Brick[brickRow][brickCol];
		
		this.stageTextView.setText(status.stage + getResources().getString(R.string.stage));
		
		// Only this cell is created. run repositions only this brick and checks collisions through
		// the overload that takes no grid size.
		this.brick[0][0] = new Brick();
		super.setDefaultBrick(status.stage, brickRow, brickCol,brick,displayWidth,displayHeight); 
		
		this.brickHalfWidth = displayWidth / 60F;
		
		LinearLayout gameLayout = (LinearLayout)findViewById(R.id.game_layout);
		gameView = new FifteenthGameView(this,ball,board,brick,brickRow,brickCol);
		gameLayout.addView(gameView);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (isBGM) {
			soundEffect.bgmStart(this, R.raw.highseas, bgmVolume);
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
		soundEffect.playSound(soundEffect.BlockHit,seVolume);
		// 当たるたびにブロックを大きくし、画面幅を超えたらクリア
		brickHalfWidth = brickHalfWidth * 1.2F;
		if(displayWidth < brickHalfWidth){
			onClear();
		}
	}
	
	@Override
	public void goResult() {
		// The stored best score is overwritten only when this run beats it. commit writes it
		// before the ending screen starts.
		if( pref.getInt(Config.PREF_KEY_BEST_SCORE, 0) < status.score ){
			SharedPreferences.Editor edit = pref.edit();
			edit.putInt(Config.PREF_KEY_BEST_SCORE, status.score);
			edit.commit();
		}
		final Intent endingIt = new Intent(this, EndingActivity.class);
		endingIt.putExtra(Config.INTENT_KEY_SCORE, status.score);
		endingIt.putExtra(Config.INTENT_KEY_LIFE, status.life);
		startActivity(endingIt);
		// finish removes this stage, so going back from the ending screen does not return to it.
		finish();
	}

	
	@Override
	public void run() {
		if( onFront && !isPause ){
			ball.move();
			board.move(sensorEL.x);
			// Each channel, alpha included, gets a random value from 0 to 254, so on some frames
			// the brick is drawn nearly invisible.
			brick[0][0].paint.setARGB((int)(Math.random() * 255),(int)(Math.random() * 255),(int)(Math.random() * 255),(int)(Math.random() * 255));
			brick[0][0].rect.set(displayWidth/2F - brickHalfWidth, displayHeight/5F - brickHalfWidth,displayWidth/2F + brickHalfWidth, displayHeight/5F + brickHalfWidth);
			if(judgment.checkInBoard(ball, board,sensorEL)){ 
				onBoard();
			}else if(judgment.checkInWall(ball,displayWidth, displayHeight)){ 
				onWall();		
			}else if(judgment.checkInFall(ball,displayHeight)){
				onFall();
			}else if(judgment.checkInBrick(ball, brick)){ 
				onBrick();
			}
			gameView.invalidate();
			super.startThread();
		}
	}
}
