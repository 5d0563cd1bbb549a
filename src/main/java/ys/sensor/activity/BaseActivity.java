/*
 * Runs the game screen: it sizes the play area, loads sound settings from preferences, builds the
 * sensor, sound and setup helpers, and keeps score, life and stage in a Status object that game
 * events (onBoard, onBrick, onFall, onClear) update. Score, life and stage arrive as intent extras
 * and are passed on to BoardResultActivity. A miss opens that screen for a result so play resumes
 * here, while game over and stage clear hand off and finish this activity. onResume registers the
 * accelerometer listener and schedules run(); onPause undoes both, and the back key toggles the
 * same scheduling as a pause.
 */
package ys.sensor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import ys.sensor.R;
import ys.sensor.config.Config;
import ys.sensor.device.SensorEL;
import ys.sensor.device.SoundEffect;
import ys.sensor.game.Ball;
import ys.sensor.game.Board;
import ys.sensor.game.Brick;
import ys.sensor.support.Judgment;
import ys.sensor.support.Preparation;
import ys.sensor.support.Status;

public class BaseActivity extends ActionBarActivity implements Runnable {
	/**
	 * Delay in milliseconds before startThread posts run(); 1000 / 34 is about 29 posts per second
	 * if run() is posted repeatedly.
	 */
	private static final int INTERVAL_TIME = 34;

	/**
	 * State codes held in mode and sent to BoardResultActivity, which declares the same values 1
	 * to 3 for miss, over and clear.
	 */
	public static final int ON_GAME = 0;
	public static final int GAME_MISS = 1;
	public static final int GAME_OVER = 2;
	public static final int GAME_CLEAR = 3;

	/**
	 * Request codes that let onActivityResult tell which screen has returned.
	 */
	public static final int INTENT_FOR_SUB_MENU = 0;
	public static final int INTENT_FOR_RESULT = 1;

	/**
	 * Item ids added in onCreateOptionsMenu and matched in onOptionsItemSelected.
	 */
	public static final int MENU_SETTING = 0;
	public static final int MENU_EXIT = 1;

	public int mode = ON_GAME;
	public boolean isBGM = true;
	public boolean isSE = true;
	public int bgmVolume = 30;
	public int seVolume = 30;

	public int displayWidth;
	public int displayHeight;

	/**
	 * Counts bricks removed through either onBrick variant; each removal also adds 10 points.
	 */
	public int deathBrickCount = 0;

	public SensorManager sensorManager;
	public SensorEL sensorEL;
	public Sensor sensor;

	public SoundEffect soundEffect;
	public Preparation preparation;
	public Judgment judgment;
	public Handler handler;
	public Ball ball;
	public Status status;
	public SharedPreferences pref;

	public boolean isPause = false;
	public boolean isMenu = false;

	public TextView stageTextView;
	public TextView scoreTextView;
	public TextView lifeTextView;
	private TextView pauseText;

