/*
 * Holds the score, life and stage counters together with the Paints for the status text and for an
 * optional hint line. The constructor sets the counters and builds three identically styled Paints
 * without setting any colour. hintPaint, hintText and hintTextWidth are only filled in by
 * setHintPaint, so it must run before they are read.
 */
package ys.sensor.support;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * ゲームステータス用クラス(SCORE, LIFE, STAGE他)
 *
 */
public class Status{
	//デフォルト値
	public int score = 0;
	public int life = 3;
	public int stage = 1;
	
	public float hintTextWidth;//ヒント文字のサイズ
	/**
	 * All three are 22 px bold text, and their colours are set elsewhere.
	 */
	public Paint[] paint = new Paint[3];//ステータス表示用Paints
	public Paint hintPaint; //ヒント文字のPaint	
	public String hintText; //ヒント文字
	public boolean hintFlg = false;//ヒント文字が表示中かのフラグ
	
	/**
	 * 現在の数値を読み込むコンストラクタ
	 * @param sc 現在のスコア, lf 現在のライフ, st 現在のステージ
	 */
	public Status(int sc, int lf, int st, boolean flg){
		score = sc;
		life = lf;
		stage = st;
		
		for(int i = 0; i < paint.length; i++){
			paint[i] = new Paint();
			paint[i].setTextSize(22);
			paint[i].setStyle(Paint.Style.FILL);
			paint[i].setTypeface(Typeface.SANS_SERIF);
			paint[i].setTypeface(Typeface.DEFAULT_BOLD);
			paint[i].setTextSkewX(-0.1f);
		}
		hintFlg = flg;
	}
	
	/**
	 * ヒントテキストのPaint等を設定する
	 * @param 表示するヒント
	 */
	public void setHintPaint(String hint, int a, int r, int g, int b, int size){
		hintPaint = new Paint();
		hintPaint.setTextSize(size);
		hintPaint.setStyle(Paint.Style.FILL);
		hintPaint.setTypeface(Typeface.SANS_SERIF);
		hintPaint.setTypeface(Typeface.DEFAULT_BOLD);
		hintPaint.setTextSkewX(-0.1f);
		hintPaint.setARGB(a, r, g, b);
		hintText = hint;
		// The width is measured once here, so changing hintText afterwards leaves hintTextWidth
		// stale.
		hintTextWidth = hintPaint.measureText(hintText);//表示用に幅を事前に計算しておく
	}
}
