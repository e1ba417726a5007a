// Stand-in for Tencent's ad mediation interfaces (an ad SDK, not rebuilt): the caller hands the ad in.
package com.qq.e.mediation.interfaces;

import android.app.Activity;

public abstract class BaseInterstitialAd {
    public abstract void loadAd();

    public abstract void show();

    public abstract void show(Activity activity);

    public abstract void showAsPopupWindow();

    public abstract void showAsPopupWindow(Activity activity);

    public abstract void loadFullScreenAD();

    public abstract void showFullScreenAD(Activity activity);
}
