// Stand-in for the Unity engine's player view: no engine runs here. UnitySendMessage writes
// each message for the game to the log under the tag "UnitySendMessage", so that a run and a
// test can read what the game got.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static final String TAG = "UnitySendMessage";

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Unity would call method on that GameObject; this only logs.
        Log.i(TAG, gameObject + "." + method + "(" + message + ")");
    }
}
