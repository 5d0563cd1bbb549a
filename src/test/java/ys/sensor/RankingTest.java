/*
 * Checks the ranking flow against a local RankingServer. The menu fetches the list, shows it in a
 * dialog and stores the tenth score under pref_key_rank_boarder. After a game over, a score above
 * that border asks for a nickname and sends it. Each test seeds the server with scores(n) and
 * stops the server afterwards.
 */
package ys.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import ranking.RankingServer;
import ys.sensor.activity.BaseActivity;
import ys.sensor.activity.MainMenuActivity;
import ys.sensor.stage.FirstStage;

/** Jobs 5 and 12: the ranking, against the stand-in for the ranking server. */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {

	private RankingServer server;
	private SharedPreferences pref;

	@Before
	public void setUp() throws Exception {
		Game.host();
		server = new RankingServer();
		// Set up after Game.host(), which has already pointed the http proxy properties at a port
		// where nothing answers.
		server.useAsProxy();
		pref = Game.app().getSharedPreferences("pref", 0);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void scores(int count) {
		for (int i = 1; i <= count; i++) {
			// Player i scores i times 100, so with 12 entries player12 leads with 1200 and the
			// tenth is player3 with 300.
			server.add("player" + i, i * 100);
		}
	}

	private static ListView rankingList() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return (ListView) dialog.findViewById(R.id.listView);
	}

	@Test
	public void theMenuLoadsTheRankingListsItAndStoresTheBorderOfTen() throws Exception {
		scores(12);
		Activity menu = Game.start().get();
		// The list loads off the main thread, so the test waits until a nonzero border has been
		// stored.
		Game.await(() -> pref.getInt("pref_key_rank_boarder", 0) != 0);
		assertEquals(300, pref.getInt("pref_key_rank_boarder", 0));

		menu.findViewById(R.id.ranking).performClick();
		Game.idle(10);
		ListView list = rankingList();
		assertEquals(10, list.getAdapter().getCount());
		assertEquals("1 player12 1200", Game.row(list, 0));
		assertEquals("10 player3 300", Game.row(list, 9));
		assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.progress_bar).getVisibility());
	}

	@Test
	public void aDialogOpenedBeforeTheListArrivesFillsWhenItComes() throws Exception {
		scores(3);
		// Answers are held so the dialog opens before the list arrives: empty, with its progress
		// bar showing.
		server.holdAnswers();
		MainMenuActivity menu = (MainMenuActivity) Game.start().get();
		menu.findViewById(R.id.ranking).performClick();
		// Shows the dialog fragment now so its views can be read.
		menu.getSupportFragmentManager().executePendingTransactions();
		ListView list = rankingList();
		View progress = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.progress_bar);
		assertEquals(View.VISIBLE, progress.getVisibility());
		assertEquals(0, list.getAdapter().getCount());

		server.releaseAnswers();
		Game.await(() -> list.getAdapter().getCount() == 3);
		assertEquals(View.GONE, progress.getVisibility());
		assertEquals("1 player3 300", Game.row(list, 0));
	}

	/** A game over at the last life, with the score given. */
	private static ActivityController<Activity> gameOver(int score) {
		// Starting on the last life with the paddle kept away from the ball means the first miss
		// ends the game; the 2000 ms idle gives the result screen time to act.
		ActivityController<Activity> stage = Game.stage(FirstStage.class, 1, score, 1);
		Game.playUntilNext((BaseActivity) stage.get(), false, 2000);
		ActivityController<Activity> result = Game.next(stage);
		Game.idle(2000);
		return result;
	}

	@Test
	public void aScoreOverTheServersBorderAsksForANicknameAndSendsIt() throws Exception {
		scores(10);
		// Ten entries make the tenth score 100, so 150 is over the border.
		ActivityController<Activity> result = gameOver(150);
		Game.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(100, pref.getInt("pref_key_rank_boarder", 0));
		EditText name = (EditText) shadowOf(dialog).getView();
		name.setText("Nick Name Longer");
		// The name field keeps at most 10 characters, so "Nick Name Longer" is cut to "Nick Name
		// ".
		assertEquals("Nick Name ", name.getText().toString());
		name.setText("Ann & Bo");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Game.idle(10);

		assertTrue(Game.next(result).get() instanceof MainMenuActivity);
		Game.await(() -> server.userNames().contains("Ann & Bo"));
		// 150 ranks after the nine scores from 200 to 1000, so the name must arrive unchanged,
		// ampersand and spaces included, at index 9.
		assertEquals("Ann & Bo", server.userNames().get(9));
	}

	@Test
	public void underTheStoredBorderOrOnCancelTheMenuOpens() throws Exception {
		scores(10);
		// The stored border of 300 decides: 200 goes straight to the menu, while 400 asks for a
		// name, and cancelling sends nothing, leaving the server at 10 names.
		pref.edit().putInt("pref_key_rank_boarder", 300).commit();
		ActivityController<Activity> under = gameOver(200);
		assertTrue(Game.next(under).get() instanceof MainMenuActivity);

		ActivityController<Activity> over = gameOver(400);
		Game.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Game.idle(10);
		assertTrue(Game.next(over).get() instanceof MainMenuActivity);
		assertEquals(10, server.userNames().size());
	}
}
