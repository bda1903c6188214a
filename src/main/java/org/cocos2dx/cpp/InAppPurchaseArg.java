package org.cocos2dx.cpp;

/**
 * Carries a purchase request from the bridge to the activity: the product to buy and the token
 * that goes with it as the developer payload.
 */
public class InAppPurchaseArg {
    public String productId = null;
    public String purchaseToken = null;

    /**
     * Package-private, so only code in this package creates a request.
     */
    InAppPurchaseArg() {
    }
}
