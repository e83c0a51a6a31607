// Stand-in for the Facebook SDK: no SDK is initialized here, so it has no context to give.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {

    public static void setApplicationId(String applicationId) {
        Log.d("Facebook", "setApplicationId " + applicationId);
    }

    public static Context getApplicationContext() {
        return null;
    }
}
