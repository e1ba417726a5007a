/*
 * Robolectric tests for the common bridge. They cover toasts and logs from any thread, the ad
 * helper running SDK calls on the main looper, the choice of show overload when no activity is
 * given, and an Eridanus pre-draw hook. Each fake ad built below reports through call(), which
 * appends to calls and marks any call made off the main thread. name() turns the activity and the
 * content view into readable words, so the expected lists can be plain strings compared in order.
 */
package com.elvinix.ttxxl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.qq.e.mediation.interfaces.BaseBannerAd;
import com.qq.e.mediation.interfaces.BaseInterstitialAd;
import com.qq.e.mediation.interfaces.BaseNativeUnifiedAd;
import com.qq.e.mediation.interfaces.BaseRewardAd;
import com.qq.e.mediation.interfaces.BaseSplashAd;
import com.tencent.turingfd.sdk.ams.au.Eridanus;

import ad.mediation.AdMainThreadHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {
    private MainActivity activity;
    /**
     * Each test gets a new instance under JUnit, so this list starts empty in every test.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void start() {
        // setup() takes MainActivity through create, start and resume, so its window and content
        // view exist before any test body runs.
        activity = Unity.start();
    }

    @Test
    public void printsLogAndToastFromAnyThread() throws InterruptedException {
        JavaEastAndroidCommon.LogPrint("log only");
        // Joining the thread ensures ToastPrint has returned before the check below. The toast is
        // still waiting on the main looper, which Robolectric only runs on idle().
        Thread background = new Thread(() -> JavaEastAndroidCommon.ToastPrint("from background"));
        background.start();
        background.join();
        // LogPrint shows no toast, and the background toast has not been shown yet.
        assertNull(ShadowToast.getTextOfLatestToast());

        // Running the queued main-thread work is what shows the background toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("from background", ShadowToast.getTextOfLatestToast());
        JavaEastAndroidCommon.Print("print");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("print", ShadowToast.getTextOfLatestToast());
        // All three calls are expected to log under connecterName, including the toast-only call
        // made from the background thread.
        assertTrue(Unity.logs(JavaEastAndroidBasic.connecterName).containsAll(List.of("log only", "from background", "print")));
    }

    @Test
    public void adCallsRunOnMainThreadAheadOfQueuedMessages() {
        ViewGroup container = activity.findViewById(android.R.id.content);
        // This message is posted before any ad call. The expected list ends with it, which proves
        // the helper's work jumps ahead of work already queued.
        new Handler(Looper.getMainLooper()).post(() -> calls.add("queued"));
        AdMainThreadHelper.loadBannerAd(banner());
        AdMainThreadHelper.loadFullScreenInterstitialAd(interstitial());
        AdMainThreadHelper.showFullScreenInterstitialAd(interstitial(), activity);
        AdMainThreadHelper.loadNativeAdData(nativeAd(), 3);
        AdMainThreadHelper.loadRewardAd(reward());
        AdMainThreadHelper.showRewardAd(reward(), activity);
        AdMainThreadHelper.fetchSplashAdOnly(splash());
        AdMainThreadHelper.showSplashAd(splash(), container);
        AdMainThreadHelper.loadInterstitialAd(interstitial());
        AdMainThreadHelper.showInterstitialAd(interstitial(), activity);
        AdMainThreadHelper.showInterstitialAsPopup(interstitial(), activity);
        // Nothing has run yet, even though the test itself is on the main thread, so every helper
        // call only queues its work.
        assertTrue(calls.isEmpty());

        shadowOf(Looper.getMainLooper()).idle();
        // The expected order is the exact reverse of the calls above: showInterstitialAsPopup runs
        // first and the banner loadAD runs last before "queued". That is the order you get when
        // each call goes to the front of the main queue. No entry carries the off-thread suffix.
        assertEquals(List.of("showAsPopupWindow(activity)", "show(activity)", "loadAd", "showAd(container)",
                "fetchAdOnly", "showAD(activity)", "loadAD", "loadData(3)", "showFullScreenAD(activity)",
                "loadFullScreenAD", "loadAD", "queued"), calls);
    }

    @Test
    public void nullActivityPicksTheShowWithoutActivity() {
        // With a null activity, each helper is expected to call the overload that takes no
        // activity. The run order is again the reverse of the calls.
        AdMainThreadHelper.showRewardAd(reward(), null);
        AdMainThreadHelper.showInterstitialAd(interstitial(), null);
        AdMainThreadHelper.showInterstitialAsPopup(interstitial(), null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("showAsPopupWindow()", "show()", "showAD()"), calls);
    }

    @Test
    public void accessibilityHookRunsOnceAndLetsDrawingGoOn() {
        // The count sits in a one-element array so the anonymous class below can change it.
        int[] preDraws = {0};
        Eridanus hook = new Eridanus(activity.getWindow(), "hook", null) {
            @Override
            public boolean onPreDraw() {
                preDraws[0]++;
                // Returning the superclass's answer keeps the hook's own behaviour; the test only
                // counts the calls.
                return super.onPreDraw();
            }
        };
        ViewTreeObserver observer = activity.getWindow().getDecorView().getViewTreeObserver();
        observer.addOnPreDrawListener(hook);

        // dispatchOnPreDraw returns true when a listener cancels the draw, so false means drawing
        // goes on.
        assertFalse("draw cancelled", observer.dispatchOnPreDraw());
        observer.dispatchOnPreDraw();
        // The second dispatch does not reach the hook, so it runs only once.
        assertEquals(1, preDraws[0]);
    }

    private void call(String method) {
        // Any call made off the main thread gets a suffix, which makes the exact list comparisons
        // fail.
        calls.add(Looper.myLooper() == Looper.getMainLooper() ? method : method + " off the main thread");
    }

    private String name(Object argument) {
        // The checks use identity, not equality. Any other value, null included, falls through to
        // String.valueOf, which gives "null".
        return argument == activity ? "activity"
                : argument == activity.findViewById(android.R.id.content) ? "container" : String.valueOf(argument);
    }

    private BaseBannerAd banner() {
        return new BaseBannerAd() {
            @Override public void loadAD() { call("loadAD"); }
        };
    }

    private BaseNativeUnifiedAd nativeAd() {
        return new BaseNativeUnifiedAd() {
            @Override public void loadData(int count) { call("loadData(" + count + ")"); }
        };
    }

    private BaseRewardAd reward() {
        return new BaseRewardAd() {
            @Override public void loadAD() { call("loadAD"); }
            @Override public void showAD() { call("showAD()"); }
            @Override public void showAD(Activity a) { call("showAD(" + name(a) + ")"); }
        };
    }

    private BaseSplashAd splash() {
        return new BaseSplashAd() {
            @Override public void fetchAdOnly() { call("fetchAdOnly"); }
            @Override public void showAd(ViewGroup c) { call("showAd(" + name(c) + ")"); }
        };
    }

    private BaseInterstitialAd interstitial() {
        // Each call returns a new ad, so the ads used in one test share nothing except the calls
        // list.
        return new BaseInterstitialAd() {
            @Override public void loadAd() { call("loadAd"); }
            @Override public void show() { call("show()"); }
            @Override public void show(Activity a) { call("show(" + name(a) + ")"); }
            @Override public void showAsPopupWindow() { call("showAsPopupWindow()"); }
            @Override public void showAsPopupWindow(Activity a) { call("showAsPopupWindow(" + name(a) + ")"); }
            @Override public void loadFullScreenAD() { call("loadFullScreenAD"); }
            @Override public void showFullScreenAD(Activity a) { call("showFullScreenAD(" + name(a) + ")"); }
        };
    }
}
