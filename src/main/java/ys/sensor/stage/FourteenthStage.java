/*
 * Runs a brick-breaking stage with two extra side boards that the ball can also bounce off. The
 * side boards slide with the sensor's z value. The stage manages its own looping MediaPlayer and a
 * SoundPool of kalimba notes instead of the shared soundEffect. Both players are built in onResume
 * and released and nulled in onPause. Every board or brick contact plays a random note through
 * onBoard.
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
import java.util.Random;

import ys.sensor.R;
import ys.sensor.activity.BaseActivity;
import ys.sensor.game.Board;
import ys.sensor.game.Brick;
import ys.sensor.view.FourteenthGameView;

public class FourteenthStage extends BaseActivity {

	/**
	 * leftBoard and rightBoard are not moved by board.move. run sets their rectangles each tick,
	 * and onCreate paints them light grey.
	 */
	public Board board, rightBoard, leftBoard;
	public Brick[][] brick;
	public int brickRow, brickCol;

	private FourteenthGameView gameView;
	
	/**
	 * Set only between onResume and onPause. The null check in onResume avoids creating a second
	 * player.
	 */
	private MediaPlayer mediaPlayer;

	private SoundPool pool;
	/**
	 * Maps each position in the kalimba resource array to the sound id that SoundPool returns, so
	 * onBoard can pick a note by random index.
	 */
	private Map<Integer, Integer> kalimba;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ball = getNormalBall();
		board = getBoard();
		leftBoard = getBoard();
		rightBoard = getBoard();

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

		leftBoard.paint.setARGB(255, 210, 210, 210);
		rightBoard.paint.setARGB(255, 210, 210, 210);

		LinearLayout gameLayout = (LinearLayout) findViewById(R.id.game_layout);
		gameView = new FourteenthGameView(this, ball, board, leftBoard, rightBoard, brick, brickRow, brickCol);
		gameLayout.addView(gameView);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		kalimba = new HashMap<Integer, Integer>();
		TypedArray kArray = getResources().obtainTypedArray(R.array.kalimba);

		if (isBGM && mediaPlayer == null) {
			mediaPlayer = MediaPlayer.create(this, R.raw.water);
			// The volume is scaled by 50: bgmVolume 50 gives 1.0, and 25 gives 0.5 on both
			// channels.
			mediaPlayer.setVolume(bgmVolume/50f, bgmVolume/50f);
			mediaPlayer.setLooping(true);
			mediaPlayer.start();
		}
		if (isSE && pool == null) {
			// Up to 15 sounds can play at once on the music stream.
			pool = new SoundPool(15, AudioManager.STREAM_MUSIC, 0);
			for (int i=0; i<kArray.length(); i++) {
				int resId = kArray.getResourceId(i, 0);
				int soundId = pool.load(this, resId, 1);
				kalimba.put(i, soundId);
			}
		}
		// The typed array is obtained and recycled on every resume, even when no sounds are
		// loaded.
		kArray.recycle();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (isBGM && mediaPlayer != null) {
			// Any exception from stop is swallowed so that the finally block always releases the
			// player. Setting it to null lets the next onResume create a fresh one.
			try {
				mediaPlayer.stop();
			} catch (Exception e) {
			} finally {
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
		if (isSE && pool != null) {
			// Each loaded sound is unloaded before the pool is released. A null pool silences
			// onBoard until onResume builds it again.
			for (Integer e : kalimba.values()) {
				pool.unload(e);
			}
			pool.release();
			pool = null;
		}
	}

	@Override
	public void run() {
		if (onFront && !isPause) {

			ball.move();
			board.move(sensorEL.x);
			// Both side boards fill the band from 2/5 to 7/10 of the height. The left one ends 70
			// px left of centre and the right one starts 70 px right of it, leaving a 140 px gap.
			// Both shift by z*25, so z = 2 moves them 50 px left.
			leftBoard.rect.set(-displayWidth-sensorEL.z*25, displayHeight*2f/5f, displayWidth/2-70-sensorEL.z*25, displayHeight*7f/10f);
			rightBoard.rect.set(displayWidth/2f+70-sensorEL.z*25, displayHeight*2f/5f, displayWidth*2-sensorEL.z*25, displayHeight*7f/10f);

			// The side boards are tested before the main board, and all three call onBoard.
			if (judgment.checkInBoardForEX4(ball, leftBoard, sensorEL)) {
				onBoard();
			} else if (judgment.checkInBoardForEX4(ball, rightBoard, sensorEL)) {
				onBoard();
			} else if (judgment.checkInBoard(ball, board, sensorEL)) {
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

	@Override
	public void onBrick() {
		super.onBrick();
		
		// A brick hit plays a kalimba note through onBoard instead of a separate brick sound.
		onBoard();
		if (judgment.checkDeathBrickCount(deathBrickCount, brickRow, brickCol)) {
			onClear();
		}
	}
	
	@Override
	public void onBoard() {
		// Does not call the base onBoard. It only plays a random note at priority 1, with no loop
		// and at normal rate, and stays silent when the pool is null.
		if (pool != null) {
			int randomInt = new Random().nextInt(kalimba.size());
			pool.play(kalimba.get(randomInt),
					seVolume/50f, seVolume/50f, 1, 0, 1f);
		}
	}
}
