// Stand-in for Tencent's ad mediation interfaces (an ad SDK, not rebuilt): the caller hands the ad in.
package com.qq.e.mediation.interfaces;

public abstract class BaseBannerAd {
    public abstract void loadAD();
}
