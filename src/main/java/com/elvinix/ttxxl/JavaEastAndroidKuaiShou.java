/*
 * Wraps the TurboAgent attribution library for the game. ModInit starts it two seconds later on a
 * Timer thread and reports app activation. It then calls MainActivity.ModInitReturn, which sets
 * isReady and notifies Unity. onGameWatchRewardVideo forwards a rewarded-video event only once
 * isReady is set, so calls made before that are dropped.
 */
package com.elvinix.ttxxl;

import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;

import java.util.Timer;
import java.util.TimerTask;

public class JavaEastAndroidKuaiShou {

    //-----------配置

    public static volatile boolean isReady = false;


    //----------初始化

    //1 - [调] 初始化MOD
    public static void ModInit( String AppID , String AppName )
    {
        //---------


        final Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                timer.cancel();

                // Runs on the Timer thread, using MainActivity.Ins as context, a fixed channel
                // string and debug logging enabled.
                TurboAgent.init(TurboConfig.TurboConfigBuilder.create(MainActivity.Ins)
                        .setAppId(AppID)
                        .setAppName(AppName)
                        .setAppChannel("test_appChannel")
                        .setEnableDebug(true)
                        .build());

                TurboAgent.onAppActive();

                // This sets isReady from the Timer thread, which is why isReady is volatile: the
                // game thread sees the change.
                MainActivity.Ins.ModInitReturn("JavaEastAndroidKuaiShou");
            }
        };

        // Schedules a single run; the task cancels the timer, so its thread ends afterwards.
        timer.schedule(timerTask,2000);


    }


    //----------------方法

    //2 - [调] 看完广告后调用
    public static void onGameWatchRewardVideo()
    {
        if(isReady)
            TurboAgent.onGameWatchRewardVideo();
    }

}
