/*
 * Tests for the update bridge. They cover installing an APK through a content URI, reporting
 * whether package installs may be requested, and the permission dialog. In the dialog, the
 * positive button opens the unknown-sources settings for result and logs the outcome, and the
 * negative button toasts a refusal and finishes the activity. click() opens the dialog, presses a
 * button and runs the main looper.
 */
package com.elvinix.ttxxl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Unity.start();
    }

    @Test
    public void installStartsPackageViewerOnProviderUri() {
        // The file does not have to exist; only its path goes into the install call.
        File apk = new File(activity.getExternalFilesDir(null), "update.apk");
        JavaEastAndroidUpdate.Install(apk.getAbsolutePath());

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The expected URI uses the authority "<package>.fileprovider" and the path name
        // external_files for the app's external files folder.
        assertEquals("content://com.elvinix.ttxxl.fileprovider/external_files/update.apk", intent.getDataString());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // The read grant lets the package viewer open the content URI.
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void checkReportsWhatThePackageManagerSays() {
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(false);
        JavaEastAndroidUpdate.CheckInstallPermission();
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        JavaEastAndroidUpdate.CheckInstallPermission();

        // subList(1, 3) skips the first heard message. The two checks must therefore be the second
        // and third messages, in call order.
        assertEquals(List.of("EastAndroidProject.InstallPermission(false)", "EastAndroidProject.InstallPermission(true)"),
                Unity.heard().subList(1, 3));
    }

    @Test
    public void dialogPositiveOpensSettingsForResultAndLogsIt() {
        click(DialogInterface.BUTTON_POSITIVE);

        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, request.intent.getAction());
        assertEquals("package:com.elvinix.ttxxl", request.intent.getDataString());
        // The settings screen is expected to be opened with request code 2.
        assertEquals(2, request.requestCode);

        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        List<String> logs = Unity.logs(JavaEastAndroidBasic.connecterName);
        // The two results are expected as the last two log lines, OK first, then CANCELED.
        assertEquals(List.of("权限请求完成  REQUEST_CODE_INSTALL_PERMISSION", "权限REQUEST_CODE_INSTALL_PERMISSION 请求失败"),
                logs.subList(logs.size() - 2, logs.size()));
    }

    @Test
    public void dialogNegativeToastsRefusalAndFinishes() {
        click(DialogInterface.BUTTON_NEGATIVE);

        assertEquals("您拒绝了权限，应用无法正常更新安装！", ShadowToast.getTextOfLatestToast());
        // Refusing finishes the activity.
        assertTrue(activity.isFinishing());
    }

    private void click(int button) {
        JavaEastAndroidUpdate.OpenInstallPermission();
        // This is the dialog that OpenInstallPermission just showed.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // Running the main looper lets any work the click posts finish before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
