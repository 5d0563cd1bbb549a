/*
 * Carries one ranking entry across a Parcel, writing the name, score and position in that order.
 * CREATOR reads them back in the same order, so the two must change together.
 */
package ys.sensor.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One ranking entry. Parcelable, since RankingDialogFragment keeps the list in its arguments.
 */
public class Ranking implements Parcelable {
	public String userName;
	public int score;
	/** 順位（1から） */
	public int position;

	public Ranking(String userName, int score) {
		this.userName = userName;
		this.score = score;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userName);
		dest.writeInt(score);
		dest.writeInt(position);
	}

	public static final Parcelable.Creator<Ranking> CREATOR = new Parcelable.Creator<Ranking>() {
		@Override
		public Ranking createFromParcel(Parcel in) {
			// Java evaluates the arguments left to right, so the name is read before the score,
			// matching writeToParcel.
			Ranking ranking = new Ranking(in.readString(), in.readInt());
			ranking.position = in.readInt();
			return ranking;
		}

		@Override
		public Ranking[] newArray(int size) {
			return new Ranking[size];
		}
	};
}
