/*
 * The Unity player activity that the bridge classes route through: onCreate publishes it in the
 * static Ins, and the WX, OAID, update and TurboAgent helpers call its methods. Each module's
 * setup ends in ModInitReturn, which sets that module's isReady flag and sends the class name to
 * the Unity object named connecterName. It also creates the WeChat API and sends login requests,
 * starts the OAID SDK, checks and requests the unknown-sources install permission, and launches
 * the system installer for an APK.
 */
package com.elvinix.ttxxl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;

public class MainActivity extends UnityPlayerActivity {

    //-----------配置

    public static MainActivity Ins = null;
    /**
     * Becomes true when onCreate reports "JavaEastAndroid" through ModInitReturn.
     */
    public static boolean isReady = false;


    //-----------函数

    //生命周期 - 初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before ModInitReturn and before any bridge call, since every helper class reaches
        // this activity through Ins.
        Ins = this;
        mUnityPlayer.getView();

        //初始化完成
        ModInitReturn("JavaEastAndroid");

    }

    //1 - 初始化 - 游戏主函数
    public void Init( Activity mainActivity )
    {
        context = mainActivity;
    }

    //2 - 打开安装权限
    public void OpenInstallPermission()
    {
        // Not cancellable, so the user must pick a button. Declining shows a toast and finishes
        // this activity itself, not just the dialog. Accepting opens the system settings page.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("请开启未知来源权限")
                .setMessage("应用安装更新需要开启此权限，请您前往开启")
                .setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        JavaEastAndroidCommon.ToastPrint("您拒绝了权限，应用无法正常更新安装！");
                        finish();
                    }
                })
                .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        toInstallPermissionSettingActivity();
                    }
                }).create();
        alertDialog.show();
    }

    //3 - 检查是否开启权限
    public void checkInstallPermission()
    {
        //--------Android8以下直接允许安装
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 当版本大于Android8时，需要获取安装应用的权限
            boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
            // The answer goes to the InstallPermission method of the Unity object as the string
            // "true" or "false". Below Android 8 there is no per-app install permission, so that
            // branch always sends "true".
            if (!haveInstallPermission) {
                UnityPlayer.UnitySendMessage(JavaEastAndroidBasic.connecterName,"InstallPermission",String.valueOf( false ) );
            }
            //有权限
            else
                UnityPlayer.UnitySendMessage(JavaEastAndroidBasic.connecterName,"InstallPermission",String.valueOf( true ) );
        }
        //Android8以下直接允许安装
        else
            UnityPlayer.UnitySendMessage(JavaEastAndroidBasic.connecterName,"InstallPermission",String.valueOf( true ) );
    }
    //4 - 跳转到开启未知应用-设置页面
    private void toInstallPermissionSettingActivity()
    {
        //注意这个是8.0新API
        Uri packageURI = Uri.parse("package:" + getPackageName());
        // The "package:" URI opens the settings screen on this app's own entry. The outcome comes
        // back to onActivityResult under REQUEST_CODE_INSTALL_PERMISSION.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,packageURI);
        //进入到设置界面
        startActivityForResult(intent,REQUEST_CODE_INSTALL_PERMISSION);
    }
    //5 - 回调函数
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_INSTALL_PERMISSION:
                // The outcome is only logged and Unity is not told, so the game has to call
                // checkInstallPermission again to learn the new state.
                if (resultCode == Activity.RESULT_OK) {
                    JavaEastAndroidCommon.LogPrint("权限请求完成  REQUEST_CODE_INSTALL_PERMISSION");
                }
                else
                    JavaEastAndroidCommon.LogPrint("权限REQUEST_CODE_INSTALL_PERMISSION 请求失败");
                break;
        }
    }

    //6 - 初始化-函数返回
    public void ModInitReturn( String ClassName )
    {
        // An unknown name only skips the flag update; the log line and the Unity message are still
        // sent. For example, ModInitReturn("JavaEastAndroidWX") sets JavaEastAndroidWX.isReady and
        // sends "JavaEastAndroidWX" to ModInitReturn on the Unity side.
        switch(ClassName)
        {
            case "JavaEastAndroid":
                isReady = true;
                break;
            case "JavaEastAndroidWX":
                JavaEastAndroidWX.isReady = true;
                break;
            case "JavaEastAndroidOAID":
                JavaEastAndroidOAID.isReady = true;
                break;
            case "JavaEastAndroidKuaiShou":
                JavaEastAndroidKuaiShou.isReady = true;
                break;
            default:
                break;
        }

        JavaEastAndroidCommon.LogPrint( ClassName + " --  初始化成功" );
        UnityPlayer.UnitySendMessage(JavaEastAndroidBasic.connecterName,"ModInitReturn", ClassName);
    }


    //------------常量

    protected final static int REQUEST_CODE_INSTALL_PERMISSION = 2;

    public static String[] permissionsREAD = {"android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE"};



    //------------微信

    //-----------定义

    private IWXAPI wxapi = null;
    private Context context = null;


    //---------函数

    //1 - 微信初始化
    public void WxInit()
    {
        JavaEastAndroidCommon.LogPrint("启动");
        JavaEastAndroidCommon.LogPrint("微信M_API_ING");
        // The API is created and registered at most once, using the AppID stored by
        // JavaEastAndroidWX.ModInit. Later calls reuse it and still report success.
        if(wxapi == null)
        {
            JavaEastAndroidCommon.LogPrint( JavaEastAndroidBasic.AppID );
            wxapi = WXAPIFactory.createWXAPI(UnityPlayer.currentActivity.getApplicationContext(), JavaEastAndroidBasic.AppID);
            wxapi.registerApp(JavaEastAndroidBasic.AppID);
        }
        JavaEastAndroidCommon.LogPrint("微信M_API初始化成功");
        ModInitReturn("JavaEastAndroidWX");
    }

    //2 - 登陆
    public void WxLogin()
    {
        JavaEastAndroidCommon.LogPrint("微信登陆请求开始建立");
        SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope asks for user-info access. state is a fixed string that WeChat
        // returns with its response.
        req.scope = "snsapi_userinfo";
        req.state = "xiaoyixiao";
        JavaEastAndroidCommon.LogPrint("微信登陆请求开始发送");
        // Needs wxapi from WxInit; JavaEastAndroidWX.Login guards this with isReady. The login
        // result is not handled in this method.
        wxapi.sendReq(req);
        JavaEastAndroidCommon.LogPrint("微信登陆请求完成");
    }

    //3 - 返回登录信息
    public void WXLoginReturn( String status )
    {
        JavaEastAndroidCommon.LogPrint("M WX");

        // Sends status to WXLoginReturn on the Unity object, for example the "ModNotInit" string
        // from JavaEastAndroidWX.Login.
        UnityPlayer.UnitySendMessage(JavaEastAndroidBasic.connecterName,"WXLoginReturn", status);
    }



    //------------------OAID

    public void OAIDInit()
    {
        // Loads the native library before initOaidSdk calls into MdidSdkHelper. If the library is
        // absent, this throws UnsatisfiedLinkError before any SDK call.
        System.loadLibrary("msaoaidsec");

        GetOaidObject.getInstance().initOaidSdk(this);

        // Reported ready as soon as InitSdk returns, which may be before onSupport has stored a
        // value, so GetOaidObject.getOaid can still return null.
        ModInitReturn("JavaEastAndroidOAID");
    }


    //----------安装


    public void Install(String apkFullPath)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File apkFile = new File(apkFullPath);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)    //Android版本号7.0+做适配处理
        {
            // 这里不能用 Uri.fromFile(File) 转换, 需要使用 FileProvider
            Uri apkUri = FileProvider.getUriForFile(UnityPlayer.currentActivity.getApplicationContext(),
                    UnityPlayer.currentActivity.getPackageName() + ".fileprovider",apkFile);

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri,"application/vnd.android.package-archive");
        }
        else
        {
            // Below Android 7 a plain file URI is used, and setFlags replaces any flags rather
            // than adding to them.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.fromFile(apkFile);
            intent.setDataAndType(uri,"application/vnd.android.package-archive");
        }
        // Started from UnityPlayer.currentActivity rather than this, so the installer opens over
        // whichever Unity activity is current.
        UnityPlayer.currentActivity.startActivity(intent);
    }



}
