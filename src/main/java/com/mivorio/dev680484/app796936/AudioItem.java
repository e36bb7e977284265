/*
 * A Parcelable that carries no data: writeToParcel writes nothing and the CREATOR returns a new
 * instance from the private constructor, so each unparceled copy is empty.
 */
package com.mivorio.dev680484.app796936;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
	public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
		@Override
		public final AudioItem createFromParcel(Parcel source) {
			return new AudioItem();
		}

		@Override
		public final AudioItem[] newArray(int size) {
			return new AudioItem[size];
		}
	};

	private AudioItem() {
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {

	}
}
