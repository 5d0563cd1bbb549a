/*
 * Holds a ball's centre, per-frame velocity, radius and an opaque white fill paint. move adds one
 * velocity step to the position and does no bounds checks of its own.
 */
package ys.sensor.game;

import android.graphics.Paint;

public class Ball {
	public float x;
	public float y;
	
	public float dx;
	public float dy;
	
	public float radius;
	public Paint paint;
	
	public boolean isBig = false;
	
	public Ball(float xpos, float ypos, float xvec, float yvec, float r, boolean isBig) {
		x = xpos;
		y = ypos;
		dx = xvec;
		dy = yvec;
		radius = r;
		paint = new Paint();
		paint.setARGB(255, 255, 255, 255);
		paint.setStyle(Paint.Style.FILL);
		this.isBig = isBig;
	}
	
	public void move() {
		x += dx;
		y += dy;
	}
	
}
