/*
 * A Parcelable with no fields. writeToParcel writes nothing and the CREATOR always builds a fresh
 * AudioItem, so an item read back from a parcel is a new instance, never the one sent.
 */
package com.tutorial.OrganizationalBehavior;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The audio item that the audio player's broadcasts carry.
 */
public class AudioItem implements Parcelable {
	public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
		public AudioItem createFromParcel(Parcel in) {
			return new AudioItem();
		}

		public AudioItem[] newArray(int size) {
			return new AudioItem[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
	}
}
