package com.google.android.gms.games.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the Google Play Games client (not rebuilt here): an invitation to a match. */
public final class Invitation implements Parcelable {
    private final String mInvitationId;

    /**
     * Play services' Invitation is an interface with no public constructor; this stub is a class
     * built from an id alone.
     */
    public Invitation(String invitationId) {
        mInvitationId = invitationId;
    }

    public String getInvitationId() {
        return mInvitationId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mInvitationId);
    }

    public static final Creator<Invitation> CREATOR = new Creator<Invitation>() {
        @Override
        public Invitation createFromParcel(Parcel in) {
            return new Invitation(in.readString());
        }

        @Override
        public Invitation[] newArray(int size) {
            return new Invitation[size];
        }
    };
}
