/*
 * One Robolectric test of the state right after launch: UnityPlayer first in the content view,
 * then a container holding an AdView, with interstitial, rewarded and TalkingData already set up.
 */
package com.evtarex.bvm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchShowsUnityWithBannerAtBottomAndLoadsAds() throws Exception {
        AppActivity activity = Start.launch().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        ViewGroup bannerContainer = (ViewGroup) content.getChildAt(1);
        View banner = bannerContainer.getChildAt(0);
        assertTrue(banner instanceof AdView);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        // getRules() is indexed by verb; TRUE (-1) under ALIGN_PARENT_BOTTOM pins the banner to
        // its container's bottom.
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        assertTrue(Start.logs("AdMob").contains("interstitial loaded admob-interstitial-unit-id"));
        assertTrue(Start.logs("AdMob").contains("rewarded video loaded admob-rewarded-unit-id"));
        // init must be TalkingData's first line; the other tests count launch lines from it.
        assertEquals("init talking-app-id talking-channel-id", Start.logs("TalkingData").get(0));
    }
}
