/*
 * A Parcelable with no state: writeToParcel writes nothing, and CREATOR reads nothing and returns
 * a fresh instance for each parcel. The private constructor leaves CREATOR as the only way to
 * build one.
 */
package com.mivorio.dev680484.app695014;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {

    @SuppressWarnings("UnusedDeclaration")
    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {

        @Override
        public AudioItem createFromParcel(Parcel in) {
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }

    };

    private AudioItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

}
