/*
 * Robolectric tests of AppActivity's ad methods, called by name as Unity calls them and judged by
 * the AdMob, BannerLoad and WakeApp log tags and the Unity messages Start collects. Start.call
 * idles the main looper, so posted ad callbacks run, while the direct calls rely on those
 * callbacks staying queued.
 */
package com.evtarex.bvm;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdTest {

    @Test
    public void bannerLoadsAndIsDestroyedOnce() throws Exception {
        ActivityController<? extends AppActivity> controller = Start.launch();
        AppActivity activity = controller.get();
        Start.call(activity, "showAdBanner");
        assertEquals(singletonList("onAdLoaded "), Start.logs("BannerLoad"));
        Start.call(activity, "closeAdBanner");
        // Closing and showing again must not load a second banner; BannerLoad still holds a single
        // entry below.
        Start.call(activity, "showAdBanner");
        controller.pause().stop().destroy();
        assertEquals(singletonList("onAdLoaded "), Start.logs("BannerLoad"));
        assertEquals(1, Collections.frequency(Start.logs("AdMob"), "banner destroyed admob-banner-unit-id"));
    }

    @Test
    public void interstitialShownWhenLoadedAnsweredAtOnceWhenNot() throws Exception {
        AppActivity activity = Start.launch().get();
        Start.call(activity, "showAdInterstitial", "level_end");
        assertEquals(singletonList("Interstitial level_end"), Start.unity());
        assertEquals(asList("interstitial shown admob-interstitial-unit-id", "interstitial loaded admob-interstitial-unit-id"),
                lastTwo(Start.logs("AdMob")));

        // Direct call without idling: the reloaded ad shows but its posted close stays queued, so
        // "shown" gets no message, and "pause", finding nothing loaded, is answered at once.
        activity.showAdInterstitial("shown");
        activity.showAdInterstitial("pause");
        assertEquals(asList("Interstitial level_end", "Interstitial pause"), Start.unity());
    }

    @Test
    public void rewardedVideoRewardsWhenLoadedAndAnswersZeroWhenNot() throws Exception {
        AppActivity activity = Start.launch().get();
        Start.call(activity, "showAdRewardedVideo", "lives");
        assertEquals(asList("FromType", "Rewarded 1 lives"), Start.unity());
        assertEquals(asList("rewarded video shown admob-rewarded-unit-id", "rewarded video loaded admob-rewarded-unit-id"),
                lastTwo(Start.logs("AdMob")));

        activity.showAdRewardedVideo("shown");
        activity.showAdRewardedVideo("coins");
        // Each request first sends FromType; the queued reward leaves "shown" without one, and
        // "coins" gets "Rewarded 0" at once.
        assertEquals(asList("FromType", "Rewarded 1 lives", "FromType", "FromType", "Rewarded 0"), Start.unity());
    }

    @Test
    public void pushAdShowsOnceAtRightThirdAndClosesOnce() throws Exception {
        AppActivity activity = Start.launch().get();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        Start.call(activity, "showElect", "0", "0", "50", "50");
        Start.call(activity, "showElect", "0", "0", "50", "50");
        Start.call(activity, "closeElect");
        Start.call(activity, "closeElect");

        // A square a third of the width wide at the right edge, centred vertically less 10 px,
        // whatever the arguments: at 1080x1920 that is 720,770 360x360.
        String where = (width - width / 3) + "," + ((height - width / 3) / 2 - 10) + " " + width / 3 + "x" + width / 3;
        // Repeated shows and closes must each log only once.
        assertEquals(asList("show elect-app-id at " + where, "close elect-app-id"), Start.logs("WakeApp"));
    }

    /**
     * Needs two or more messages, or subList throws.
     */
    private static List<String> lastTwo(List<String> messages) {
        return messages.subList(messages.size() - 2, messages.size());
    }
}
