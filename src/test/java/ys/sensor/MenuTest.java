/*
 * Drives the app through Game as a player would: launching the splash, reading and pressing the
 * main menu's buttons, starting stage one and picking a stage from the list. Preferences in the
 * file named "pref" are written before Game.start(), so the menu finds them when it is created.
 * Results are checked on the screen that Game.next builds from the intent the previous screen
 * sent.
 */
package ys.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import ys.sensor.activity.BaseActivity;
import ys.sensor.activity.MainMenuActivity;
import ys.sensor.activity.SplashActivity;
import ys.sensor.activity.StageSelectActivity;
import ys.sensor.stage.FirstStage;
import ys.sensor.stage.ThirdStage;

/** Jobs 1 to 4: the splash, the main menu, Play and the stage select. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Before
	public void setUp() {
		// Runs before each test, so every test gets a fresh request queue, playable media, both
		// sensors and a proxy port where nothing answers.
		Game.host();
	}

	@Test
	public void launcherOpensTheSplashThatIgnoresBackAndOpensTheMenuAfter800ms() {
		Intent launcher = Game.app().getPackageManager().getLaunchIntentForPackage("ys.sensor");
		ActivityController<Activity> splash = Game.launch(launcher);
		assertTrue(splash.get() instanceof SplashActivity);

		// Back during the splash does nothing: at 700 ms the splash is neither finishing nor has
		// it started anything, and by 800 ms it has finished and opened the menu.
		Game.pressBack(splash.get());
		Game.idle(700);
		assertFalse(splash.get().isFinishing());
		assertNull(shadowOf(splash.get()).peekNextStartedActivity());

		Game.idle(100);
		assertTrue(splash.get().isFinishing());
		assertTrue(Game.next(splash).get() instanceof MainMenuActivity);
	}

	@Test
	public void mainMenuShowsTheBestScoreAndWordedButtons() {
		Game.app().getSharedPreferences("pref", 0).edit().putInt("pref_key_best_score", 120).commit();
		Activity menu = Game.start().get();

		// The menu shows the best score with a leading space, so 120 reads " 120".
		assertEquals(" 120", Game.text(menu, R.id.score));
		assertEquals("PLAY", Game.text(menu, R.id.play));
		assertEquals("SELECT", Game.text(menu, R.id.select));
		assertEquals("RANKING", Game.text(menu, R.id.ranking));
		assertEquals("EXIT", Game.text(menu, R.id.exit));
	}

	@Test
	public void aStageExitWithAScoreAboveTheBestOpensAMenuShowingThatScore() {
		Game.app().getSharedPreferences("pref", 0).edit().putInt("pref_key_best_score", 90).commit();
		// The score is set straight on the stage's status, so no play is needed; exiting with 130
		// over the stored 90 both saves 130 and shows it on the new menu.
		ActivityController<Activity> stage = Game.play();
		((FirstStage) stage.get()).status.score = 130;
		shadowOf(stage.get()).clickMenuItem(BaseActivity.MENU_EXIT);

		assertEquals(" 130", Game.text(Game.next(stage).get(), R.id.score));
		assertEquals(130, Game.app().getSharedPreferences("pref", 0).getInt("pref_key_best_score", 0));
	}

	@Test
	public void backAsksToQuitAndOkOrExitMovesTheAppToTheBack() {
		Activity menu = Game.start().get();
		Game.pressBack(menu);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Quit Game?", shadowOf(dialog).getMessage().toString());
		// The negative button leaves the menu where it is; only the positive one moves the task to
		// the back.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Game.idle(10);
		assertFalse(shadowOf(menu).isTaskMovedToBack());
		assertFalse(menu.isFinishing());

		Game.pressBack(menu);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Game.idle(10);
		assertTrue(shadowOf(menu).isTaskMovedToBack());

		Activity again = Game.start().get();
		again.findViewById(R.id.exit).performClick();
		// Exit waits 600 ms before moving the task back: not yet at 599 ms, done at 600 ms.
		Game.idle(599);
		assertFalse(shadowOf(again).isTaskMovedToBack());
		Game.idle(1);
		assertTrue(shadowOf(again).isTaskMovedToBack());
	}

	@Test
	public void playClicksAndOpensStageOneWithScoreZeroAndThreeLives() {
		ActivityController<Activity> menu = Game.start();
		menu.get().findViewById(R.id.play).performClick();
		// The sound pool is a private field, read by reflection to check that the click sound
		// played before the 600 ms delay lets the stage start.
		SoundPool pool = Game.field(menu.get(), "mSoundPool");
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.tucha));
		Game.idle(600);

		FirstStage stage = (FirstStage) Game.next(menu).get();
		assertTrue(menu.get().isFinishing());
		assertEquals(1, stage.status.stage);
		assertEquals(0, stage.status.score);
		assertEquals(3, stage.status.life);
		assertEquals("X 3 ", stage.lifeTextView.getText().toString());
	}

	@Test
	public void stageSelectListsTheStagesReachedAndStartsTheOneTapped() {
		Game.app().getSharedPreferences("pref", 0).edit().putInt("pref_key_clear_stage", 3).commit();
		ActivityController<Activity> menu = Game.start();
		menu.get().findViewById(R.id.select).performClick();
		Game.idle(600);
		ActivityController<Activity> select = Game.next(menu);
		assertTrue(select.get() instanceof StageSelectActivity);

		// StageSelectActivity sets its ListView as the whole content view, so the list is the
		// content frame's first child.
		ListView list = (ListView) ((ViewGroup) select.get().findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("1 STAGE", list.getAdapter().getItem(0));
		assertEquals("3 STAGE", list.getAdapter().getItem(2));

		// Tapping the third row (position 2) opens ThirdStage as stage 3 and finishes the list.
		list.performItemClick(list.getChildAt(2), 2, 2);
		ActivityController<Activity> stage = Game.next(select);
		assertTrue(select.get().isFinishing());
		assertTrue(stage.get() instanceof ThirdStage);
		assertEquals(3, ((ThirdStage) stage.get()).status.stage);
		assertEquals(3, ((ThirdStage) stage.get()).status.life);

		// A second round checks that Back on the list reopens the main menu.
		ActivityController<Activity> menuAgain = Game.start();
		menuAgain.get().findViewById(R.id.select).performClick();
		Game.idle(600);
		ActivityController<Activity> selectAgain = Game.next(menuAgain);
		Game.pressBack(selectAgain.get());
		assertTrue(Game.next(selectAgain).get() instanceof MainMenuActivity);
	}
}
