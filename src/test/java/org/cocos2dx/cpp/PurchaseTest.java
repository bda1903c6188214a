/*
 * Checks the in-app purchase flow. requestPurchase starts the purchase screen with RC_REQUEST, and
 * the screen's result is fed back to the activity; an item already owned at start is consumed, and
 * a failed inventory query reports nothing. Each outcome is checked through the native calls that
 * were logged.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Purchase;

import java.util.Collections;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class PurchaseTest extends AppTestBase {
    /**
     * The purchase data's productId and developerPayload match the request, and the whole string
     * comes back unchanged in the consume report.
     */
    private static final String JSON = "{\"productId\":\"gem_100\",\"developerPayload\":\"token-1\"}";

    /**
     * The activity must already be started; the helper requests gem_100 with token-1 and checks
     * the screen and request code.
     */
    private Intent purchaseScreen() {
        JniHelperInstance.requestPurchase("gem_100", "token-1");
        idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(IabHelper.ACTION_PURCHASE, started.intent.getAction());
        assertEquals(AppActivity.RC_REQUEST, started.requestCode);
        return started.intent;
    }

    @Test
    public void anUnpaidPurchaseIsReportedAsFailed() {
        start();
        shadowOf(activity).receiveResult(purchaseScreen(), Activity.RESULT_CANCELED, null);
        // A cancelled screen reports the failure code with an empty second argument.
        assertEquals(Collections.singletonList("nativePurchaseFinishedResponse(-1005, )"), nativeCalls());
    }

    @Test
    public void aPaidPurchaseIsConsumedAndReported() {
        start();
        // The paid result carries the purchase data and signature extras, as the billing screen
        // returns them.
        Intent paid = new Intent().putExtra(IabHelper.RESPONSE_INAPP_PURCHASE_DATA, JSON)
                .putExtra(IabHelper.RESPONSE_INAPP_SIGNATURE, "signature");
        shadowOf(activity).receiveResult(purchaseScreen(), Activity.RESULT_OK, paid);
        // The consume report carries 0, the product, the payload, the raw JSON and the signature,
        // in that order.
        assertEquals(Collections.singletonList("nativeConsumeFinishedResponse(0, gem_100, token-1, " + JSON + ", signature)"),
                nativeCalls());
    }

    @Test
    public void anOwnedItemIsConsumedAtStart() throws JSONException {
        // The purchase is added before start, so the inventory query made during start finds it,
        // with no purchase screen involved.
        IabHelper.OWNED.addPurchase(new Purchase("inapp", JSON, "signature"));
        start();
        assertEquals(Collections.singletonList("nativeConsumeFinishedResponse(0, gem_100, token-1, " + JSON + ", signature)"),
                nativeCalls());
    }

    @Test
    public void aFailedInventoryQueryReportsNothing() {
        start();
        // The listener is called directly with a failing result and a null inventory.
        activity.mGotInventoryListener.onQueryInventoryFinished(new IabResult(6, "Error refreshing inventory"), null);
        assertTrue(nativeCalls().isEmpty());
    }
}
