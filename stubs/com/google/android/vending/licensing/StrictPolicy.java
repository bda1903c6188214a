package com.google.android.vending.licensing;

/** Stand-in for the licensing library (its licence server can't be had): allows nothing unlicensed. */
public class StrictPolicy implements Policy {
}
