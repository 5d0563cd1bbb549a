/*
 * Runs stage 8. It builds the ball, the paddle and a full grid of bricks. Each run call moves the
 * ball, moves the paddle to follow the tilt and rescales each brick's horizontal extent by the
 * tilt value z. Music and effects start in onResume and are released in onPause, each only when
 * its preference flag is on.
 */
package ys.sensor.stage;

import android.os.Bundle;
import android.widget.LinearLayout;

import ys.sensor.R;
import ys.sensor.activity.BaseActivity;
import ys.sensor.game.Board;
import ys.sensor.game.Brick;
import ys.sensor.view.EighthGameView;

public class EighthStage extends BaseActivity {
	public Board board;
	public Brick brick[][];
	private EighthGameView gameView;

	public int brickRow;
	public int brickCol;
	
	/** 第8ステージ */
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.ball = super.getNormalBall();
		this.board = super.getBoard();
		this.brickRow =  super.getBrickRow(status.stage);
		this.brickCol =  super.getBrickCol(status.stage);
		
		this.brick = new Brick[brickRow][brickCol];
		this.stageTextView.setText(status.stage+getResources().getString(R.string.stage));
		for (int i = 0; i < brickRow; i++) {
			for (int j = 0; j < brickCol; j++) {
				this.brick[i][j] = new Brick();
			}
		}
		super.setDefaultBrick(status.stage, brickRow, brickCol,brick,displayWidth,displayHeight);
		LinearLayout gameLayout = (LinearLayout)findViewById(R.id.game_layout);
		gameView = new EighthGameView(this,ball,board,brick,brickRow,brickCol);
		gameLayout.addView(gameView);
	}
	
	
	@Override
	public void onResume(){
		super.onResume();
		if(isBGM){
			soundEffect.bgmStart(this,R.raw.lowland,bgmVolume);
		}
		
		if(isSE){
			soundEffect.soundLoad(this);
		}
	}
	
	@Override
	public void onPause(){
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
		soundEffect.playSound(soundEffect.BlockHit,seVolume);
		if(judgment.checkDeathBrickCount(deathBrickCount,brickRow,brickCol)){
			onClear();
	   }
	}
	
	@Override
	public void run() {
		if( onFront && !isPause ){	
			ball.move(); 
			board.move(sensorEL.x);
			// ブロックの幅を端末の傾きに合わせて伸縮させる
			for (int i = 0; i < brickRow; i++) {
				for (int j = 0; j < brickCol; j++) {
					if(brick[i][j] != null){
						// Column j spans displayWidth/9 times j to j+1, scaled by z/4, with
						// 2-pixel gaps. At z = 4 the grid is unscaled, at z = 0 every brick
						// collapses to x = 0, and a negative z moves the bricks past the left
						// edge. Rows are displayHeight/43 tall below a top margin of
						// displayHeight/17.
						brick[i][j].rect.set(displayWidth/9*j * (sensorEL.z/4.0f) + 2, i*(displayHeight/43.0f) + 2 +  displayHeight/17f, displayWidth / 9*(j+1) * (sensorEL.z/4.0f) - 2, (i+1)*(displayHeight/43f) - 2 + displayHeight/17f); 
					}
				}
			}
			// Only the first matching case runs each frame, so a paddle hit takes precedence over
			// the wall, fall and brick checks.
			if(judgment.checkInBoard(ball, board, sensorEL)){ 
				onBoard();
			}else if(judgment.checkInWall(ball,displayWidth,displayHeight)){ 
				onWall();
			}else if(judgment.checkInFall(ball,displayHeight)){
				onFall();
			}else if(judgment.checkInBrick(ball, brickRow, brickCol, brick)){ 
				onBrick();
			}
			gameView.invalidate();
			// startThread is reached only inside the guard, so when the stage is in the background
			// or paused, run returns without calling it.
			super.startThread();
		}
	}
}
