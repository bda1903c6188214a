package com.example.android.trivialdrivesample.util;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the in-app billing helper (a billing service, not rebuilt here): a paid item. */
public class Purchase {
    private final String mItemType;
    private final String mSku;
    private final String mOriginalJson;
    private final String mSignature;

    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        mItemType = itemType;
        // Only productId is read; the real class also parses the order id, purchase token and
        // payload.
        mSku = new JSONObject(jsonPurchaseInfo).getString("productId");
        mOriginalJson = jsonPurchaseInfo;
        mSignature = signature;
    }

    public String getItemType() {
        return mItemType;
    }

    public String getSku() {
        return mSku;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSignature() {
        return mSignature;
    }
}
