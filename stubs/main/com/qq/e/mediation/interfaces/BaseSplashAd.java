// Stand-in for Tencent's ad mediation interfaces (an ad SDK, not rebuilt): the caller hands the ad in.
package com.qq.e.mediation.interfaces;

import android.view.ViewGroup;

public abstract class BaseSplashAd {
    public abstract void fetchAdOnly();

    public abstract void showAd(ViewGroup container);
}
