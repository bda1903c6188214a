package ru.lenovo;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the ad banner SDK (an ad service, not rebuilt here): it logs the call. */
public class banner_2 {
    public static void lenovo(Activity activity) {
        Log.i("banner_2", "lenovo(" + activity + ")");
    }
}
