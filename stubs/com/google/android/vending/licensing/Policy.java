package com.google.android.vending.licensing;

/** Stand-in for the licensing library (its licence server can't be had): the server's answer codes. */
public interface Policy {
    int NOT_LICENSED = 0x0231;
}
