// Stand-in for Tencent's ad mediation interfaces (an ad SDK, not rebuilt): the caller hands the ad in.
package com.qq.e.mediation.interfaces;

import android.app.Activity;

public abstract class BaseRewardAd {
    public abstract void loadAD();

    public abstract void showAD();

    public abstract void showAD(Activity activity);
}
