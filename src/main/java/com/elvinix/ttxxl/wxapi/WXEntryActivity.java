/*
 * Receives the outcome of a WeChat login request. onCreate builds the WeChat API with the app id,
 * registers it, and passes the launching intent to it, after which the SDK calls back onResp on
 * this activity. onResp maps an auth response's error code to a status string for
 * MainActivity.Ins.WXLoginReturn and then closes the activity.
 */
package com.elvinix.ttxxl.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.elvinix.ttxxl.JavaEastAndroidBasic;
import com.elvinix.ttxxl.JavaEastAndroidCommon;
import com.elvinix.ttxxl.MainActivity;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private IWXAPI wxapi = null;
	private final String APPID = JavaEastAndroidBasic.AppID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		JavaEastAndroidCommon.LogPrint("WXEntryActivity");

		JavaEastAndroidCommon.LogPrint("微信API_ING");
		if (wxapi == null) {
			wxapi = WXAPIFactory.createWXAPI(this, APPID);
			wxapi.registerApp(APPID);
			JavaEastAndroidCommon.LogPrint("微信API初始化成功");
		}
		
		// Parses the intent that launched this activity and dispatches the result to onReq or
		// onResp on this handler.
		wxapi.handleIntent(getIntent(), this);
	}

	/**
	 * Requests are ignored, and because only onResp calls finish, the activity stays open after
	 * one.
	 */
	@Override
	public void onReq(BaseReq baseReq) {}

	@Override
	public void onResp(BaseResp baseResp) {
		JavaEastAndroidCommon.LogPrint(String.valueOf(baseResp));
		JavaEastAndroidCommon.LogPrint(String.valueOf(baseResp.errCode));

		// Only auth responses reach MainActivity. A successful auth with code abc sends "OK#abc",
		// while the failure strings end in # with nothing after it.
		if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
			if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
				JavaEastAndroidCommon.LogPrint("登陆成功");
				// The cast relies on the type check above, and MainActivity.Ins must already be
				// set.
				MainActivity.Ins.WXLoginReturn("OK#" + ((SendAuth.Resp) baseResp).code);
			} else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
				JavaEastAndroidCommon.LogPrint("用户取消");
				MainActivity.Ins.WXLoginReturn("USER_CANCEL#");
			} else if (baseResp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
				JavaEastAndroidCommon.LogPrint("用户拒绝");
				MainActivity.Ins.WXLoginReturn("AUTH_DENIED#");
			} else {
				JavaEastAndroidCommon.LogPrint("其他错误");
				MainActivity.Ins.WXLoginReturn("OTHER_ERRORS#");
			}
		}

		// Runs for every response type, so this screen closes even when nothing was reported.
		finish();
	}

}
