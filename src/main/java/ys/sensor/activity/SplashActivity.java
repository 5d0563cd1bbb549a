/*
 * Shows the splash layout for 800 milliseconds, then SplashHandler opens the main menu and
 * finishes the splash so it does not stay on the back stack.
 */
package ys.sensor.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import ys.sensor.R;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Full screen, no title
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	// requestWindowFeature has to come before setContentView, which is why it is placed here.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	//スプラッシュビューの設定
		setContentView(R.layout.splash);
		//音量キーで操作するストリームの設定
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		//ハンドラで遅延させる
		Handler hd = new Handler();
		// The post runs on the main thread and is never removed, so the menu opens even if the
		// splash goes to the background first.
		hd.postDelayed(new SplashHandler(),800);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		return false;
    	}
    	return super.onKeyDown(keyCode, event);
    }

    class SplashHandler implements Runnable{
    	//ハンドラのオーバーライドメソッド
    	public void run(){
    		//インテントの作成
    		Intent it = new Intent(SplashActivity.this, MainMenuActivity.class);
    		//インテントの起動
    		startActivity(it);
    		//アクティビティの終了
    		finish();
    	}
    }
}
