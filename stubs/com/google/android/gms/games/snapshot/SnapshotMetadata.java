package com.google.android.gms.games.snapshot;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Google Play Games client (not rebuilt here): a saved game's name and description, and the
 * commit that made this version.
 */
public final class SnapshotMetadata implements Parcelable {
    private final String mUniqueName;
    private final String mDescription;
    final int mVersion;

    SnapshotMetadata(String uniqueName, String description, int version) {
        mUniqueName = uniqueName;
        mDescription = description;
        mVersion = version;
    }

    public String getUniqueName() {
        return mUniqueName;
    }

    public String getDescription() {
        return mDescription;
    }

    /** Nothing here changes after it is made, so the frozen copy is this one. */
    public SnapshotMetadata freeze() {
        return this;
    }

    @Override
    public String toString() {
        return "SnapshotMetadata{" + mUniqueName + ", " + mDescription + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mUniqueName);
        out.writeString(mDescription);
        out.writeInt(mVersion);
    }

    public static final Creator<SnapshotMetadata> CREATOR = new Creator<SnapshotMetadata>() {
        @Override
        public SnapshotMetadata createFromParcel(Parcel in) {
            return new SnapshotMetadata(in.readString(), in.readString(), in.readInt());
        }

        @Override
        public SnapshotMetadata[] newArray(int size) {
            return new SnapshotMetadata[size];
        }
    };
}
