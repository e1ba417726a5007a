// Stand-in for the MSA OAID SDK (a device identifier service, not rebuilt). InitCert accepts PEM
// certificate text only; InitSdk answers later on the main looper with the device's ANDROID_ID as
// the OAID, or with no supplier while no certificate was accepted.
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    // InitSdk's codes: the request started, or no certificate was accepted.
    private static final int INIT_STARTED = 0;
    private static final int INIT_CERT_REFUSED = 1;

    private static boolean certAccepted = false;

    public static boolean InitCert(Context context, String cert) {
        String pem = cert == null ? "" : cert.trim();
        certAccepted = pem.startsWith("-----BEGIN CERTIFICATE-----")
                && pem.endsWith("-----END CERTIFICATE-----");
        return certAccepted;
    }

    public static void setGlobalTimeout(long timeout) {
        // The answer comes from this device at once, so no timeout is reached.
    }

    public static int InitSdk(Context context, boolean isLogEnabled, IIdentifierListener listener) {
        final boolean accepted = certAccepted;
        final String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSupport(accepted ? () -> id : null);
            }
        });
        return accepted ? INIT_STARTED : INIT_CERT_REFUSED;
    }
}
