/*
 * Logging helpers for the bridge. Every message goes to the Android info log under connecterName.
 * ToastPrint and Print also show it as a short toast, which is posted through the Unity splash
 * Utilities runner because a Toast has to be shown from the UI thread.
 */
package com.elvinix.ttxxl;

import android.util.Log;
import android.widget.Toast;

import com.unity3d.splash.services.core.misc.Utilities;

public class JavaEastAndroidCommon {

    //----------基础打印函数

    //1 - 安卓端打印
    public static void LogPrint(String msg)
    {
        Log.i(JavaEastAndroidBasic.connecterName, msg);
    }
    //2 - 提示框打印
    public static void ToastPrint(String msg)
    {

        Log.i(JavaEastAndroidBasic.connecterName, msg);

        Utilities.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                // Uses MainActivity.Ins for the context, so this requires onCreate to have set it
                // before the runnable runs.
                Toast.makeText(MainActivity.Ins.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
    //3 - 提示框打印
    public static void Print(String msg)
    {

        Log.i(JavaEastAndroidBasic.connecterName, msg);

        Utilities.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainActivity.Ins.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


}
