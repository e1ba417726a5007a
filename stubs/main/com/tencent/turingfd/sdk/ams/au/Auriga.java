// Stand-in for the rest of the ad SDK's package (not rebuilt): the running API level.
package com.tencent.turingfd.sdk.ams.au;

import android.os.Build;

public class Auriga {
    public static int b() {
        return Build.VERSION.SDK_INT;
    }
}
