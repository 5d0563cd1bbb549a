package ys.sensor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import ranking.RankingServer;

/**
 * Starts the game under Robolectric, its host here (the README's start command, not a test): the
 * launcher activity from the manifest, the splash, then the main menu, whose texts it prints and
 * whose screenshot it saves as target/main-menu.png. The ranking comes from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {

	@Test
	public void start() throws Exception {
		Game.host();
		RankingServer server = new RankingServer();
		server.add("alice", 1200);
		server.add("bob", 900);
		server.add("carol", 450);
		server.useAsProxy();
		try {
			ComponentName launcher = Game.app().getPackageManager()
					.getLaunchIntentForPackage(Game.app().getPackageName()).getComponent();
			System.out.println("Launcher activity: " + launcher.getClassName());
			Activity menu = Game.start().get();
			System.out.println("Now showing: " + menu.getClass().getSimpleName());
			System.out.println("Best score:" + Game.text(menu, R.id.score));
			for (int id : new int[] { R.id.play, R.id.select, R.id.ranking, R.id.exit }) {
				System.out.println("Button: " + Game.text(menu, id));
			}

			menu.findViewById(R.id.ranking).performClick();
			Game.idle(10);
			ListView list = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listView);
			Game.await(() -> list.getAdapter().getCount() > 0);
			System.out.println("Ranking (from the stand-in server):");
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				System.out.println("  " + Game.row(list, i));
			}
			ShadowAlertDialog.getLatestAlertDialog().dismiss();
			Game.idle(10);

			View root = menu.getWindow().getDecorView();
			Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(shot));
			File file = new File("target/main-menu.png");
			try (FileOutputStream out = new FileOutputStream(file)) {
				shot.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screenshot: " + file.getAbsolutePath());
		} finally {
			server.stop();
		}
	}
}
