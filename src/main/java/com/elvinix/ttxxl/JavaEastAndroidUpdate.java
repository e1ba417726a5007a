/*
 * Static update entry points the game calls, each delegating to MainActivity.Ins: install an APK
 * from a path, send back whether installs from this app are allowed, or ask the user to allow
 * them.
 */
package com.elvinix.ttxxl;

public class JavaEastAndroidUpdate {

    //--------------安装

    //1 - [调] 安装软件
    public static void Install( String FilePath )
    {
        MainActivity.Ins.Install(FilePath);
    }

    //2 - [调] 检测安装权限
    public static void CheckInstallPermission()
    {
        MainActivity.Ins.checkInstallPermission();
    }

    //3 - [调] 打开安装权限
    public static void OpenInstallPermission()
    {
        MainActivity.Ins.OpenInstallPermission();
    }

}
