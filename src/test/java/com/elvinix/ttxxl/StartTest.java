/*
 * Checks that launching MainActivity and calling Init puts a UnityPlayer in the content view,
 * records the activity as Ins, marks it ready, and sends Unity exactly one init report.
 */
package com.elvinix.ttxxl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launchMakesUnityViewAndReportsInit() {
        // isReady is static and is reset so this test sees Init set it.
        MainActivity.isReady = false;
        MainActivity activity = Unity.start();
        JavaEastAndroid.Init(activity);

        assertSame(activity, MainActivity.Ins);
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        // The whole heard list is compared, so any extra message sent at launch or init would fail
        // the test.
        assertEquals("[EastAndroidProject.ModInitReturn(JavaEastAndroid)]", Unity.heard().toString());
        assertTrue(MainActivity.isReady);
    }
}
