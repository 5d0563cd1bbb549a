/*
 * Models the paddle as a rectangle one sixth of the screen wide and h/80 tall, with its bottom
 * edge h/16 above the screen bottom. For h = 1600 it spans y 1480 to 1500.
 */
package ys.sensor.game;

import android.graphics.Paint;
import android.graphics.RectF;

public class Board {
	private float rectWidth;
	private float rectLeft;
	private float rectTop;
	private float rectRight;
	private float rectBottom;
	
	public Paint paint;
	public RectF rect;
	
	public Board(float w, float h) {
		rectWidth = w/6	;
		rectLeft = w/2 - rectWidth/2;
		rectTop = h - h/16 - h/80;
		rectRight = w/2 + rectWidth/2;
		rectBottom = h - h/16;
		rect = new RectF(rectLeft, rectTop, rectRight, rectBottom);
		paint = new Paint();
		paint.setARGB(255, 0, 255, 0);
		paint.setStyle(Paint.Style.FILL);
	}
	
	public void move(float sensorX) {
		rect.set(sensorX - rectWidth/2, rectTop, sensorX + rectWidth/2, rectBottom);
	}

	/**
	 * Mirrors the paddle about the screen centre. With display width 1080, sensorX 270 and paddle
	 * width 180, it spans left 720 to right 900, centred at 810.
	 */
	public void reverseMove(int displayWidth,float sensorX) {
		rect.set(displayWidth - (sensorX + rectWidth/2), rectTop, displayWidth - (sensorX - rectWidth/2), rectBottom);
	}
	
}
