/*
 * Parcelable holder of one track's url. writeToParcel writes only the url, and CREATOR reads it
 * back into a new item with the same url.
 */
package com.Telsalor.anchor;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An audio track, handed between the audio player and the interstitial helper.
 */
public final class AudioItem implements Parcelable {

    public final String url;

    public AudioItem(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        // Holds no file descriptors, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel source) {
            return new AudioItem(source.readString());
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };
}
