package com.google.android.gms.common.api;

/** Stand-in for the Google Play services client (not rebuilt here): a result that is already there. */
public class PendingResult<R> {
    private final R mResult;

    public PendingResult(R result) {
        mResult = result;
    }

    /**
     * Returns at once; the real await blocks, and throws when called on the main thread.
     */
    public R await() {
        return mResult;
    }
}
