package ys.sensor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.android.volley.RequestQueue;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import ys.sensor.activity.BaseActivity;
import ys.sensor.volley.VolleyHelper;

/**
 * Plays the app as a player and the system would: each next screen is built from the intent the
 * last one sent, and the screen that sent it is paused and stopped, as the system does.
 */
final class Game {

	private static final Sensor ACCELEROMETER = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	private static final Sensor LIGHT = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);

	private Game() {
	}

	/**
	 * The host's part: a new process, media that MediaPlayer can open, the device's sensors, and no
	 * ranking server.
	 */
	static void host() {
		newRequestQueue();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		ShadowSensorManager sensors = shadowOf(sensorManager());
		sensors.addSensor(ACCELEROMETER);
		sensors.addSensor(LIGHT);
		noRankingServer();
	}

	/**
	 * Stops the request queue that the app keeps in a static field and lets the app make a new one,
	 * as in a new process. The JVM keeps statics from test to test, but drops the main looper's
	 * posts, among them an old request's delivery: until it runs, Volley holds back every later
	 * request for the same page.
	 */
	private static void newRequestQueue() {
		try {
			java.lang.reflect.Field field = VolleyHelper.class.getDeclaredField("sRequestQueue");
			field.setAccessible(true);
			RequestQueue queue = (RequestQueue) field.get(null);
			if (queue != null) {
				queue.stop();
			}
			field.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	static SensorManager sensorManager() {
		return (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Opens the launcher entry and lets the splash pass to the main menu. */
	static ActivityController<Activity> start() {
		Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		ActivityController<Activity> splash = launch(launcher);
		idle(800);
		return next(splash);
	}

	@SuppressWarnings("unchecked")
	static ActivityController<Activity> launch(Intent intent) {
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return (ActivityController<Activity>) Robolectric.buildActivity(type, intent).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Builds the screen that from started, and pauses and stops from behind it. */
	static ActivityController<Activity> next(ActivityController<? extends Activity> from) {
		Intent intent = shadowOf(from.get()).getNextStartedActivity();
		assertNotNull("no screen was started by " + from.get(), intent);
		from.pause();
		ActivityController<Activity> next = launch(intent);
		from.stop();
		if (from.get().isFinishing()) {
			from.destroy();
		}
		return next;
	}

	/** Plays the main looper, and waits for other threads, until done says so. */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle(20);
		}
		assertTrue(done.getAsBoolean());
	}

	/** Plays the main looper, and waits for other threads, until from starts a screen. */
	static ActivityController<Activity> awaitNext(ActivityController<? extends Activity> from) throws InterruptedException {
		await(() -> shadowOf(from.get()).peekNextStartedActivity() != null);
		return next(from);
	}

	/** The menu's Play, as a player presses it. */
	static ActivityController<Activity> play() {
		ActivityController<Activity> menu = start();
		menu.get().findViewById(R.id.play).performClick();
		idle(600);
		return next(menu);
	}

	/** A stage opened with the extras the app hands from one stage to the next. */
	static ActivityController<Activity> stage(Class<?> type, int stage, int score, int life) {
		Intent it = new Intent(app(), type);
		it.putExtra("intent_key_stage", stage);
		it.putExtra("intent_key_score", score);
		it.putExtra("intent_key_life", life);
		return launch(it);
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** A ranking row as it shows: position, user name and score. */
	static String row(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		return text(row, R.id.ranking_position) + " " + text(row, R.id.ranking_user_name) + " " + text(row, R.id.ranking_score);
	}

	/** Hands the finished callee's result to the caller and brings the caller back to the front. */
	static void returnTo(ActivityController<? extends Activity> caller, ActivityController<? extends Activity> callee, Intent request) {
		Activity finished = callee.get();
		callee.pause();
		shadowOf(caller.get()).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		caller.restart().resume();
		callee.stop().destroy();
	}

	static void pressBack(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** What the accelerometer reads on its x, y and z axes. */
	static SensorEvent accelerometer(float x, float y, float z) {
		return SensorEventBuilder.newBuilder().setSensor(ACCELEROMETER).setValues(new float[] { x, y, z }).build();
	}

	/** Tilts the phone sideways; the phone's accelerometer reads value on its x axis. */
	static void tilt(float value) {
		shadowOf(sensorManager()).sendSensorEventToListeners(accelerometer(value, 0, 9.8f));
	}

	static void light(float lux) {
		shadowOf(sensorManager()).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(LIGHT).setValues(new float[] { lux }).build());
	}

	/** The tilt that puts the paddle's centre at x on a screen width wide. */
	static float tiltFor(float x, int width) {
		return 7f * (1f - 2f * x / width);
	}

	/** One frame of play, with the paddle held under the ball (follow) or far from it. */
	static void frame(BaseActivity stage, boolean follow) {
		float x = stage.ball.x;
		tilt(tiltFor(follow ? x : (x < stage.displayWidth / 2f ? stage.displayWidth : 0), stage.displayWidth));
		idle(34);
	}

	/** Plays frames, with the paddle under the ball, until a brick breaks, for at most 2000 frames. */
	static void playUntilABrickBreaks(BaseActivity stage) {
		for (int i = 0; i < 2000 && stage.status.score == 0; i++) {
			frame(stage, true);
		}
	}

	/** Plays frames until the stage starts another screen, for at most frames frames. */
	static void playUntilNext(BaseActivity stage, boolean follow, int frames) {
		for (int i = 0; i < frames && shadowOf(stage).peekNextStartedActivity() == null; i++) {
			frame(stage, follow);
		}
	}

	/** A private field of the app's, read as the host's tools read it. */
	@SuppressWarnings("unchecked")
	static <T> T field(Object target, String name) {
		for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
			try {
				java.lang.reflect.Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(target);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	/**
	 * Points the app's plain-http requests at a port on this machine where nothing answers, so that
	 * no test looks up the ranking server's name.
	 */
	private static void noRankingServer() {
		try (ServerSocket socket = new ServerSocket(0)) {
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
