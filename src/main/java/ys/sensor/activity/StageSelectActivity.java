/*
 * Shows one row per stage, from 1 up to the highest stage stored in shared preferences. A tap
 * opens the stage activity at that row's index and passes on the stage number, plus the score and
 * life read from the intent that opened this screen. The screen finishes itself when it hands off,
 * and Back reopens the main menu instead of only closing.
 */
package ys.sensor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import ys.sensor.R;
import ys.sensor.config.Config;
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

/**
 * Lists the stages from 1 up to the saved pref_key_clear_stage; a tap starts that stage with the
 * score and life this screen was given.
 */
public class StageSelectActivity extends Activity {

	/** ステージ1から順の各ステージ */
	private static final Class<?>[] STAGES = { FirstStage.class, SecondStage.class,
			ThirdStage.class, FourthStage.class, FifthStage.class, SixthStage.class,
			SeventhStage.class, EighthStage.class, NinthStage.class, TenthStage.class,
			EleventhStage.class, TwelfthStage.class, ThirteenthStage.class,
			FourteenthStage.class, FifteenthStage.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Final so the click listener can still read the score and life extras from it when a row
		// is tapped later.
		final Intent it = getIntent();
		// With nothing stored, the default of 1 still lists stage 1.
		int clearStage = getSharedPreferences(Config.PREF, MODE_PRIVATE).getInt(Config.PREF_KEY_CLEAR_STAGE, 1);

		List<String> stages = new ArrayList<String>();
		for (int i = 1; i <= clearStage; i++) {
			// The row text is the number followed directly by the string resource, so a stored
			// value of 3 gives three rows, the first shown as "1 STAGE".
			stages.add(i + getResources().getString(R.string.stage));
		}

		ListView listView = new ListView(this);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, stages));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position is zero-based and indexes STAGES directly, so the third row opens
				// STAGES[2] and sends stage number 3.
				Intent stage = new Intent(StageSelectActivity.this, STAGES[position]);
				stage.putExtra(Config.INTENT_KEY_STAGE, position + 1);
				// Missing extras fall back to a score of 0 and 3 lives.
				stage.putExtra(Config.INTENT_KEY_SCORE, it.getIntExtra(Config.INTENT_KEY_SCORE, 0));
				stage.putExtra(Config.INTENT_KEY_LIFE, it.getIntExtra(Config.INTENT_KEY_LIFE, 3));
				startActivity(stage);
				finish();
			}
		});
		setContentView(listView);
	}

	/** 戻るボタンでメインメニューへ（メインメニューは終了しているため開き直す） */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(this, MainMenuActivity.class));
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
