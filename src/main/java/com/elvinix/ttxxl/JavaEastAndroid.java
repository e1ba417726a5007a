/*
 * Forwards the game's Init call to the running MainActivity, so MainActivity.Ins must already have
 * been set by its onCreate.
 */
package com.elvinix.ttxxl;

import android.app.Activity;

public class JavaEastAndroid {

    //--------初始化

    //2.1 - 初始化 - 游戏主函数
    public static void Init( Activity mainActivity )
    {
        MainActivity.Ins.Init(mainActivity);
    }



}
