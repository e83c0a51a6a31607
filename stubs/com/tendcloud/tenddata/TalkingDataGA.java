// Stand-in for TalkingData's game analytics: logs what it is given.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

/**
 * Only logs init and events, with empty onPause and onResume; the real SDK reports events and
 * tracks sessions.
 */
public class TalkingDataGA {

    public static void init(Context context, String appId, String channelId) {
        Log.d("TalkingData", "init " + appId + " " + channelId);
    }

    public static String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("TalkingData", Context.MODE_PRIVATE);
        if (!prefs.contains("deviceId")) {
            prefs.edit().putString("deviceId", UUID.randomUUID().toString()).apply();
        }
        return prefs.getString("deviceId", null);
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onEvent(String eventId) {
        Log.d("TalkingData", "onEvent " + eventId);
    }

    public static void onEvent(String eventId, Map<String, Object> eventData) {
        Log.d("TalkingData", "onEvent " + eventId + " " + eventData);
    }
}
