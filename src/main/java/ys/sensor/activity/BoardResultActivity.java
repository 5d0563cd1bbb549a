/*
 * Shows the outcome of a life lost, a game over or a stage clear, records a new best score, and
 * acts after a two-second delay through ResultHandler. After a miss it returns RESULT_OK to the
 * game screen that waits for it. After a clear it stores the highest stage reached and launches
 * the activity for the stage it was given. After a game over it checks the online ranking border
 * with Volley, asks for a nickname when the score beats it, and ends on the main menu.
 */
package ys.sensor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ys.sensor.R;
import ys.sensor.config.Config;
import ys.sensor.device.SoundEffect;
import ys.sensor.dto.Ranking;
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
import ys.sensor.volley.VolleyHelper;

public class BoardResultActivity extends Activity {

	private static final String TAG = "BoardResultActivity";

	/**
	 * Same values as the mode codes in BaseActivity, which sends them in the mode extra.
	 */
	private static final int GAME_MISS = 1;
	private static final int GAME_OVER = 2;
	private static final int GAME_CLEAR = 3;

	private Handler mHandler;
	private SoundEffect mSe;
	private SharedPreferences mPref;
	private SharedPreferences.Editor mEdit;

	private Context mContext;

	private TextView mGameOverMessage;
	private ProgressBar mProgressBar;

	private int mLife;
	private int mScore;
	private int mMode;
	private int mStage;
	private int mBestScore;

	private boolean mIsSE = true;
	private int mSeVolume = 30;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		Intent it = getIntent();
		// A missing mode extra leaves mMode at 0, which matches no case: interval_result is shown
		// with no message, no sound plays and ResultHandler does nothing.
		mLife = it.getIntExtra(Config.INTENT_KEY_LIFE, 0);
		mScore = it.getIntExtra(Config.INTENT_KEY_SCORE, 0);
		mMode = it.getIntExtra(Config.INTENT_KEY_MODE, 0);
		mStage = it.getIntExtra(Config.INTENT_KEY_STAGE, 1);

		Resources res = getResources();

		// The miss layout shows the remaining score and life. The result layout shows the clear
		// message or the game over message.
		if (mMode == GAME_MISS) {
			setContentView(R.layout.interval_next);
			((TextView) findViewById(R.id.score)).setText(res
					.getString(R.string.score) + "  " + mScore + " ");
			((TextView) findViewById(R.id.life)).setText(res
					.getString(R.string.life) + "  " + mLife + " ");

		} else {
			setContentView(R.layout.interval_result);
			if (mMode == GAME_CLEAR) {
				((TextView) findViewById(R.id.gameClearMessage))
						.setVisibility(View.VISIBLE);
			} else if (mMode == GAME_OVER) {
				// These views are looked up only for game over; checkRanked, which uses them, runs
				// only in that mode.
				mGameOverMessage = (TextView) findViewById(R.id.gameOverMessage);
				mProgressBar = (ProgressBar) findViewById(R.id.checking_progress_bar);
				mGameOverMessage.setVisibility(View.VISIBLE);
			}
		}

		mPref = getSharedPreferences(Config.PREF, MODE_PRIVATE);
		mEdit = mPref.edit();

		mIsSE = mPref.getBoolean(Config.PREF_KEY_SE, true);
		mSeVolume = mPref.getInt(Config.PREF_KEY_SE_VOL, 30);

		// The stored best is raised only when beaten, e.g. a best of 500 and a score of 620 stores
		// 620.
		mBestScore = mPref.getInt(Config.PREF_KEY_BEST_SCORE, 0);
		if (mBestScore < mScore) {
			mEdit.putInt(Config.PREF_KEY_BEST_SCORE, mScore);
			mEdit.commit();
		}

