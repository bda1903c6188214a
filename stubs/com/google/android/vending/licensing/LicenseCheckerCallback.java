package com.google.android.vending.licensing;

/** Stand-in for the licensing library (its licence server can't be had): where the answer goes. */
public interface LicenseCheckerCallback {
    void allow(int reason);

    void dontAllow(int reason);

    void applicationError(int errorCode);
}
