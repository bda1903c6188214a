package com.belralix.jnihelper;

import android.util.Log;

import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native library (the C++ game is not in this repository): a Robolectric
 * shadow that answers JniHelper's native methods by logging each call and its arguments under TAG.
 */
@Implements(JniHelper.class)
public class ShadowJniHelper {
    public static final String TAG = "NativeGame";

    private static void log(String method, Object... args) {
        String list = Arrays.deepToString(args);
        Log.i(TAG, method + "(" + list.substring(1, list.length() - 1) + ")");
    }

    @Implementation
    protected static void nativeOnMessageReceived(int type, String snder, String message) {
        log("nativeOnMessageReceived", type, snder, message);
    }

    @Implementation
    protected static void nativeConsumeFinishedResponse(int result, String sku, String skuDetails,
            String title, String description) {
        log("nativeConsumeFinishedResponse", result, sku, skuDetails, title, description);
    }

    @Implementation
    protected static void nativePurchaseFinishedResponse(int result, String productId) {
        log("nativePurchaseFinishedResponse", result, productId);
    }

    @Implementation
    protected static void nativeActionFailResult(int actionType) {
        log("nativeActionFailResult", actionType);
    }

    @Implementation
    protected static void nativeSaveDataOk() {
        log("nativeSaveDataOk");
    }

    @Implementation
    protected static void nativeStoreDataError(int result) {
        log("nativeStoreDataError", result);
    }

    @Implementation
    protected static void nativeLoadDataResult(byte[] dataBuffer) {
        log("nativeLoadDataResult", (Object) dataBuffer);
    }

    @Implementation
    protected static void nativeShowAdsResult(int result) {
        log("nativeShowAdsResult", result);
    }
}
