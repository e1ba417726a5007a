/*
 * Tests for the WeChat bridge, using WeChatStandIn as the installed WeChat app. They check that
 * ModInit registers the app id once, that Login sends an auth request only after init, and how
 * each answer maps to a message for Unity. They also check that the entry activity finishes
 * whatever the answer.
 */
package com.elvinix.ttxxl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.tencent.mm.WeChatStandIn;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws ReflectiveOperationException {
        // The WeChat package is installed with the signature the SDK checks before it talks to
        // WeChat.
        WeChatStandIn.install();
        // isReady is static and is reset so each test starts uninitialised.
        JavaEastAndroidWX.isReady = false;
        Unity.start();
    }

    @Test
    public void modInitRegistersOneApiForTheAppId() {
        JavaEastAndroidWX.ModInit("wx0123456789");
        JavaEastAndroidWX.ModInit("wx0123456789");

        List<Intent> registered = shadowOf(app).getBroadcastIntents();
        // Calling ModInit twice gives one registration broadcast, so a repeat init does not
        // register again.
        assertEquals(1, registered.size());
        assertEquals("weixin://registerapp?appid=wx0123456789", registered.get(0).getStringExtra("_mmessage_content"));
        assertTrue(Unity.heard().contains("EastAndroidProject.ModInitReturn(JavaEastAndroidWX)"));
        assertTrue(JavaEastAndroidWX.isReady);
    }

    @Test
    public void loginSendsAuthRequestToWeChatOnlyAfterInit() {
        JavaEastAndroidWX.Login("");
        assertTrue(Unity.heard().contains("EastAndroidProject.WXLoginReturn(ModNotInit)"));
        // Before init, Login only reports ModNotInit and starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        JavaEastAndroidWX.ModInit("wx0123456789");
        JavaEastAndroidWX.Login("");
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(WeChatStandIn.PACKAGE, request.getComponent().getPackageName());
        assertEquals(1, request.getIntExtra("_wxapi_command_type", 0));
        assertEquals("snsapi_userinfo", request.getStringExtra("_wxapi_sendauth_req_scope"));
        // The request asks for the userinfo scope and carries a fixed state value.
        assertEquals("xiaoyixiao", request.getStringExtra("_wxapi_sendauth_req_state"));
    }

    @Test
    public void answersReachUnityAndTheEntryActivityFinishes() throws ClassNotFoundException {
        assertAnswer(auth(BaseResp.ErrCode.ERR_OK, "code42"), "OK#code42");
        assertAnswer(auth(BaseResp.ErrCode.ERR_USER_CANCEL, null), "USER_CANCEL#");
        assertAnswer(auth(BaseResp.ErrCode.ERR_AUTH_DENIED, null), "AUTH_DENIED#");
        // ERR_COMM falls under OTHER_ERRORS. Every error answer ends in "#" with nothing after it,
        // because code is null.
        assertAnswer(auth(BaseResp.ErrCode.ERR_COMM, null), "OTHER_ERRORS#");
        // A share answer, not an auth answer, sends Unity nothing, yet the entry activity still
        // finishes.
        assertAnswer(new SendMessageToWX.Resp(), null);
    }

    private static SendAuth.Resp auth(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        return resp;
    }

    private static void assertAnswer(BaseResp resp, String heard) throws ClassNotFoundException {
        // Only the messages heard after this point are compared, so earlier answers do not count.
        List<String> before = Unity.heard();
        Activity entry = WeChatStandIn.answer(resp, "com.elvinix.ttxxl.wxapi.WXEntryActivity");

        List<String> now = Unity.heard();
        assertEquals(heard == null ? List.of() : List.of("EastAndroidProject.WXLoginReturn(" + heard + ")"),
                now.subList(before.size(), now.size()));
        assertTrue(entry.isFinishing());
    }
}
