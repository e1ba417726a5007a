/*
 * Stores the certificate passed by the game, then has MainActivity load the native library and
 * start the OAID SDK.
 */
package com.elvinix.ttxxl;

public class JavaEastAndroidOAID {

    //----------配置

    public static boolean isReady = false;

    //----------模块状态 - 初始化

    //1 - [调] 初始化MOD
    public static void ModInit( String cert)
    {
        // Must come before OAIDInit, because initOaidSdk reads OAIDCert when it registers the
        // certificate.
        JavaEastAndroidBasic.OAIDCert = cert;
        MainActivity.Ins.OAIDInit();
    }

}
