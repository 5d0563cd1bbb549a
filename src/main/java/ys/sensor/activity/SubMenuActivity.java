/*
 * Settings screen for sound: BGM and sound effect on/off check boxes and two 0-50 volume sliders,
 * each written to the shared preferences through one editor. On opening it also raises the stored
 * best score if the score passed in is higher. Home reopens the main menu after a delay, while
 * quit and back return RESULT_OK with the received Intent to the caller. The click sound pool
 * lives from onResume to onStop.
 */
package ys.sensor.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import ys.sensor.R;
import ys.sensor.config.Config;

public class SubMenuActivity extends Activity {

	/** SE ON/OFFステータス */
	private boolean isSE = true;
	/** BGM 音量 */
	private int bgmVol = 30;
	/** SE 音量 */
	private int seVol = 30;
	/** サウンドプール */
	private SoundPool mSoundPool;
	/** ボタンクリック音 */
	private int buttonClickSound;
	/** ホームへ */
	private TextView homeTv;
	/** バックミュージック */
	private CheckBox bgmCheckBox;
	/** バックミュージックのシークバー */
	private SeekBar bgmSeekBar;
	/** バックミュージックの数値テキスト */
	private TextView bgmSeekBarText;
	/** サウンドエフェクト */
	private CheckBox seCheckBox;
	/** サウンドエフェクトのボリューム */
	private SeekBar seSeekBar;
	/** サウンドエフェクトの数値テキスト */
	private TextView seSeekBarText;
	/** インテント */	
	private Intent it;
	/** クイット */
	private TextView quitTv;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		//レイアウトの設定
		setContentView(R.layout.pref);
		//スリープさせない
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		//音量コントロールでこのアクティビティにいる間は
		//音量キーによる音量コントロールが出来るようにする
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		//　引数を取得
		it = getIntent();
		// A missing extra gives 0, which can never beat a stored best score.
		int score = it.getIntExtra(Config.INTENT_KEY_SCORE, 0);

		final SharedPreferences pref = getSharedPreferences(Config.PREF, MODE_PRIVATE);
		// All listeners share this single editor and commit every change straight away.
		final SharedPreferences.Editor edit = pref.edit();
		int bestScore = pref.getInt(Config.PREF_KEY_BEST_SCORE, 0);

		if(bestScore < score){
			edit.putInt(Config.PREF_KEY_BEST_SCORE, score);
			edit.commit();
		}
		
