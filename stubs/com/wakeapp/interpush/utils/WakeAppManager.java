// Stand-in for the WakeApp push ad SDK: hands out a push ad that always shows.
package com.wakeapp.interpush.utils;

import android.app.Activity;
import android.util.Log;

import com.wakeapp.interpush.ad.iface.AD;
import com.wakeapp.interpush.ad.iface.AdListen;

/**
 * Loads no ad, unlike the real SDK: show logs and calls onShow; onPrepare, onClick and onFailure
 * never fire.
 */
public class WakeAppManager {

    private final String appId;

    private WakeAppManager(String appId) {
        this.appId = appId;
    }

    public static WakeAppManager getManager(Activity activity, String appId) {
        return new WakeAppManager(appId);
    }

    public AD interPush(final AdListen listener) {
        return new AD() {
            private String where;

            @Override
            public void setPosAndWH(int x, int y, int width, int height) {
                where = x + "," + y + " " + width + "x" + height;
            }

            @Override
            public void show() {
                Log.d("WakeApp", "show " + appId + " at " + where);
                listener.onShow("interpush");
            }

            @Override
            public void close() {
                Log.d("WakeApp", "close " + appId);
                listener.onClose();
            }
        };
    }

    public static void destory() {
    }
}
