// Stand-in for Kuaishou's monitoring SDK (an ad service, not rebuilt): keeps the config and logs
// each event under the tag "TurboAgent" with the app id and name; an event before init is refused.
package com.kwai.monitor.log;

import android.util.Log;

public class TurboAgent {
    private static final String TAG = "TurboAgent";
    private static TurboConfig config;

    public static void init(TurboConfig turboConfig) {
        config = turboConfig;
        report("init channel=" + config.appChannel + " debug=" + config.enableDebug);
    }

    public static void onAppActive() {
        report("onAppActive");
    }

    public static void onGameWatchRewardVideo() {
        report("onGameWatchRewardVideo");
    }

    private static void report(String event) {
        if (config == null) {
            Log.w(TAG, event + " refused: not initialised");
        } else {
            Log.i(TAG, event + " appId=" + config.appId + " appName=" + config.appName);
        }
    }
}
