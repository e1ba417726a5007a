// Stand-in for the rest of the ad SDK's package (not rebuilt): a handler on the given looper that
// hands every message to the original handler.
package com.tencent.turingfd.sdk.ams.au;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Window;

public class Equuleus extends Handler {
    private final Handler original;

    public Equuleus(Handler original, Window window, Looper looper, ComaBerenices comaBerenices, String name) {
        super(looper);
        this.original = original;
    }

    @Override
    public void dispatchMessage(Message msg) {
        original.dispatchMessage(msg);
    }
}
