/*
 * Runs a stage that manages its own audio, a SoundPool of short effects and three looping
 * MediaPlayer pieces, instead of the shared soundEffect helper. onResume builds them from the
 * effects and lp_effects resource arrays. onPause releases and nulls them so the next resume
 * rebuilds them. Board and brick hits play a randomly picked effect, except that the 10th, 20th
 * and 30th destroyed brick starts a random looping piece instead. Game ticks follow the usual
 * move, collide and redraw order.
 */
package ys.sensor.stage;

import android.content.res.TypedArray;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

import ys.sensor.R;
import ys.sensor.activity.BaseActivity;
import ys.sensor.game.Board;
import ys.sensor.game.Brick;
import ys.sensor.view.TwelfthGameView;

public class TwelfthStage extends BaseActivity {
	public Board board;
	public Brick brick[][];
	
	public int brickRow;						// 行数
	public int brickCol;						// 列数	
	private TwelfthGameView gameView;
	/**
	 * Looping players, one per lp_effects entry; a slot is null after onPause or while BGM is off.
	 */
	private MediaPlayer mp[] = new MediaPlayer[3];
	
	private SoundPool pool;						// 効果音用
	/**
	 * Filled only when the pool is created, and its values are what onBoard and onBrick pick from.
	 */
	private Map<Integer, Integer> effects;      // Map<リソースID, SoundPoolのサウンドID>
    
	private Map<Integer, Integer> lp_effects;	// BGM用
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ball = getNormalBall();
		board = getBoard();
		brickRow = getBrickRow(status.stage);
		brickCol = getBrickCol(status.stage);
		brick = new Brick[brickRow][brickCol];
		stageTextView.setText(status.stage + getResources().getString(R.string.stage));
		status.setHintPaint("\u266a " ,255 ,155 , 255, 255, 150);
		
		for(int i = 0; i < brickRow; i++){
			for(int j = 0; j < brickCol; j++){
				brick[i][j] = new Brick();
			}
		}
		setDefaultBrick(status.stage, brickRow, brickCol, brick, displayWidth, displayHeight);
		
		LinearLayout gameLayout = (LinearLayout) findViewById(R.id.game_layout);
		gameView = new TwelfthGameView(this, displayWidth, displayHeight, ball, board, brick, status, brickRow, brickCol);
		gameLayout.addView(gameView);
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilt on every resume. The pool is created only when sound effects are on and none
		// exists; onPause sets it back to null.
		effects = new HashMap<Integer, Integer>();
		
		// 効果音のリソース一覧
		TypedArray tArray = getResources().obtainTypedArray(R.array.effects);
		
		// 効果音の設定
		if(isSE && pool == null){
			// Allows up to 20 simultaneous streams on the music stream. Each resource loads at
			// priority 1, and its resource ID is mapped to the returned pool ID.
			pool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
			for(int i=0; i<tArray.length(); i++){
				int soundId = tArray.getResourceId(i, 0);
				int poolId = pool.load(this, soundId, 1);
				effects.put(soundId, poolId);
			}
		}
		// recycle hands the TypedArray back and must come after its last read.
		tArray.recycle();
		
		lp_effects = new HashMap<Integer, Integer>();
		// ロングピースの設定
		TypedArray ltArray = getResources().obtainTypedArray(R.array.lp_effects);
		for(int i=0; i<ltArray.length(); i++){
			int soundId = ltArray.getResourceId(i, 0);
			// mp holds 3 players, so lp_effects must have at most 3 entries. It needs exactly 3
			// for the random start in onBrick to avoid a null player. The volume setting runs 0
			// to 50, which maps to 0.0 to 1.0, for example 25 giving 0.5.
			if(isBGM && mp[i] == null){
				mp[i] = MediaPlayer.create(this, soundId);
				mp[i].setVolume(bgmVolume/50f, bgmVolume/50f);
				mp[i].setLooping(true);
			}
		}
		ltArray.recycle();
	}

	@Override
	public void onPause() {
		super.onPause();
		if(isSE && pool != null){
			// Every loaded ID is unloaded before release, and pool is nulled so the next onResume
			// loads a fresh set.
			for(Integer e: effects.values()){
				pool.unload(e);
			}
			pool.release();
			pool = null;
		}
		if(isBGM){
			for(int i=0; i<mp.length; i++){
				if(mp[i] != null){
					// Any exception from stop is ignored. finally still releases each player and
					// clears its slot so onResume creates a new one.
					try{
						mp[i].stop();
					} catch(Exception e){
					
					} finally{
						mp[i].release();
						mp[i]=null;
					}
				}
			}
		}
	}

	@Override
	public void onBoard() {
		if(isSE && pool != null){
			// Plays a random one of the sound IDs loaded into effects. Example: seVolume 25 gives
			// volume 0.5.
			Integer[] ids = effects.values().toArray(new Integer[0]);
			pool.play(ids[(int)(Math.random()*ids.length)], seVolume/50f, seVolume/50f, 1, 0, 1);
		}
	}
	
	@Override
	public void onBrick() {
		super.onBrick();
		// On these three counts a piece starts in place of an effect, and it keeps looping until
		// onPause stops it.
		if(deathBrickCount == 10 || deathBrickCount == 20 || deathBrickCount == 30){
			if(isBGM){
				mp[(int)(Math.random()*3)].start();
			}
		} else{
			if(isSE && pool != null){
				Integer[] ids = effects.values().toArray(new Integer[0]);
				pool.play(ids[(int)(Math.random()*ids.length)], seVolume/50f, seVolume/50f, 1, 0, 1);
			}
		}
		
		if(judgment.checkDeathBrickCount(deathBrickCount, brickRow, brickCol)){
			onClear();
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
			
			gameView.invalidate();	
			startThread();
		}
	}
}
