/*
 * Wraps a SoundPool for short effects and two MediaPlayers, one for a looping background track and
 * one for a track played once. Each load or start method does nothing if its object already
 * exists. Each unload or stop method releases the object and sets it to null, so repeated onResume
 * and onPause calls keep at most one of each.
 */
package ys.sensor.device;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import ys.sensor.R;

public class SoundEffect{
	
	/**
	 * These are the sound IDs returned by SoundPool.load. Only soundLoadEX sets BallHit, so it can
	 * be played only after that method has run.
	 */
	public int SoundHit;
	public int BlockHit;
	public int BallHit;
	
	private SoundPool pool; // 音声プール
	private MediaPlayer mp = null;
	private MediaPlayer mp_br = null;
	
	
	public void soundLoad(Context context){
		if (pool == null) {
			// SoundPoolオブジェクトを生成
			pool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
			// 複数の音源をロード
			SoundHit = pool.load(context, R.raw.pon, 1);
			BlockHit = pool.load(context, R.raw.turi, 1);
	     }
	}
	
	
	public void soundUnload(){
		if (pool != null) {
			// ロードした音源のリリース
			pool.unload(SoundHit);
			pool.unload(BlockHit);
			pool.release();
			pool = null;
		}
	}
	
	public void soundLoadEX(Context context){
		if (pool == null) {
			// SoundPoolオブジェクトを生成
			pool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
			// 複数の音源をロード
			SoundHit = pool.load(context, R.raw.pon, 1);
			BlockHit = pool.load(context, R.raw.turi, 1);
			BallHit = pool.load(context, R.raw.poyon, 1);
	     }
	}
	
	
	public void soundUnloadEX(){
		if (pool != null) {
			// ロードした音源のリリース
			pool.unload(SoundHit);
			pool.unload(BlockHit);
			pool.unload(BallHit);
			pool.release();
			pool = null;
		}
	}
	
	/**
	 * Volume is divided by 50 for both channels, so a setting of 30 plays at 0.6 and a setting of
	 * 50 at 1.0. The call does nothing while the pool is unloaded.
	 */
	public void playSound(int soundSource,int vol){
		if (pool != null) {
			// 渡されたID(キー)を引数に、登録しておいた音源を再生
			pool.play(soundSource, vol / 50F, vol / 50F, 1, 0, 1);
		}
	}
	
	public void bgmStart(Context context,int bgm,int vol){
		if (mp == null) {
			mp = MediaPlayer.create(context,bgm);
			mp.setVolume(vol/50F, vol/50F);
			mp.setLooping(true);
			mp.start();
		}
	}
	
	public void bgmBoardResultStart(Context context,int bgm,int vol){
		if (mp_br == null) {
			mp_br = MediaPlayer.create(context,bgm);
			mp_br.setVolume(vol/50F, vol/50F);
			mp_br.start();
		}
	}
	
	public void bgmStop(){
		if (mp != null) {// nullチェック
			// If stop throws, the catch returns, but the finally block still releases the player
			// and clears the field.
			try {
				mp.stop();
			} catch (Exception e) {
				return;
			}finally{
				mp.release();
				mp = null;
			}
		}
	}
	
	public void bgmBoardResultStop(){
		if (mp_br != null) {// nullチェック
			try {
				mp_br.stop();
			} catch (Exception e) {
				return;
			}finally{
				mp_br.release();
				mp_br = null;
			}
		}
	}
	
}