	/**
	 * True between onResume and onPause.
	 */
	public boolean onFront = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		int actionBarHeight;
		// Honeycomb and later read the framework actionBarSize attribute, older releases the app's
		// own R.attr.actionBarSize; each TypedArray is recycled once its value is read.
		if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
			final TypedArray styledAttributes = this.getTheme()
					.obtainStyledAttributes(
							new int[] { android.R.attr.actionBarSize });
			actionBarHeight = (int) styledAttributes.getDimension(0, 0);
			styledAttributes.recycle();
		} else {
			final TypedArray styledAttributes = this.getTheme()
					.obtainStyledAttributes(
							new int[] { R.attr.actionBarSize });
			actionBarHeight = (int) styledAttributes.getDimension(0, 0);
			styledAttributes.recycle();
		}

		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
		// Display.getSize exists only from HONEYCOMB_MR2, so older releases use
		// getWidth/getHeight. The action bar is subtracted from the height, e.g. 1280 - 112 = 1168
		// px of play height.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
			displayWidth = disp.getWidth();
			displayHeight = disp.getHeight() - actionBarHeight;
		} else {
			Point point = new Point();
			disp.getSize(point);
			displayWidth = point.x;
			displayHeight = point.y - actionBarHeight;
		}

		setContentView(R.layout.game_layout);

		// Preference defaults match the field defaults: sound on, both volumes 30.
		pref = getSharedPreferences(Config.PREF, MODE_PRIVATE);

		isBGM = pref.getBoolean(Config.PREF_KEY_BGM, true);
		isSE = pref.getBoolean(Config.PREF_KEY_SE, true);
		bgmVolume = pref.getInt(Config.PREF_KEY_BGM_VOL, 30);
		seVolume = pref.getInt(Config.PREF_KEY_SE_VOL, 30);

		sensorEL = new SensorEL(displayWidth,
				pref.getBoolean(Config.PREF_KEY_TAB_FLG, false));
		soundEffect = new SoundEffect();
		preparation = new Preparation(getApplicationContext(), displayWidth,
				displayHeight);
		judgment = new Judgment();

		stageTextView = (TextView) findViewById(R.id.stage_text);
		scoreTextView = (TextView) findViewById(R.id.score_text);
		lifeTextView = (TextView) findViewById(R.id.life_text);
		pauseText = (TextView) findViewById(R.id.pause_text);

		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		handler = new Handler();

		// A fresh start gets score 0, life 3, stage 1; later stages receive the carried values
		// from BoardResultActivity.
		Intent it = getIntent();
		int score = it.getIntExtra(Config.INTENT_KEY_SCORE, 0);
		int life = it.getIntExtra(Config.INTENT_KEY_LIFE, 3);
		int stage = it.getIntExtra(Config.INTENT_KEY_STAGE, 1);
		status = new Status(score, life, stage, false);

		// Only the score is written here; the life text is written in onResume so it is refreshed
		// after the miss screen returns.
		scoreTextView.setText(getResources().getString(R.string.score) + " "
				+ String.valueOf(status.score) + " ");
		setStatusColor(stage, stageTextView, scoreTextView, lifeTextView);

	}

	@Override
	public void onResume() {
		super.onResume();
		onFront = true;
		// The listener is registered on every resume and removed in onPause, so sensor input stops
		// while the screen is hidden.
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensorManager.registerListener(sensorEL, sensor,
				SensorManager.SENSOR_DELAY_GAME);
		lifeTextView.setText("X " + String.valueOf(status.life) + " ");
		startThread();
	}

	@Override
	public void onPause() {
		super.onPause();
		onFront = false;
		stopThread();
		sensorManager.unregisterListener(sensorEL);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		finish();
	}

	/**
	 * Keeps this activity alive and waits for a result. No stage extra is sent because the result
	 * screen reads the stage only on a clear.
	 */
	public void goResultToBack() {
		Intent it = new Intent(this, BoardResultActivity.class);
		it.putExtra(Config.INTENT_KEY_LIFE, status.life);
		it.putExtra(Config.INTENT_KEY_SCORE, status.score);
		it.putExtra(Config.INTENT_KEY_MODE, mode);
		startActivityForResult(it, INTENT_FOR_RESULT);
	}

	/**
	 * Finishes this activity, so the result screen replaces it. The stage extra tells that screen
	 * which stage to launch next.
	 */
	public void goResult() {
		Intent it = new Intent(this, BoardResultActivity.class);
		it.putExtra(Config.INTENT_KEY_LIFE, status.life);
		it.putExtra(Config.INTENT_KEY_SCORE, status.score);
		it.putExtra(Config.INTENT_KEY_MODE, mode);
		it.putExtra(Config.INTENT_KEY_STAGE, status.stage);
		startActivity(it);

		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent intent) {

		// Settings screen returned OK: reread the sound settings so values saved to the same
		// preferences take effect.
		if (requestCode == INTENT_FOR_SUB_MENU
				&& resultCode == RESULT_OK) {

			isBGM = pref.getBoolean(Config.PREF_KEY_BGM, true);
			isSE = pref.getBoolean(Config.PREF_KEY_SE, true);
			bgmVolume = pref.getInt(Config.PREF_KEY_BGM_VOL, 30);
			seVolume = pref.getInt(Config.PREF_KEY_SE_VOL, 30);

		} else if (requestCode == INTENT_FOR_RESULT
				&& resultCode == RESULT_OK) {

			// Miss screen returned OK: unpause, reset the ball to its start position and resume
			// play. ball must already hold the current ball.
			isPause = false;
			preparation.setDefaultBallPosition(ball);
			mode = ON_GAME;

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back toggles pause. Returning true consumes the key, so back never closes the game
		// screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isPause) {
				showPauseDialog();
			} else {
				hidePauseDialog();
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			// メニューボタンを押したとき
			isMenu = true;
			return super.onKeyDown(keyCode, event);
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		/*
		 * menuの追加 第1引数 追加するmenuItemのgroupID 第2引数 menuItemのID
		 * これが，メニューを選択したときにとれる値 第3引数 メニューの表示順 第4引数
		 * メニューに表示する名前
		 */
		menu.add(0, MENU_SETTING, 0, "SETTING");
		menu.add(0, MENU_EXIT, 1, "EXIT");
		return true;
	}

	@Override
	public void onOptionsMenuClosed(Menu menu) {
		isMenu = false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Unknown item ids return false so the framework can handle them.
		boolean ret = true;
		Intent intent;
		switch (item.getItemId()) {
		case MENU_SETTING:
			intent = new Intent(this, SubMenuActivity.class);
			intent.putExtra(Config.INTENT_KEY_SCORE, status.score);
			// Opened for a result so onActivityResult can reload the sound settings.
			startActivityForResult(intent, INTENT_FOR_SUB_MENU);
			break;

		case MENU_EXIT:
			// Leaves the game for the main menu and finishes this screen, passing the current
			// score.
			intent = new Intent(this, MainMenuActivity.class);
			intent.putExtra(Config.INTENT_KEY_SCORE, status.score);
			startActivity(intent);
			finish();
			break;

		default:
			ret = false;
			break;
		}
		return ret;
	}

	// ボードがボールに当たった時に呼ばれるメソッド
	public void onBoard() {
		soundEffect.playSound(soundEffect.SoundHit, seVolume);
	}

	// ボールがブロックに衝突した時に呼ばれるメソッド
	public void onBrick() {
		// Each brick hit adds 10 points and redraws the score text, e.g. 120 becomes 130.
		deathBrickCount++;
		status.score += 10;
		scoreTextView.setText(getResources().getString(R.string.score) + " "
				+ String.valueOf(status.score) + " ");
	}

	// 大きボールがブロックに衝突した時に呼ばれるメソッド、boolean値を返す
	public boolean onBrickForBigBall() {
		deathBrickCount++;
		status.score += 10;
		scoreTextView.setText(getResources().getString(R.string.score) + " "
				+ String.valueOf(status.score) + " ");
		// In this class the return value is false in every case.
		return false;
	}

	// 壁に当たった時に呼ばれるメソッド
	public void onWall() {
	}

	// ボールが落ちた時に呼ばれるメソッド
	public void onFall() {
		// Life is decremented first. For example, life 1 becomes 0, which is game over and
		// finishes this screen; life 3 becomes 2, a miss that returns here through
		// INTENT_FOR_RESULT.
		status.life--;
		mode = GAME_MISS;
		if (status.life <= 0) {
			mode = GAME_OVER;
			goResult();
		} else {
			goResultToBack();
		}
	}

	// ブロックを全部消したときに呼ばれるメソッド
	public void onClear() {
		// Clearing grants one life and advances the stage, e.g. stage 2 with life 1 becomes stage
		// 3 with life 2, and the result screen then launches stage 3.
		status.life++;
		status.stage++;
		mode = GAME_CLEAR;
		goResult();
	}

	@Override
	public void run() {
		// ゲームメインスレッド
	}

	/**
	 * Replaces handler with a new one and posts run() once after INTERVAL_TIME; any further posts
	 * must come from run().
	 */
	public void startThread() {
		handler = null;
		handler = new Handler();
		handler.postDelayed(this, INTERVAL_TIME);
	}

	public void stopThread() {
		handler = null;
	}

	public Ball getNormalBall() {
		return preparation.getNormalBall();
	}

	public Ball getBigBall() {
		return preparation.getBigBall();
	}

	public Board getBoard() {
		return preparation.getBoard();
	}

	public int getBrickRow(int stage) {
		return preparation.getBrickRow(stage);
	}

	public int getBrickCol(int stage) {
		return preparation.getBrickCol(stage);
	}

	public void setStatusColor(int stage, TextView stageTextView,
			TextView scoreTextView, TextView lifeTextView) {
		preparation.setStatusColor(stage, stageTextView, scoreTextView,
				lifeTextView);
	}

	public void setDefaultBrick(int stage, int brickRowArray, int brickColArray,
			Brick[][] brick, int displayWidth, int displayHeight) {
		preparation.setDefaultBrick(stage, brickRowArray, brickColArray, brick,
				displayWidth, displayHeight);
	}

	public void setDefaultBrick(Brick[] brick) {
		preparation.setDefaultBrick(brick);
	}

	/**
	 * Sets the pause flag, stops the scheduling and shows the pause text; hidePauseDialog reverses
	 * each step.
	 */
	private void showPauseDialog() {
		isPause = true;
		stopThread();
		pauseText.setVisibility(View.VISIBLE);
	}

	private void hidePauseDialog() {
		isPause = false;
		startThread();
		pauseText.setVisibility(View.INVISIBLE);
	}
}
