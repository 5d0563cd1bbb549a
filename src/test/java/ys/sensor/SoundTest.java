package ys.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import ys.sensor.activity.BaseActivity;
import ys.sensor.stage.FirstStage;
import ys.sensor.stage.FourteenthStage;

/** Job 14: each stage's music and the hit and result sounds, at the volumes set. */
@RunWith(RobolectricTestRunner.class)
public class SoundTest {

	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	@Before
	public void setUp() {
		Game.host();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	private static void settings(boolean bgm, int bgmVolume, boolean se, int seVolume) {
		Game.app().getSharedPreferences("pref", 0).edit().putBoolean("pref_key_bgm", bgm)
				.putInt("pref_key_bgm_vol", bgmVolume).putBoolean("pref_key_se", se)
				.putInt("pref_key_se_vol", seVolume).commit();
	}

	private static float volume(MediaPlayer player) {
		return shadowOf(player).getLeftVolume();
	}

	@Test
	public void aStageLoopsItsMusicAtTheBgmVolumeWhileInFrontAndHitsPlayAtTheSeVolume() {
		settings(true, 40, true, 20);
		ActivityController<Activity> controller = Game.stage(FirstStage.class, 1, 0, 3);
		FirstStage stage = (FirstStage) controller.get();
		assertEquals(1, players.size());
		MediaPlayer music = players.get(0);
		assertTrue(music.isPlaying());
		assertTrue(music.isLooping());
		assertEquals(0.8f, volume(music), 0.0001f);

		Game.playUntilABrickBreaks(stage);
		ShadowSoundPool pool = shadowOf((SoundPool) Game.field(stage.soundEffect, "pool"));
		assertEquals(0.4f, pool.getResourcePlaybacks(R.raw.turi).get(0).leftVolume, 0.0001f);
		assertEquals(0.4f, pool.getResourcePlaybacks(R.raw.pon).get(0).leftVolume, 0.0001f);

		controller.pause();
		assertFalse(shadowOf(music).isReallyPlaying());
	}

	@Test
	public void uncheckedBoxesKeepTheStageSilent() {
		settings(false, 40, false, 20);
		BaseActivity stage = (BaseActivity) Game.stage(FirstStage.class, 1, 0, 3).get();
		for (int i = 0; i < 100; i++) {
			Game.frame(stage, true);
		}
		assertTrue(players.isEmpty());
		assertNull(Game.field(stage.soundEffect, "pool"));
	}

	@Test
	public void stageFourteenPlaysItsMusicAtTheScaledVolume() {
		settings(true, 40, true, 20);
		Game.stage(FourteenthStage.class, 14, 0, 3);
		assertEquals(1, players.size());
		assertTrue(players.get(0).isPlaying());
		assertTrue(players.get(0).isLooping());
		assertEquals(0.8f, volume(players.get(0)), 0.0001f);
	}

	@Test
	public void theResultJinglePlaysAtTheSeVolume() {
		settings(true, 40, true, 20);
		ActivityController<Activity> controller = Game.stage(FirstStage.class, 1, 0, 1);
		Game.playUntilNext((BaseActivity) controller.get(), false, 2000);
		Game.next(controller);
		MediaPlayer jingle = players.get(players.size() - 1);
		assertEquals(2, players.size());
		assertTrue(jingle.isPlaying());
		assertFalse(jingle.isLooping());
		assertEquals(0.4f, volume(jingle), 0.0001f);
	}
}
