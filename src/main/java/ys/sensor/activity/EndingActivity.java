/*
 * Plays the game-clear ending: fifty balls burst from one point a fifth of the way down the screen
 * and grow as they bounce, a "Congratulations" caption appears and grows, and then the screen
 * fades to white. onCreate sizes the drawing area, seeds the balls, reads the sound settings and
 * starts the clear jingle. onResume starts a Handler loop in which run() moves the balls, advances
 * the shared counter and invalidates EndingView, whose onDraw chooses what to paint from that
 * counter. When the counter passes its limit, the score and life received in the launching Intent
 * are passed on to the main menu.
 */
package ys.sensor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.util.ArrayList;

import ys.sensor.R;
import ys.sensor.config.Config;
import ys.sensor.game.Ball;

public class EndingActivity extends Activity implements Runnable {

	/** ウィンドウサイズ */
	private float w,h;
	/** カウンタ */
	private int counts = 0;
	/**　背景描画用のボールのリスト */
	private ArrayList<Ball> bl;
	/** 円描画ビュー */
	private EndingView ev;
	/** ハンドラ */
	private Handler hd;
	/** ペイント */
	private Paint congratulation;
	/** ホワイトアウト用ペイント */
	private Paint whiteOut;
	/** インテント */	
	private Intent it;
	/** メディアプレイヤー */
	private MediaPlayer mp = null;
	/** SE ON/OFFステータス */
	private boolean isSE = true;
	/** SE 音量 */
	private int seVolume = 30;
	/** アクションバーの高さ */
	private int barHeight = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
    	//アタッチ
    	super.onCreate(savedInstanceState);
    	// フルスクリーンにする
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // タイトルバーを消す
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //　スリープさせない
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // アクションバーの高さを求める
        if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT){
             // テーマから高さを取得
             TypedArray styledAttrs = getTheme().obtainStyledAttributes(
                      new int[]{ android.R.attr.actionBarSize });
             // actionBarSize is a dimension attribute, so this is its height in pixels; it is
             // taken off the drawing height and added back when the white-out is painted.
             barHeight = (int)styledAttrs.getDimension(0, 0);
             styledAttrs.recycle();
        }else{
              // テーマから高さを取得
              TypedArray styledAttrs = getTheme().obtainStyledAttributes(
                       new int[]{ R.attr.actionBarSize });
              // On older platforms the attribute comes from the app's own resources rather than
              // the framework.
              barHeight = (int)styledAttrs.getDimension(0, 0);
              styledAttrs.recycle();
        }

        //解像度の取得
  		WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
  		Display display = wm.getDefaultDisplay();

  		//SDKバージョンが13未満の場合
  		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2){
  			w = display.getWidth();
  			// h leaves out the bar height, so bounces and the caption's centre are worked out over
  			// the shorter area; for example an 800 pixel display with a 56 pixel bar gives h =
  			// 744.
  			h = display.getHeight() - barHeight;
  		}else{
  			//SDKバージョンが13以上の場合
  			Point size = new Point();
  			display.getSize(size);
  			w = size.x;
  			h = size.y - barHeight;
  		}

  		//　リニアレイアウトを作成する
 		LinearLayout ll = new LinearLayout(this);
 		//　リニアレイアウトの方向指定
 		ll.setOrientation(LinearLayout.VERTICAL);
 		//　コンテントビューにリニアレイアウトを設定
 		setContentView(ll);

        //円描画カスタムビューを指定しリニアレイアウトに追加
  		ev = new EndingView(this);
  		ll.addView(ev);

    	// 音量コントロールでこのアクティビティにいる間は音量コントロールが出来るようにする
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        //ステータスの取得
 		final SharedPreferences pref = getSharedPreferences(Config.PREF,MODE_PRIVATE);
 		isSE = pref.getBoolean(Config.PREF_KEY_SE,true);
 		seVolume = pref.getInt(Config.PREF_KEY_SE_VOL,30);

        // 引数を取得
  		it = getIntent();
  		// 円描画用のボールのリストの初期化
  		bl = new ArrayList<Ball>();
  		for(int i = 0; i < 50; i++){
  			// Every ball starts at the same point, the horizontal centre and one fifth of h, so
  			// they spread out from there.
  			Ball b = new Ball(w/2,h/5,7,7,10,false);
  			// Math.random()*30 lies in [0,30), truncation gives 0..29, and subtracting 15 gives a
  			// speed from -15 to 14 pixels per tick.
  			b.dx = (int)(Math.random()*30.0) - 15;
  			b.dy = (int)(Math.random()*30.0) - 15;
  			bl.add(b);
  		}

  		if (isSE && mp == null) {
  			mp = MediaPlayer.create(this, R.raw.gameclear);
  			mp.setVolume(seVolume/50f, seVolume/50f);
  			mp.start();
  		}

  		// お祝いテキストを描画するペイントの作成
 		congratulation = new Paint();
 		congratulation.setARGB(0xff, 155, 50, 255);
 		congratulation.setStyle(Paint.Style.FILL);
 		congratulation.setTypeface(Typeface.SANS_SERIF);
 		congratulation.setTypeface(Typeface.DEFAULT_BOLD);
 		congratulation.setTextSkewX(-0.10f);

 		// ホワイトアウト用のペイントの作成
 		whiteOut = new Paint();
 		whiteOut.setStyle(Paint.Style.FILL);

  		//ハンドラ作成　EndingActivityのrunメソッドを呼び出す
  		hd = new Handler();

    }

	/** ハンドラ呼び出し run()*/
	public void run(){
		//カウンタのインクリメント
		counts ++;

		// ボールの更新
		for(int i = 0; i < 50 ; i++){
			Ball b = bl.get(i);
			b.x += b.dx;
			b.y += b.dy;
			// The radius grows by one on every tick, so when the white-out starts at tick 300 each
			// ball is 300 pixels larger than at the start.
			b.radius += 1;
			// The sign is forced with Math.abs instead of being flipped, so a ball that is still
			// past the edge but already moving back inward is not turned around again; the test
			// uses half the radius, so part of a circle can go off screen.
			if(b.x < b.radius/2.0f)        { b.dx =  Math.abs(b.dx); }
			if(w - b.radius/2.0f < b.x) { b.dx = -Math.abs(b.dx); }
			if(b.y < b.radius/2.0f)        { b.dy =  Math.abs(b.dy); }
			if(h - b.radius/2.0f < b.y) { b.dy = -Math.abs(b.dy); }
			bl.add(b);
		}

		//再描画
		ev.invalidate();

		//4秒でメインメニュー画面へ
		if(400 < counts){
			counts = 0;
			// 引数をつけてメインメニューへ戻る
			int score = it.getIntExtra(Config.INTENT_KEY_SCORE, 0);
			int life = it.getIntExtra(Config.INTENT_KEY_LIFE , 3);
			Intent intent = new Intent(this, MainMenuActivity.class);
			intent.putExtra(Config.INTENT_KEY_SCORE,score);
			intent.putExtra(Config.INTENT_KEY_LIFE ,life);
			startActivity(intent);
			// finish removes the ending from the back stack, so the menu is not stacked on top of
			// it.
			finish();
		}else{
			// Re-posting itself keeps the loop going; onPause removes the pending post and
			// onResume posts it again.
			hd.postDelayed(this, 10);
		}
	}

	/** レジューム時の処理*/
	@Override
	public void onResume(){
		super.onResume();
		// Starts the animation loop, and starts it again after onPause removed the pending tick;
		// run() keeps re-posting itself until the switch.
		hd.postDelayed(this,10);
	}

	/** ポーズ時の処理*/
	@Override
	public void onPause(){
		//アタッチ
		super.onPause();
		//ハンドラの停止
		hd.removeCallbacks(this);
	}

	/** ストップ時の処理*/
	@Override
	public void onStop(){
		//アタッチ
		super.onStop();
		// サウンドの停止とリソースの開放
		if (isSE && mp != null) {
			// stop can throw if the player is not in a state that allows it; the exception is
			// swallowed so release in finally always runs, and clearing mp stops a second release
			// on a later onStop.
			try {
				mp.stop();
			} catch (Exception e) {
			} finally {
				mp.release();
				mp = null;
			}
		}
	}

	/** デストロイ時の処理*/
	@Override
	public void onDestroy(){
		//アタッチ
		super.onDestroy();
		//ハンドラの停止
		hd.removeCallbacks(this);
		//アクティビティ終了
		finish();
	}

	/** 戻るボタンを無効にする */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the ending cannot be left before it finishes and hands over to the
        // menu.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Do nothing.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

	/** 円描画カスタムビュー*/
	class EndingView extends View{

		public EndingView(Context context) { super(context); }

		/**
		 * Draws from counts as set by run(): first the balls, then the caption after tick 100,
		 * then the white layer after tick 300.
		 */
		@Override
		public void onDraw(Canvas canvas){

			//アタッチ
			super.onDraw(canvas);

			//背景を黒で塗りつぶす
			canvas.drawColor(Color.BLACK);

			for (int i = 0; i < 50; i++) {
				Ball b = bl.get(i);
				canvas.drawCircle(b.x, b.y, b.radius, b.paint);

			}

			// 1秒でタイトルの表示開始
			if (100 < counts) {
					// Integer division slows the growth; counts 200 gives size 55 and counts 400
					// gives size 105.
					congratulation.setTextSize(30+(counts-100)/4);
					// The width is measured after the size is set, so the caption stays centred as
					// it grows.
					canvas.drawText("Congratulations",
							w / 2 - congratulation.measureText("Congratulations") / 2,
							h / 2, congratulation);
			}

			//途中からホワイトアウト
			if(300 < counts){
				// Alpha is 57 at tick 301 and reaches 255 at tick 400, so the screen is fully
				// white when the switch to the menu happens.
				whiteOut.setARGB(55+(counts-300)*2, 255, 255, 255);
				//四方を10広げた画面サイズで塗りつぶす
				canvas.drawRect(-10, -10, w+10, h+10+barHeight, whiteOut);

			}
		}
	}
}
