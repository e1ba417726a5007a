/*
 * Wraps each ad SDK call in a Runnable and hands it to one shared Handler bound to the main
 * Looper, so callers on any thread can load or show banner, interstitial, native, reward and
 * splash ads. Each method returns at once, and the ad call runs later on the main thread, ahead of
 * messages already waiting. Besides the shared handler, no state is kept. Because every post jumps
 * to the front, two calls posted back to back before the main thread gets to them run in reverse
 * order, for example a show posted right after its load would run first.
 */
package ad.mediation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.mediation.interfaces.BaseBannerAd;
import com.qq.e.mediation.interfaces.BaseInterstitialAd;
import com.qq.e.mediation.interfaces.BaseNativeUnifiedAd;
import com.qq.e.mediation.interfaces.BaseRewardAd;
import com.qq.e.mediation.interfaces.BaseSplashAd;

// Posts ad calls to the front of the main thread's message queue.
public class AdMainThreadHelper {
    /**
     * Built with Looper.getMainLooper() when the class loads, so it targets the main thread
     * whichever thread first touches the class.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void loadBannerAd(BaseBannerAd ad) {
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                ad.loadAD();
            }
        });
    }

    public static void loadFullScreenInterstitialAd(BaseInterstitialAd ad) {
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                ad.loadFullScreenAD();
            }
        });
    }

    public static void showFullScreenInterstitialAd(BaseInterstitialAd ad, Activity activity) {
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                ad.showFullScreenAD(activity);
            }
        });
    }

    /**
     * The count is passed to loadData unchanged; this helper applies no range check.
     */
    public static void loadNativeAdData(BaseNativeUnifiedAd ad, int count) {
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                ad.loadData(count);
            }
        });
    }

    public static void loadRewardAd(BaseRewardAd ad) {
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                ad.loadAD();
            }
        });
    }

    public static void showRewardAd(BaseRewardAd ad, Activity activity) {
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                // The activity is captured when posting; a null value selects the no-argument
                // showAD overload instead of passing null on.
                if (activity != null) {
                    ad.showAD(activity);
                } else {
                    ad.showAD();
                }
            }
        });
    }

    public static void fetchSplashAdOnly(BaseSplashAd ad) {
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                ad.fetchAdOnly();
            }
        });
    }

    /**
     * The container is used only when the runnable runs, so it must still be attached and usable
     * at that later point.
     */
    public static void showSplashAd(BaseSplashAd ad, ViewGroup container) {
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                ad.showAd(container);
            }
        });
    }

    public static void loadInterstitialAd(BaseInterstitialAd ad) {
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                ad.loadAd();
            }
        });
    }

    public static void showInterstitialAd(BaseInterstitialAd ad, Activity activity) {
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                // Same null rule as the reward ad: no activity means the no-argument show
                // overload.
                if(activity != null){
                    ad.show(activity);
                }else{
                    ad.show();
                }
            }
        });
    }

    public static void showInterstitialAsPopup(BaseInterstitialAd ad, Activity activity) {
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                // A null activity falls back to the no-argument showAsPopupWindow overload.
                if(activity != null){
                    ad.showAsPopupWindow(activity);
                }else{
                    ad.showAsPopupWindow();
                }
            }
        });
    }
}
