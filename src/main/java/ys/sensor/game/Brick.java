/*
 * Holds one brick's rectangle and fill paint, which the stage code positions.
 */
package ys.sensor.game;

import android.graphics.Paint;
import android.graphics.RectF;

public class Brick {
	public RectF rect;
	public Paint paint;
	
	public Brick() {
		rect = new RectF();
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
	}
	
}
