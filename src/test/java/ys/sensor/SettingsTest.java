package ys.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ys.sensor.activity.BaseActivity;
import ys.sensor.activity.MainMenuActivity;

/** Job 9: the settings screen, opened from a stage's SETTING. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private ActivityController<Activity> stage;
	private Intent request;

	@Before
	public void setUp() {
		Game.host();
		stage = Game.play();
	}

	private ActivityController<Activity> openSettings() {
		shadowOf(stage.get()).clickMenuItem(BaseActivity.MENU_SETTING);
		request = shadowOf(stage.get()).peekNextStartedActivity();
		return Game.next(stage);
	}

	/** Moves a volume bar as a finger would, ending the drag. */
	private static void drag(Activity settings, int id, int progress) {
		SeekBar bar = (SeekBar) settings.findViewById(id);
		bar.setProgress(progress);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
	}

	@Test
	public void boxesAndBarsAreSavedAndBackReturnsThemToTheStage() {
		ActivityController<Activity> settings = openSettings();
		Activity screen = settings.get();
		SharedPreferences pref = Game.app().getSharedPreferences("pref", 0);

		screen.findViewById(R.id.bgm_checkbox_id).performClick();
		screen.findViewById(R.id.soundEffect_checkbox_id).performClick();
		drag(screen, R.id.bgm_seekBar_id, 40);
		drag(screen, R.id.soundEffect_seekBar_id, 10);
		assertFalse(pref.getBoolean("pref_key_bgm", true));
		assertFalse(pref.getBoolean("pref_key_se", true));
		assertEquals(40, pref.getInt("pref_key_bgm_vol", 30));
		assertEquals(10, pref.getInt("pref_key_se_vol", 30));
		assertEquals("Volume :40", ((TextView) screen.findViewById(R.id.bgm_seekBar_text_id)).getText().toString());

		Game.pressBack(screen);
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		Game.returnTo(stage, settings, request);
		BaseActivity game = (BaseActivity) stage.get();
		assertFalse(game.isBGM);
		assertFalse(game.isSE);
		assertEquals(40, game.bgmVolume);
		assertEquals(10, game.seVolume);
	}

	@Test
	public void homeOpensTheMainMenu() {
		ActivityController<Activity> settings = openSettings();
		settings.get().findViewById(R.id.home_button).performClick();
		Game.idle(1000);
		assertTrue(settings.get().isFinishing());
		assertTrue(Game.next(settings).get() instanceof MainMenuActivity);
	}
}
