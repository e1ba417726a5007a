/*
 * Keeps one process-wide instance that starts the MdidSdkHelper identifier SDK with the
 * certificate held in JavaEastAndroidBasic.OAIDCert and stores the OAID that SDK reports.
 * initOaidSdk first tries to register the certificate, sets a 5000 ms global timeout, then starts
 * the SDK with a listener. The OAID is written by that listener, not returned by InitSdk, so
 * getOaid returns null until onSupport has run with a non-null supplier.
 */
package com.elvinix.ttxxl;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class GetOaidObject {
    private static final String TAG = "GetOaidObject";
    private static final GetOaidObject instance = new GetOaidObject();

    /**
     * Becomes true only when InitCert returns true, so a failed or thrown registration is tried
     * again on the next initOaidSdk call.
     */
    private boolean isCertInit = false;

    /**
     * Volatile because it is written from the SDK listener callback and read by whichever thread
     * calls getOaid.
     */
    private volatile String oaid = null;

    private void setOaid(String id) {
        this.oaid = id;
    }

    public String getOaid() {
        return this.oaid;
    }

    private GetOaidObject() {

    }
    public static GetOaidObject getInstance(){
        return instance;
    }

    public void initOaidSdk(Context context) {

        if (!isCertInit) {
            // Catches Error rather than Exception, so linkage errors from the SDK or its native
            // part are logged and leave isCertInit false.
            try {
                isCertInit = MdidSdkHelper.InitCert(context, JavaEastAndroidBasic.OAIDCert);
            } catch (Error e) {
                Log.w(TAG,"printStackTrace S");
                e.printStackTrace();
                Log.w(TAG,"printStackTrace E");
            }
            if (!isCertInit) {
                Log.w(TAG, "getDeviceIds: cert init failed");
            }
        }

        try {
            MdidSdkHelper.setGlobalTimeout(5000);
        }catch (Error e) {
            e.printStackTrace();
        }
        // The return code is only logged; the OAID itself arrives later through onSupport.
        int errCode = MdidSdkHelper.InitSdk(context, false, new IIdentifierListener() {
            @Override
            public void onSupport(IdSupplier supplier) {
                // A null supplier leaves any earlier oaid value unchanged.
                if (supplier == null) {
                    Log.e(TAG, "OAIDManager: supplier == null");
                    return;
                }

                JavaEastAndroidCommon.LogPrint("supplier.oaid:" + supplier.getOAID());
                oaid = supplier.getOAID();
            }
        });

        JavaEastAndroidCommon.LogPrint("InitOaidSdk_code:" + errCode);

    }

    private static String loadPemFromAssetFile(Context ctx, String assetName) {
        try {
            InputStream in = ctx.getAssets().open(assetName);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String line;
            StringBuilder builder = new StringBuilder();
            // Each line is re-joined with '\n'; if opening or reading the asset throws
            // IOException, an empty string is returned.
            while ((line = br.readLine()) != null) {
                builder.append(line).append('\n');
            }
            return builder.toString();
        } catch (IOException e) {
            Log.e(TAG, "loadPemFromAssetFile failed");
            return "";
        }
    }
}
