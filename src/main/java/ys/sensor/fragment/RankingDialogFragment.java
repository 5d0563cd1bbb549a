/*
 * Builds an alert dialog whose list view shows Ranking entries through a RankingAdapter backed by
 * mRankingList. The entries come either from the arguments set by newInstance or later through
 * updateView. updateView refills that same list object and tells the adapter to redraw. updateView
 * relies on fields set in onCreateDialog, so it may only be called after the dialog has been
 * created.
 */
package ys.sensor.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import ys.sensor.R;
import ys.sensor.config.Config;
import ys.sensor.dto.Ranking;
import ys.sensor.fragment.adapter.RankingAdapter;

/**
 * Shows the ranking list. The progress bar stays visible until a list arrives through the
 * arguments or updateView.
 */
public class RankingDialogFragment extends DialogFragment {

	public static final String TAG = "RankingDialogFragment";
	
	private final static String RANKING_BUNDLE_KEY = "RANKING_BUNDLE_KEY";
	
	private RankingAdapter mAdapter;
	private List<Ranking> mRankingList;
	private ProgressBar mProgressBar;
	private int mButtonClickSound;
	
	/**
	 * The list is cast to ArrayList for the bundle, so callers must pass an ArrayList of
	 * Parcelable rankings or the cast throws. A null list passes the cast.
	 */
	public static RankingDialogFragment newInstance(List<Ranking> rankingList) {
		RankingDialogFragment dialog = new RankingDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList(RANKING_BUNDLE_KEY, (ArrayList<? extends Parcelable>) rankingList);
		dialog.setArguments(bundle);
		return dialog;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);
		pref.getBoolean(Config.PREF_KEY_SE, false);
		pref.getInt(Config.PREF_KEY_SE_VOL, 30);
		
		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_layout, null);
		ListView listView = (ListView) view.findViewById(R.id.listView);
		mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
		// Activityから渡されたデータを取得
		Bundle bundle = getArguments();
		if (bundle != null && bundle.containsKey(RANKING_BUNDLE_KEY)) {
			mRankingList = bundle.getParcelableArrayList(RANKING_BUNDLE_KEY);
		}
		
		// A null list, as from newInstance(null), is replaced by an empty one and the progress bar
		// stays visible. Any non-null list, even an empty one, hides the bar at once.
		if (mRankingList == null) {
			mRankingList = new ArrayList<Ranking>();
		} else {
			mProgressBar.setVisibility(View.GONE);
		}
		
		mAdapter = new RankingAdapter(getActivity(), R.layout.common_ranking_adapter_layout, mRankingList);
		listView.setAdapter(mAdapter);

		// The OK listener does nothing, so pressing the button only closes the dialog, which
		// AlertDialog buttons do by default.
		return new AlertDialog.Builder(getActivity())
			.setView(view)
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				// OKボタンが押された場合
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}

			})
			.create();
	}

	public void updateView(List<Ranking> list) {
		mProgressBar.setVisibility(View.GONE);
		// The adapter shows mRankingList itself, so the new entries go into that list.
		mRankingList.clear();
		mRankingList.addAll(list);
		mAdapter.notifyDataSetChanged();
	}
}
