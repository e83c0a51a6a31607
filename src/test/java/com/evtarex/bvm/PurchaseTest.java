/*
 * Robolectric tests of AppActivity's purchase methods, where BillingClient's static paid switch
 * decides whether launchBillingFlow buys or reports USER_CANCELED. Each test checks the Billing,
 * TalkingData and Unity logs for item buys, subscriptions and restores.
 */
package com.evtarex.bvm;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /**
     * paid is static and outlives a test, so each test is left unpaid for the next.
     */
    @After
    public void unpaid() {
        BillingClient.setPaid(false);
    }

    @Test
    public void buyItemUnpaidRequestsChargeButGivesNothing() throws Exception {
        AppActivity activity = Start.launch().get();
        Start.call(activity, "onBuyGoods", "gem", "0.99", "100");

        assertEquals(singletonList("FromType"), Start.unity());
        // Word 1 is left out because it changes per call, being the order id the next test reads;
        // "100" is expected back as 100.0.
        String[] request = last(Start.logs("TalkingData")).split(" ");
        assertEquals(asList("onChargeRequest", "gem", "0.99", "USD", "100.0", "GPP"),
                asList(request[0], request[2], request[3], request[4], request[5], request[6]));
        assertEquals(singletonList("launchBillingFlow gem inapp unpaid"), Start.logs("Billing"));
    }

    @Test
    public void buyItemPaidChargesConsumesAndGivesItem() throws Exception {
        AppActivity activity = Start.launch().get();
        BillingClient.setPaid(true);
        Start.call(activity, "onBuyGoods", "gem", "0.99", "100");

        // Index 3 is the onChargeRequest line that follows the three launch lines; its second word
        // is the order id.
        String orderId = Start.logs("TalkingData").get(3).split(" ")[1];
        assertEquals("onChargeSuccess " + orderId, last(Start.logs("TalkingData")));
        assertEquals(asList("launchBillingFlow gem inapp paid", "consume gem"), Start.logs("Billing"));
        assertEquals(asList("FromType", "BuyGoods gem"), Start.unity());
    }

    @Test
    public void buySubscriptionPaidGivesItAndCheckFindsItRenewing() throws Exception {
        AppActivity activity = Start.launch().get();
        Start.call(activity, "onDetectionSubscribe", "vip");
        // Nothing has been bought yet, so no message at all.
        assertTrue(Start.unity().isEmpty());

        BillingClient.setPaid(true);
        Start.call(activity, "onBuySubscribe", "vip", "4.99", "1");
        assertEquals("launchBillingFlow vip subs paid", Start.logs("Billing").get(0));
        Start.call(activity, "onDetectionSubscribe", "vip");
        // The first message comes from the purchase, the second from the check.
        assertEquals(asList("BuyGoods vip", "BuyGoods vip 1"), Start.unity());
    }

    @Test
    public void restoreGivesOnlyItemsInHistory() throws Exception {
        AppActivity activity = Start.launch().get();
        BillingClient.setPaid(true);
        Start.call(activity, "onBuyGoods", "gem", "0.99", "100");
        Start.call(activity, "onRestoreIAP", "coin");
        Start.call(activity, "onRestoreIAP", "gem");

        // coin was never bought and gives nothing; gem, though consumed, stays in the history and
        // is given again.
        assertEquals(asList("FromType", "BuyGoods gem", "BuyGoods gem"), Start.unity());
    }

    /**
     * Throws on an empty list.
     */
    private static String last(List<String> messages) {
        return messages.get(messages.size() - 1);
    }
}
