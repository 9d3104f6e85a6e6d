// Stand-in for the Unity engine's activity: it makes a UnityPlayer view its content, as Unity's
// does; the game itself does not run here.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

/**
 * Lifecycle calls reach no player, unlike Unity's activity.
 */
public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }
}
