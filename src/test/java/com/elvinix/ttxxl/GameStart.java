package com.elvinix.ttxxl;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// The start: Android launches MainActivity, then this plays the game's part, calling the bridges
// as its C# does, and prints the logs, "Unity" lines being what the game hears.
// Run with: mvn -q test -Dtest=GameStart
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void run() throws InterruptedException {
        // Sends the logs to standard output, so a run prints what the game would hear.
        ShadowLog.stream = System.out;
        MainActivity activity = Unity.start();
        // The OAID printed below is read from this setting.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-android-id");

        JavaEastAndroid.Init(activity);
        JavaEastAndroidWX.ModInit("wx-app-id");
        JavaEastAndroidWX.Login("");
        JavaEastAndroidOAID.ModInit("-----BEGIN CERTIFICATE-----\nstart\n-----END CERTIFICATE-----");
        JavaEastAndroidKuaiShou.ModInit("ks-app-id", "ttxxl");
        JavaEastAndroidUpdate.CheckInstallPermission();
        // Runs the posted work, the OAID answer among it, before the OAID is printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("OAID: " + GetOaidObject.getInstance().getOaid());

        // KuaiShou sets itself up later. This waits up to 100 × 50 ms = 5 s so that its logs
        // appear before the run ends.
        for (int i = 0; i < 100 && !JavaEastAndroidKuaiShou.isReady; i++) {
            Thread.sleep(50);
        }
    }
}
