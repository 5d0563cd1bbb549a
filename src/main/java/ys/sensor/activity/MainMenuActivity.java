/*
 * Runs the main menu. It saves the screen size and tablet flag to the shared preferences, raises
 * and shows the best score using the score passed in by the caller, and fetches the online ranking
 * in the background. The four TextView buttons share one listener that plays a click sound and
 * then, after a short delay, starts the first stage or stage select with the current score and
 * life, sends the task to the background, or opens the ranking dialog. The click sound pool is
 * created in onResume and released in onStop, in both cases only while sound effects are on. The
 * back key asks before quitting.
 */
package ys.sensor.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarActivity;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ys.sensor.R;
import ys.sensor.config.Config;
import ys.sensor.dto.Ranking;
import ys.sensor.fragment.RankingDialogFragment;
import ys.sensor.stage.FirstStage;
import ys.sensor.volley.VolleyHelper;

public class MainMenuActivity extends ActionBarActivity {

	/** デバッグ用タグ */
	private static final String TAG = "MainMenuActivity";
	/** スコア */
	private int score = 0;
    /** ライフ */
	private int life = 3;
	/** SE ON/OFFステータス */
	private boolean isSE = true;
	/** SE 音量 */
	private int seVolume = 30;
	/** プリファレンスのエディタ */
	private SharedPreferences.Editor edit;
	/** ベストスコア */
	private int bestScore = 0;
    /** ベストスコア表示 */
	private TextView bestScoreText;

