package com.google.android.gms.common.api;

/** Stand-in for the Google Play services client (not rebuilt here): names an API of the service. */
public final class Api {
    private final String mName;

    public Api(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }
}