		//チェクボックス　BGMの設定
		bgmCheckBox = (CheckBox)findViewById(R.id.bgm_checkbox_id);
		bgmCheckBox.setChecked(pref.getBoolean(Config.PREF_KEY_BGM, true));
		bgmCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean flg) {
				// The box's current state is read instead of flg; both hold the same value inside
				// this callback.
				if (bgmCheckBox.isChecked()) {
					edit.putBoolean(Config.PREF_KEY_BGM, true);
					edit.commit();
				}else if (!bgmCheckBox.isChecked()) {
					edit.putBoolean(Config.PREF_KEY_BGM, false);
					edit.commit();
				}
			}
		});

		//バックミュージックのボリューム設定
		bgmSeekBar = (SeekBar)findViewById(R.id.bgm_seekBar_id);
		// A maximum of 50 matches the /50f scaling used for playback elsewhere, so 50 means full
		// volume 1.0 and 30 means 0.6.
		bgmSeekBar.setMax(50);
		bgmSeekBar.setProgress(pref.getInt(Config.PREF_KEY_BGM_VOL, 30));
		bgmSeekBarText = (TextView)findViewById(R.id.bgm_seekBar_text_id);
		// The listener is attached after setProgress, so the label and bgmVol are filled from the
		// stored value here.
		bgmVol = bgmSeekBar.getProgress();
		bgmSeekBarText.setText("Volume :" + bgmVol);
		bgmSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The value is saved only when the finger lifts; while dragging, only the label
				// and bgmVol change.
				edit.putInt(Config.PREF_KEY_BGM_VOL, bgmVol);
				edit.commit();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				bgmSeekBarText.setText("Volume :" + progress);
				bgmVol = progress;
			}
		});

		// SE チェックボックス　SEの設定
		isSE = pref.getBoolean(Config.PREF_KEY_SE, true);
		seCheckBox = (CheckBox)findViewById(R.id.soundEffect_checkbox_id);
		seCheckBox.setChecked(isSE);
		seCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean flg) {
				if(seCheckBox.isChecked()){
					// isSE is also updated in memory, so the click sound on this screen follows
					// the box at once.
					isSE = true;
							edit.putBoolean(Config.PREF_KEY_SE, true);
							edit.commit();
				}else if(!seCheckBox.isChecked()){
					isSE = false;
					edit.putBoolean(Config.PREF_KEY_SE, false);
					edit.commit();
				}
			}
		});

		//サウンドエフェクトのボリュームの設定
		seSeekBar = (SeekBar)findViewById(R.id.soundEffect_seekBar_id);
		seSeekBar.setMax(50);
		seSeekBar.setProgress(pref.getInt(Config.PREF_KEY_SE_VOL, 30));
		seSeekBarText = (TextView)findViewById(R.id.soundEffect_seekBar_text_id);
		// seVol is read back from the slider so it matches the label before the user touches it.
		seVol = seSeekBar.getProgress();
		seSeekBarText.setText("Volume :"+seVol);
		seSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// As with the BGM slider, the value is stored once the drag ends.
				edit.putInt(Config.PREF_KEY_SE_VOL, seVol);
				edit.commit();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				seSeekBarText.setText("Volume :"+progress);
				seVol = progress;
			}
		});

		//ホームボタン
		homeTv = (TextView)findViewById(R.id.home_button);
		//クイットボタン
		quitTv = (TextView)findViewById(R.id.quit_button);
		//リスナに登録
		homeTv.setOnClickListener(new SubMenuClickListener());
		quitTv.setOnClickListener(new SubMenuClickListener());

		AdView adView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	@Override
	public void onResume(){
		super.onResume();
		//サウンドの読み込み
		if (mSoundPool == null) {
			// Unlike the main menu, the pool is created even when sound effects are off, so
			// turning them on here lets the next click play.
			mSoundPool = new SoundPool(3,AudioManager.STREAM_MUSIC,0);
			buttonClickSound = mSoundPool.load(this, R.raw.tucha,1);
		}
	}

	@Override
	public void onStop(){
		super.onStop();
		//サンウドプールの開放
		if (mSoundPool != null) {
			// Unloading the click and releasing the pool each time the screen stops pairs with the
			// re-creation in onResume.
			mSoundPool.unload(buttonClickSound);
			mSoundPool.release();
			mSoundPool = null;
		}
	}

	/** インテントを遅延して発行する*/
	private void startActivityToLate(final Intent intent){
		// A one second delay lets the click sound finish before the screen changes.
		Handler hn = new Handler();
		hn.postDelayed(new Runnable(){
			@Override
			public void run(){
				startActivity(intent);
				finish();
			}
		},1000);
	}

	/** 戻るボタンの処理*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// The received Intent is returned as the result data, and finish closes the settings
			// screen.
			setResult(RESULT_OK, it);
			finish();

			return false;
		}return super.onKeyDown(keyCode, event);
	}

	/**
	 * ホーム、クイットボタンのリスナ
	 *
	 */
	class SubMenuClickListener implements View.OnClickListener{
		public void onClick(View v){
			// seVol is the slider's value: the stored one until the bar is moved.
			if(isSE) mSoundPool.play(buttonClickSound,seVol / 50f, seVol / 50f, 1, 0, 1);

			// The new main menu Intent has no extras, so the menu starts with score 0 and life 3.
			if(v == homeTv){
				//メインメニューへ戻る
				Intent it = new Intent(SubMenuActivity.this, MainMenuActivity.class);
				startActivityToLate(it);
			}else if(v == quitTv){
				//呼び出し元へ戻る
				setResult(RESULT_OK, it);
				finish();
			}
		}
	}

}
