// Stand-in for AdMob: a banner view; the network always fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Logs and reports onAdLoaded at once, every time; AdMob loads over the network and may fail.
     */
    public void loadAd(AdRequest request) {
        Log.d("AdMob", "banner " + adSize + " loaded " + adUnitId);
        adListener.onAdLoaded();
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        Log.d("AdMob", "banner destroyed " + adUnitId);
    }
}