	/** 横幅 */
    private int displayWidth;
    /** 縦幅 */
    private int displayHeight;
    /** サウンドプール */
    private SoundPool mSoundPool;
	/** ボタンクリック音 */
	private int buttonClickSound;
	/** プレイボタン */
	private TextView playButton;
    /** セレクトボタン */
	private TextView selectButton;
    /** ランキングボタン*/
	private TextView rankingButton;
    /** 終了ボタン処理 */
	private TextView exitButton;
	/** ランキングリスト */
	private List<Ranking> mRankingList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getSupportActionBar().hide();
		//　ディスプレイサイズを取得
		WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		// Below API 13 the older Display getters are used; getSize is only available from that
		// level.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
			displayWidth = display.getWidth();
			displayHeight = display.getHeight();
		} else {
			//SDKバージョンが13以上の場合
			Point size = new Point();
			display.getSize(size);
			displayWidth = size.x;
			displayHeight = size.y;
		}

		setContentView(R.layout.main);

		//ビューコントロールの設定
		playButton = (TextView)findViewById(R.id.play);
		selectButton = (TextView)findViewById(R.id.select);
		rankingButton = (TextView)findViewById(R.id.ranking);
		exitButton = (TextView)findViewById(R.id.exit);
		bestScoreText = (TextView)findViewById(R.id.score);
		//リスナ登録
		playButton.setOnClickListener(new MainMenuClickListener());
		selectButton.setOnClickListener(new MainMenuClickListener());
		rankingButton.setOnClickListener(new MainMenuClickListener());
		exitButton.setOnClickListener(new MainMenuClickListener());

		//引数を取得
		Intent it = getIntent();
		// Without extras, as when the splash opens the menu, score is 0 and life is 3.
		score = it.getIntExtra(Config.INTENT_KEY_SCORE, 0);
		life = it.getIntExtra(Config.INTENT_KEY_LIFE, 3);

		//プリファレンスの取得
		final SharedPreferences pref = getSharedPreferences(Config.PREF,MODE_PRIVATE);
		// This editor is a field because the ranking response callback writes through it later.
		edit = pref.edit();
		// These puts are not committed here; they are written by the commit below, together with
		// the tablet flag.
		edit.putInt("layout_width",displayWidth);
		edit.putInt("layout_height",displayHeight);
		bestScore = pref.getInt(Config.PREF_KEY_BEST_SCORE,0);
		// The stored best score is only ever raised; a lower or equal score leaves it as it is.
		if(bestScore < score){
			edit.putInt(Config.PREF_KEY_BEST_SCORE, score);
			edit.commit();
			bestScore = score;
		}
		isSE = pref.getBoolean(Config.PREF_KEY_SE,true);
		seVolume = pref.getInt(Config.PREF_KEY_SE_VOL,30);
		edit.putBoolean(Config.PREF_KEY_TAB_FLG, isTabletMode());
		edit.commit();

		//ベストスコアの表示
		bestScoreText.setText(" " + String.valueOf(bestScore));

		// ランキングの取得
		JsonArrayRequest jsonObjReq = new JsonArrayRequest(
                Request.Method.GET, Config.getRankingUrl(),
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                    	// A fresh list is built for each response; until the first response
                    	// arrives mRankingList stays null.
                    	mRankingList = new ArrayList<Ranking>();

                    	for (int i =0; i < response.length(); i++) {
                    		try {
    	                    	JSONObject jsonObj = response.getJSONObject(i);
    							// position comes from the array index, so an entry that fails to
    							// parse is skipped and the ones after it keep their index-based
    							// numbers, leaving a gap.
    							Ranking ranking = new Ranking(jsonObj.getString(Config.JSON_KEY_USER_NAME), jsonObj.getInt(Config.JSON_KEY_SCORE));
    							ranking.position = i+1;
    							mRankingList.add(ranking);
    						} catch (JSONException e) {
    							e.printStackTrace();
    						}

                    	}

                    	// When at least ten entries come back, the score of the last one is stored
                    	// as the ranking border.
                    	if ( 10 <= mRankingList.size()) {
                    		edit.putInt(Config.PREF_KEY_RANK_BORDER,
                    				mRankingList.get(mRankingList.size()-1).score);
                    		edit.commit();
                    	}

                    	FragmentManager fm = getSupportFragmentManager();

                    	if(fm != null){
                    		Fragment f = fm.findFragmentByTag(RankingDialogFragment.TAG);
                            // Only a dialog that is already open and resumed is refreshed;
                            // otherwise the dialog gets the list when the ranking button is
                            // pressed.
                            if(f instanceof RankingDialogFragment && f.isResumed()){
                            	((RankingDialogFragment)f).updateView(mRankingList);
                            }
                    	}
                    }
                }, new Response.ErrorListener() {
                    // Errors are ignored, so the list keeps its earlier value or stays null.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });

		// Access the RequestQueue through your singleton class.
		VolleyHelper.getRequestQueue(this).add(jsonObjReq);

		AdView adView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	@Override
	public void onResume(){
		super.onResume();
		//サウンドの読み込み
		if (isSE && mSoundPool == null) {
			// The pool plays up to three streams at once; load runs asynchronously and returns the
			// id that the click listener plays.
			mSoundPool = new SoundPool(3,AudioManager.STREAM_MUSIC,0);
			buttonClickSound = mSoundPool.load(this, R.raw.tucha,1);
		}
	}

	@Override
	public void onStop(){
		super.onStop();
		//サンウドプールの開放
		if (isSE && mSoundPool != null) {
			// The pool is freed whenever the menu stops and is built again on the next onResume.
			mSoundPool.unload(buttonClickSound);
			mSoundPool.release();
			mSoundPool = null;
		}
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
	}

	/**
	 * タブレットモードの判別を返す
	 *
	 * @return タブレットモードの場合true そうでないならfalse
	 */
	private boolean isTabletMode() {
		return getResources().getBoolean(R.bool.is_tablet);
	}

	/** 画面遷移 */
	private void startActivityToLate(final Intent intent){
		// The 600 ms delay lets the click sound play before the screen changes; finish then takes
		// the menu off the back stack.
		Handler hn = new Handler();
		hn.postDelayed(new Runnable(){
			@Override
			public void run(){
				startActivity(intent);
				finish();
			}
		},600);
	}

	/**
	 * 戻るボタンを監視
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key only opens a confirmation; Cancel closes it with no other action.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this)
				.setMessage("Quit Game?")
				.setPositiveButton("OK", new QuitDialogClickListener())
				.setNegativeButton("Cancel", null)
				.show();

			return false;
		}return super.onKeyDown(keyCode, event);
	}

	/**
	 * ゲーム終了のダイアログのリスナ
	 *
	 */
	class QuitDialogClickListener implements DialogInterface.OnClickListener {
		/**
		 * moveTaskToBack sends the whole task to the background instead of finishing it, so the
		 * app keeps its state.
		 */
		public void onClick(DialogInterface dialog, int which) {
			//タスクをバックグラウンドへ移す
			moveTaskToBack(true);
		}
	}

	/**
	 * メインメニューボタンのリスナ
	 *
	 */
	class MainMenuClickListener implements View.OnClickListener {
		public void onClick(View v){
			// A volume of 30 plays at 30/50 = 0.6 on both channels, with priority 1, no loop and
			// normal rate.
			if(isSE)mSoundPool.play(buttonClickSound, seVolume/50f, seVolume/50f, 1, 0, 1);

			// Buttons are told apart by identity against the views stored in onCreate.
			if(v == playButton){
				//画面遷移
				Intent it = new Intent(MainMenuActivity.this, FirstStage.class);
				it.putExtra(Config.INTENT_KEY_SCORE,score);
				it.putExtra(Config.INTENT_KEY_LIFE, life);
				startActivityToLate(it);

			}else if(v == selectButton){
				//画面遷移
				Intent it = new Intent(MainMenuActivity.this, StageSelectActivity.class);
				it.putExtra(Config.INTENT_KEY_SCORE,score);
				it.putExtra(Config.INTENT_KEY_LIFE,life);
				startActivityToLate(it);

			}else if(v == exitButton){
				//ゲームの終了
				Handler hn = new Handler();
				// Exit uses the same 600 ms delay but only moves the task back and does not finish
				// the menu.
				hn.postDelayed(new Runnable(){
					@Override
					public void run(){
						moveTaskToBack(true);
					}
				},600);

			} else if (v == rankingButton) {
				// The dialog gets the list as it is at this moment, which is null if the fetch has
				// not finished yet.
				RankingDialogFragment.newInstance(mRankingList).show(
                        getSupportFragmentManager(), RankingDialogFragment.TAG);
			}
		}
	}
}
