package com.example.android.trivialdrivesample.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the in-app billing helper (a billing service, not rebuilt here): the items owned. */
public class Inventory {
    private final Map<String, Purchase> mPurchases = new LinkedHashMap<String, Purchase>();

    public synchronized List<String> getAllOwnedSkus(String itemType) {
        List<String> skus = new ArrayList<String>();
        for (Purchase purchase : mPurchases.values()) {
            if (purchase.getItemType().equals(itemType)) {
                skus.add(purchase.getSku());
            }
        }
        return skus;
    }

    public synchronized Purchase getPurchase(String sku) {
        return mPurchases.get(sku);
    }

    /**
     * Public here so a test can fill OWNED; the real Inventory's addPurchase is package-private.
     */
    public synchronized void addPurchase(Purchase purchase) {
        mPurchases.put(purchase.getSku(), purchase);
    }

    synchronized void erasePurchase(String sku) {
        mPurchases.remove(sku);
    }
}
