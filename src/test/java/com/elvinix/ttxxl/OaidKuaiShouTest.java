/*
 * Tests for the OAID and KuaiShou modules. The OAID module answers through the main looper, so it
 * needs an idle before results appear. A refused certificate still reports init, and a later valid
 * one is accepted. The KuaiShou agent is set up about two seconds after ModInit, so those tests
 * poll a static ready flag.
 */
package com.elvinix.ttxxl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OaidKuaiShouTest {
    /**
     * The text is shaped like a PEM certificate, trimmed begin and end markers included, which is
     * what a valid certificate is expected to look like.
     */
    private static final String CERT = "-----BEGIN CERTIFICATE-----\nMIIBtest\n-----END CERTIFICATE-----\n";

    private MainActivity activity;

    @Before
    public void start() {
        // isReady is static, so it is reset here; otherwise awaitKuaiShou could pass on an earlier
        // test's init.
        JavaEastAndroidKuaiShou.isReady = false;
        activity = Unity.start();
    }

    @Test
    public void oaidArrivesOnceTheCertIsAcceptedAndARefusalIsRetried() {
        // The OAID expected below is this ANDROID_ID value.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");

        JavaEastAndroidOAID.ModInit("not a certificate");
        shadowOf(Looper.getMainLooper()).idle();
        // The module keeps the certificate text even when it is refused.
        assertEquals("not a certificate", JavaEastAndroidBasic.OAIDCert);
        assertTrue(Unity.logs("GetOaidObject").containsAll(List.of("getDeviceIds: cert init failed", "OAIDManager: supplier == null")));
        assertNull(GetOaidObject.getInstance().getOaid());

        JavaEastAndroidOAID.ModInit(CERT);
        // The OAID is still null right after ModInit; it only arrives once the main looper runs.
        assertNull(GetOaidObject.getInstance().getOaid());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a1b2c3d4", GetOaidObject.getInstance().getOaid());
        // Two reports, one for each ModInit, so the refused attempt also reports init.
        assertEquals(2, Unity.heard().stream().filter("EastAndroidProject.ModInitReturn(JavaEastAndroidOAID)"::equals).count());
        assertTrue(JavaEastAndroidOAID.isReady);
    }

    @Test
    public void kuaiShouAgentIsSetUpAboutTwoSecondsLater() throws InterruptedException {
        JavaEastAndroidKuaiShou.ModInit("ks-id", "ks-name");
        // Nothing reaches the agent at once; its setup is delayed.
        assertTrue(Unity.logs("TurboAgent").isEmpty());

        awaitKuaiShou();
        assertEquals(List.of("init channel=test_appChannel debug=true appId=ks-id appName=ks-name",
                "onAppActive appId=ks-id appName=ks-name"), Unity.logs("TurboAgent"));
        assertTrue(Unity.heard().contains("EastAndroidProject.ModInitReturn(JavaEastAndroidKuaiShou)"));
    }

    @Test
    public void rewardEventReachesTheAgentOnlyAfterInit() throws InterruptedException {
        JavaEastAndroidKuaiShou.onGameWatchRewardVideo();
        // An empty log means the event never reached the agent at all, since a call made before
        // init would still log a refusal under this tag.
        assertTrue(Unity.logs("TurboAgent").isEmpty());

        JavaEastAndroidKuaiShou.ModInit("ks-id", "ks-name");
        awaitKuaiShou();
        JavaEastAndroidKuaiShou.onGameWatchRewardVideo();
        assertTrue(Unity.logs("TurboAgent").contains("onGameWatchRewardVideo appId=ks-id appName=ks-name"));
    }

    private static void awaitKuaiShou() throws InterruptedException {
        long started = System.currentTimeMillis();
        // This polls up to 200 times at 50 ms, about 10 seconds at most.
        for (int i = 0; i < 200 && !JavaEastAndroidKuaiShou.isReady; i++) {
            Thread.sleep(50);
        }
        assertTrue(JavaEastAndroidKuaiShou.isReady);
        // At least 1900 ms must pass, which confirms the roughly two-second delay before the agent
        // is ready.
        assertTrue(System.currentTimeMillis() - started >= 1900);
    }
}
