package ys.sensor.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import ys.sensor.R;
import ys.sensor.dto.Ranking;

/**
 * Shows each entry's position, name and score in the given row layout. The adapter shows the list
 * it is given, so changes to that list appear after notifyDataSetChanged.
 */
public class RankingAdapter extends ArrayAdapter<Ranking> {

	private final LayoutInflater mInflater;
	private final int mLayout;

	public RankingAdapter(Context context, int layout, List<Ranking> rankingList) {
		super(context, layout, rankingList);
		mInflater = LayoutInflater.from(context);
		mLayout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : mInflater.inflate(mLayout, parent, false);
		Ranking ranking = getItem(position);
		((TextView) view.findViewById(R.id.ranking_position)).setText(String.valueOf(ranking.position));
		((TextView) view.findViewById(R.id.ranking_user_name)).setText(ranking.userName);
		((TextView) view.findViewById(R.id.ranking_score)).setText(String.valueOf(ranking.score));
		return view;
	}
}
