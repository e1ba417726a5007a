// Stand-in for the Unity engine's player view (the engine is not rebuilt). UnitySendMessage logs
// under the tag "Unity" what the game would receive, as "gameObject.method(message)".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    public View getView() {
        return this;
    }

    /**
     * This only logs the call. In Unity it calls the named method on the named GameObject.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