		mSe = new SoundEffect();
		mContext = this;
		mHandler = new Handler();
		// The result stays on screen for 2000 ms before ResultHandler acts.
		mHandler.postDelayed(new ResultHandler(), 2000);

	}

	@Override
	public void onResume() {
		super.onResume();
		switch (mMode) {
		case GAME_MISS:
			break;
		case GAME_OVER:
			// Result music plays only when sound effects are enabled and uses the effect volume;
			// onPause stops it under the same condition.
			if (mIsSE) {
				mSe.bgmBoardResultStart(this, R.raw.gameover, mSeVolume);
			}
			break;
		case GAME_CLEAR:
			if (mIsSE) {
				mSe.bgmBoardResultStart(this, R.raw.gameclear, mSeVolume);
			}
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mIsSE) {
			mSe.bgmBoardResultStop();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and menu are swallowed, so the screen cannot be left before ResultHandler runs.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	class ResultHandler implements Runnable {
		@Override
		public void run() {
			if (mMode == GAME_MISS) {
				// Returning RESULT_OK with the received intent triggers the INTENT_FOR_RESULT
				// branch of BaseActivity, which resets the ball and resumes play.
				setResult(RESULT_OK, getIntent());
				finish();

			} else if (mMode == GAME_OVER) {
				checkRanked();

			} else if (mMode == GAME_CLEAR) {
				// The highest cleared stage only grows, e.g. stored 3 and mStage 5 stores 5; a
				// default of 1 applies when nothing is stored.
				int checkStage = mPref.getInt(Config.PREF_KEY_CLEAR_STAGE, 1);

				if (checkStage < mStage) {
					mEdit.putInt(Config.PREF_KEY_CLEAR_STAGE, mStage);
					mEdit.commit();
				}
				Intent it = null;
				// mStage is the already-incremented stage from onClear, so this selects the
				// activity for the next stage.
				switch (mStage) {
				case Config.FIRST_STAGE:
					it = new Intent(BoardResultActivity.this, FirstStage.class);
					break;

				case Config.SECOND_STAGE:
					it = new Intent(BoardResultActivity.this, SecondStage.class);
					break;

				case Config.THIRD_STAGE:
					it = new Intent(BoardResultActivity.this, ThirdStage.class);
					break;

				case Config.FOURTH_STAGE:
					it = new Intent(BoardResultActivity.this, FourthStage.class);
					break;

				case Config.FIFTH_STAGE:
					it = new Intent(BoardResultActivity.this, FifthStage.class);
					break;

				case Config.SIXTH_STAGE:
					it = new Intent(BoardResultActivity.this, SixthStage.class);
					break;

				case Config.SEVENTH_STAGE:
					it = new Intent(BoardResultActivity.this,
							SeventhStage.class);
					break;

				case Config.EIGHTH_STAGE:
					it = new Intent(BoardResultActivity.this, EighthStage.class);
					break;

				case Config.NINTH_STAGE:
					it = new Intent(BoardResultActivity.this, NinthStage.class);
					break;

				case Config.TENTH_STAGE:
					it = new Intent(BoardResultActivity.this, TenthStage.class);
					break;

				case Config.ELEVENTH_STAGE:
					it = new Intent(BoardResultActivity.this,
							EleventhStage.class);
					break;

				case Config.TWELFTH_STAGE:
					it = new Intent(BoardResultActivity.this,
							TwelfthStage.class);
					break;

				case Config.THIRTEENTH_STAGE:
					it = new Intent(BoardResultActivity.this,
							ThirteenthStage.class);
					break;

				case Config.FOURTEENTH_STAGE:
					it = new Intent(BoardResultActivity.this,
							FourteenthStage.class);
					break;

				case Config.FIFTEENTH_STAGE:
					it = new Intent(BoardResultActivity.this,
							FifteenthStage.class);
					break;

				default:
					break;
				}

				// The new stage starts with the carried life and score, and this screen finishes
				// so it is not left on the back stack.
				it.putExtra(Config.INTENT_KEY_LIFE, mLife);
				it.putExtra(Config.INTENT_KEY_SCORE, mScore);
				it.putExtra(Config.INTENT_KEY_STAGE, mStage);
				startActivity(it);
				finish();
			}
		}
	}

	private void checkRanked() {
		// The cached border starts at 0, so the first game over always asks the server. A score
		// below the cached border skips the network and goes straight to the main menu.
		if (mScore < mPref.getInt(Config.PREF_KEY_RANK_BORDER, 0)) {
			moveToMainMenu();
			return;
		}

		// Replaces the game over message with the progress bar while the request runs. A network
		// error also leads to the main menu.
		mGameOverMessage.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.VISIBLE);
		String url = Config.getRankingBorderScoreUrl();
		JsonArrayRequest requestAuth = new JsonArrayRequest(
				Request.Method.GET,
				url,
				new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray response) {
						checkResponse(response);
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						moveToMainMenu();
					}
				});
		VolleyHelper.getRequestQueue(BoardResultActivity.this).add(requestAuth);
	}

	private void checkResponse(JSONArray response) {
		try {
			// The first element's score field is the border. An empty array or a missing field
			// throws JSONException and falls through to the main menu.
			JSONObject obj = response.getJSONObject(0);
			int borderScore = obj.getInt(Config.JSON_KEY_SCORE);

			mEdit.putInt(Config.PREF_KEY_RANK_BORDER, borderScore);
			mEdit.apply();

			// The border is cached for the next check. The score must be strictly higher, e.g. a
			// border of 800 and a score of 800 does not rank.
			if (borderScore < mScore) {
				showInputDialog();
				return;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		moveToMainMenu();
	}

	private void showInputDialog() {
		final EditText editText = new EditText(mContext);
		// Nicknames are limited to 10 characters.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });

		// The dialog cannot be cancelled, so the player must press OK or cancel, and both lead to
		// the main menu.
		new AlertDialog.Builder(BoardResultActivity.this)
				.setTitle(R.string.rank_in)
				.setMessage(R.string.enter_nickname)
				.setView(editText)
				.setCancelable(false)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Ranking ranking = new Ranking(editText
										.getText().toString(), mScore);
								// The update is queued and the screen leaves at once without
								// waiting for the server's reply.
								updateRanking(ranking);
								moveToMainMenu();
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								moveToMainMenu();
							}
						}).show();
	}

	/**
	 * Finishes this screen after starting the main menu, so back does not return to the result.
	 */
	private void moveToMainMenu() {
		Intent it = new Intent(BoardResultActivity.this, MainMenuActivity.class);
		startActivity(it);
		finish();
	}

	private void updateRanking(Ranking ranking) {
		// The nickname is URL-encoded before being placed in the query string; the score is
		// appended as a plain integer.
		String url = Config.getRankingUpdateUrl() + "/?" + "user_name="
				+ Uri.encode(ranking.userName) + "&" + "score=" + ranking.score;

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
				url, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});

		VolleyHelper.getRequestQueue(BoardResultActivity.this).add(request);
	}

}
