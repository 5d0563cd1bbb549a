package ys.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ys.sensor.activity.BaseActivity;
import ys.sensor.activity.BoardResultActivity;
import ys.sensor.activity.EndingActivity;
import ys.sensor.activity.MainMenuActivity;
import ys.sensor.activity.SubMenuActivity;
import ys.sensor.stage.EighthStage;
import ys.sensor.stage.EleventhStage;
import ys.sensor.stage.FifteenthStage;
import ys.sensor.stage.FifthStage;
import ys.sensor.stage.FirstStage;
import ys.sensor.stage.FourteenthStage;
import ys.sensor.stage.FourthStage;
import ys.sensor.stage.NinthStage;
import ys.sensor.stage.SecondStage;
import ys.sensor.stage.SeventhStage;
import ys.sensor.stage.SixthStage;
import ys.sensor.stage.TenthStage;
import ys.sensor.stage.ThirdStage;
import ys.sensor.stage.ThirteenthStage;
import ys.sensor.stage.TwelfthStage;

/** Jobs 6, 7, 8, 10, 11, 12 and 13: a stage's loop and rules, pause, its menu, miss, clear, game over, ending. */
@RunWith(RobolectricTestRunner.class)
public class StageTest {

	private static final Class<?>[] STAGES = { FirstStage.class, SecondStage.class, ThirdStage.class,
			FourthStage.class, FifthStage.class, SixthStage.class, SeventhStage.class, EighthStage.class,
			NinthStage.class, TenthStage.class, EleventhStage.class, TwelfthStage.class,
			ThirteenthStage.class, FourteenthStage.class, FifteenthStage.class };

	@Before
	public void setUp() {
		Game.host();
	}

	private static ActivityController<Activity> stage(int stage, int score, int life) {
		return Game.stage(STAGES[stage - 1], stage, score, life);
	}

	@Test
	public void theBallMovesThePaddleFollowsTheTiltAndABrokenBrickScoresTen() {
		FirstStage stage = (FirstStage) Game.play().get();
		float x = stage.ball.x;
		float y = stage.ball.y;
		float speed = stage.ball.dx;

		Game.tilt(3.5f);
		Game.idle(34);
		assertEquals(x + speed, stage.ball.x, 0.001f);
		assertEquals(y + speed, stage.ball.y, 0.001f);
		assertEquals(stage.displayWidth / 4f, stage.board.rect.centerX(), 0.001f);

		Game.playUntilABrickBreaks(stage);
		assertEquals(10, stage.status.score);
		assertEquals("SCORE 10 ", stage.scoreTextView.getText().toString());
		assertEquals(1, stage.deathBrickCount);
		assertNull("the ball never fell", shadowOf(stage).peekNextStartedActivity());
	}

	@Test
	public void everyStageOpensAndPlays() {
		for (int i = 1; i <= STAGES.length; i++) {
			BaseActivity stage = (BaseActivity) stage(i, 0, 3).get();
			assertEquals(i + " STAGE", stage.stageTextView.getText().toString());
			float y = stage.ball.y;
			for (int f = 0; f < 20; f++) {
				Game.frame(stage, true);
			}
			assertNotEquals("stage " + i, y, stage.ball.y, 0.001f);
		}
	}

	@Test
	public void stagesRunTheirOwnRules() {
		// stage 3: the paddle moves against the tilt
		ThirdStage third = (ThirdStage) stage(3, 0, 3).get();
		Game.tilt(3.5f);
		Game.idle(34);
		assertEquals(third.displayWidth * 3 / 4f, third.board.rect.centerX(), 0.001f);

		// stage 4: the bricks slide with the tilt
		FourthStage fourth = (FourthStage) stage(4, 0, 3).get();
		Game.tilt(7f);
		Game.idle(34);
		assertEquals(fourth.displayWidth / 9f * 3 - 200 + 2, fourth.brick[0][3].rect.left, 0.01f);

		// stage 10: the light sets how much of the paddle and bricks shows
		TenthStage tenth = (TenthStage) stage(10, 0, 3).get();
		Game.light(300f);
		Game.idle(34);
		assertEquals(150, tenth.board.paint.getAlpha());
		assertEquals(100, tenth.brick[0][0].paint.getAlpha());
		Game.light(1000f);
		Game.idle(34);
		assertEquals(255, tenth.board.paint.getAlpha());
		assertEquals(0, tenth.status.hintPaint.getAlpha());
		assertEquals(255, tenth.brick[0][0].paint.getAlpha());

		// stage 11: two paddles move apart from the tilt
		EleventhStage eleventh = (EleventhStage) stage(11, 0, 3).get();
		Game.tilt(0f);
		Game.idle(34);
		assertEquals(eleventh.displayWidth / 4f, eleventh.leftBoard.rect.centerX(), 0.001f);
		assertEquals(eleventh.displayWidth * 3 / 4f, eleventh.rightBoard.rect.centerX(), 0.001f);
	}

	@Test
	public void backPausesTheLoopAndBackAgainResumesIt() {
		FirstStage stage = (FirstStage) Game.play().get();
		View pause = stage.findViewById(R.id.pause_text);
		assertEquals(View.INVISIBLE, pause.getVisibility());

		Game.pressBack(stage);
		assertEquals(View.VISIBLE, pause.getVisibility());
		assertEquals("PAUSE", ((TextView) pause).getText().toString());
		float y = stage.ball.y;
		Game.idle(340);
		assertEquals(y, stage.ball.y, 0f);

		Game.pressBack(stage);
		assertEquals(View.INVISIBLE, pause.getVisibility());
		Game.idle(34);
		assertNotEquals(y, stage.ball.y, 0.001f);
	}

