// Stand-in for the Unity engine's player view: a plain view, and the message channel to the game's scripts.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String object, String method, String message) {
        Log.d("Unity", object + "." + method + ": " + message);
    }
}
