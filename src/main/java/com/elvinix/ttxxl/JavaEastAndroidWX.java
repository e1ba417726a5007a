/*
 * Bridges WeChat login for the game. ModInit stores the app ID and has MainActivity create and
 * register the WeChat API, which sets isReady through ModInitReturn. Login sends the auth request
 * only after that; otherwise it reports "ModNotInit" back to Unity.
 */
package com.elvinix.ttxxl;

import android.util.Log;

public class JavaEastAndroidWX
{

    //-----------配置

    public static boolean isReady = false;



    //-----------MOD
    //1-初始化MOD
    public static void ModInit(String AppID)
    {

        JavaEastAndroidBasic.AppID = AppID;

        MainActivity.Ins.WxInit();

    }


    //----------登录

    //1 - [调] 登录
    public static void Login( String args)
    {
        Log.d(JavaEastAndroidBasic.connecterName,"Login" );

        if(isReady)
            MainActivity.Ins.WxLogin();
        else
            MainActivity.Ins.WXLoginReturn("ModNotInit");
    }

}