	@Test
	public void settingOpensTheSettingsThatAreReadOnReturnAndExitOpensTheMenu() {
		ActivityController<Activity> controller = Game.play();
		FirstStage stage = (FirstStage) controller.get();
		stage.status.score = 70;
		assertTrue(shadowOf(stage).clickMenuItem(BaseActivity.MENU_SETTING));
		Intent request = shadowOf(stage).peekNextStartedActivity();
		ActivityController<Activity> settings = Game.next(controller);
		assertTrue(settings.get() instanceof SubMenuActivity);

		settings.get().findViewById(R.id.bgm_checkbox_id).performClick();
		settings.get().findViewById(R.id.quit_button).performClick();
		Game.returnTo(controller, settings, request);
		assertFalse(stage.isBGM);

		assertTrue(shadowOf(stage).clickMenuItem(BaseActivity.MENU_EXIT));
		assertTrue(stage.isFinishing());
		Intent menu = shadowOf(stage).getNextStartedActivity();
		assertEquals(MainMenuActivity.class.getName(), menu.getComponent().getClassName());
		assertEquals(70, menu.getIntExtra("intent_key_score", 0));
	}

	@Test
	public void aFallenBallCostsALifeShowsTheIntervalAndTheStageGoesOn() {
		ActivityController<Activity> controller = Game.play();
		FirstStage stage = (FirstStage) controller.get();
		Game.playUntilNext(stage, false, 2000);
		assertEquals(2, stage.status.life);
		Intent request = shadowOf(stage).peekNextStartedActivity();
		ActivityController<Activity> interval = Game.next(controller);
		assertTrue(interval.get() instanceof BoardResultActivity);
		assertEquals("SCORE  0 ", Game.text(interval.get(), R.id.score));
		assertEquals("LIFE  2 ", Game.text(interval.get(), R.id.life));

		Game.idle(1900);
		assertFalse(interval.get().isFinishing());
		Game.idle(100);
		assertTrue(interval.get().isFinishing());
		Game.returnTo(controller, interval, request);

		assertEquals(stage.displayWidth / 10f, stage.ball.x, 0.001f);
		assertEquals(stage.displayHeight / 5f, stage.ball.y, 0.001f);
		assertEquals("X 2 ", stage.lifeTextView.getText().toString());
		Game.idle(34);
		assertTrue(stage.ball.y > stage.displayHeight / 5f);
	}

	@Test
	public void theTargetBrickClearsTheStageAndTheNextStageFollows() {
		ActivityController<Activity> controller = Game.play();
		FirstStage stage = (FirstStage) controller.get();
		RectF target = stage.brick[1][stage.randInt].rect;
		stage.ball.x = target.centerX();
		stage.ball.y = target.bottom + stage.ball.radius / 2f + 4f;
		stage.ball.dy = -5f;
		Game.idle(34);
		assertNull(stage.brick[1][stage.randInt]);

		ActivityController<Activity> result = Game.next(controller);
		assertTrue(stage.isFinishing());
		assertEquals(View.VISIBLE, result.get().findViewById(R.id.gameClearMessage).getVisibility());
		assertEquals(View.GONE, result.get().findViewById(R.id.gameOverMessage).getVisibility());

		Game.idle(2000);
		ActivityController<Activity> next = Game.next(result);
		SecondStage second = (SecondStage) next.get();
		assertEquals(2, second.status.stage);
		assertEquals(10, second.status.score);
		assertEquals(4, second.status.life);
		assertEquals(2, Game.app().getSharedPreferences("pref", 0).getInt("pref_key_clear_stage", 1));
	}

	@Test
	public void theLastLifeLostEndsTheGameAndWithNoServerTheMenuOpens() throws Exception {
		ActivityController<Activity> controller = stage(1, 120, 1);
		Game.playUntilNext((BaseActivity) controller.get(), false, 2000);
		ActivityController<Activity> result = Game.next(controller);
		assertTrue(controller.get().isFinishing());
		assertEquals(View.VISIBLE, result.get().findViewById(R.id.gameOverMessage).getVisibility());
		assertEquals(120, Game.app().getSharedPreferences("pref", 0).getInt("pref_key_best_score", 0));

		Game.idle(2000);
		ActivityController<Activity> menu = Game.awaitNext(result);
		assertTrue(menu.get() instanceof MainMenuActivity);
		assertEquals(" 120", Game.text(menu.get(), R.id.score));
	}

	@Test
	public void clearingStageFifteenPlaysTheEndingThenOpensTheMenuWithTheScore() {
		ActivityController<Activity> controller = stage(15, 500, 2);
		FifteenthStage stage = (FifteenthStage) controller.get();
		for (int i = 0; i < 60 && shadowOf(stage).peekNextStartedActivity() == null; i++) {
			// the ball is put into the growing brick each frame, and hits it
			stage.ball.x = stage.displayWidth / 2f - stage.ball.dx;
			stage.ball.y = stage.displayHeight / 5f - stage.ball.dy;
			Game.idle(34);
		}
		int score = stage.status.score;
		assertTrue(score > 500);
		ActivityController<Activity> ending = Game.next(controller);
		assertTrue(ending.get() instanceof EndingActivity);
		assertEquals(score, Game.app().getSharedPreferences("pref", 0).getInt("pref_key_best_score", 0));

		Game.idle(3000);
		assertNull(shadowOf(ending.get()).peekNextStartedActivity());
		// a call or the home key pauses the ending, and it goes on once resumed
		ending.pause().resume();
		Game.idle(1500);
		Intent menu = shadowOf(ending.get()).getNextStartedActivity();
		assertEquals(MainMenuActivity.class.getName(), menu.getComponent().getClassName());
		assertEquals(score, menu.getIntExtra("intent_key_score", 0));
	}
}
