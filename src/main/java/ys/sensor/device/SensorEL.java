/*
 * Turns accelerometer and light sensor events into public fields that the stage loops read each
 * frame: x is the paddle centre across a screen of the given width, z and y are raw tilt values,
 * and amountLight is the light level.
 */
package ys.sensor.device;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class SensorEL implements SensorEventListener {
	public float x;
	public float y;
	public float z;
	public float amountLight;
	private float w;
	private boolean tabFlg = false;
	public SensorEL(float width, boolean tabFlg){
		super();
		this.w = width;
		this.tabFlg  = tabFlg;
	}
	// センサ情報が更新された時の処理
	@Override
	public void onSensorChanged(SensorEvent event) {
		// 渡されてきたイベントがどのタイプのセンサか認識
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			// イベントの軸の値からボードのx座標と傾きを求める
			if(tabFlg){
				//タブレット用
				this.x = (w/2.0f) - ((w/2.0f) * (event.values[1]/7.0f));
				// On a tablet the axes swap. A tilt of 0 gives x = w/2, and ±7 gives 0 or w; for w
				// = 1080 and a tilt of 3.5, x = 540 − 270 = 270.
				this.z = event.values[1];
				this.y = -event.values[0];
				
			} else{
				//スマートフォン用
				this.x= (w/2.0f) - ((w/2.0f) * (event.values[0]/7.0f));
				this.z= event.values[0];
				this.y = event.values[1];
			}
		}
		
		if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
			this.amountLight = event.values[0];
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}
	
}
