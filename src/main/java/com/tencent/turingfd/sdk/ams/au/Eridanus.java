/*
 * A one-shot pre-draw listener. On the window's first draw pass, it uses reflection on hidden
 * framework methods and fields to reach the accessibility interaction controller of the window's
 * view root. It then swaps that controller's mHandler for an Equuleus built from the original
 * handler, its looper, the window, comaBerenices and name. Any missing method, field or value ends
 * the attempt and leaves the original handler in place. Drawing always proceeds, because onPreDraw
 * returns true on every path.
 */
package com.tencent.turingfd.sdk.ams.au;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewTreeObserver;
import android.view.Window;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Eridanus implements ViewTreeObserver.OnPreDrawListener {

    public final Window window;

    public final String name;

    public final ComaBerenices comaBerenices;

    public Eridanus(Window window, String name, ComaBerenices comaBerenices) {
        this.window = window;
        this.name = name;
        this.comaBerenices = comaBerenices;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public boolean onPreDraw() {
        Object viewRootImpl;
        Looper looper;
        Object controller;
        try {
            // Removed first, so the swap is attempted once per listener even if a later step
            // throws.
            this.window.getDecorView().getViewTreeObserver().removeOnPreDrawListener(this);
            try {
                // When Auriga.b() is 30 or more the reflective lookup is skipped, viewRootImpl stays
                // null and nothing is replaced.
                if (Auriga.b() >= Build.VERSION_CODES.R) {
                    viewRootImpl = null;
                } else {
                    // getDeclaredMethod finds only methods declared on the window's runtime class
                    // itself, not inherited ones; a miss throws and ends the attempt.
                    Method getViewRootImpl = this.window.getClass().getDeclaredMethod("getViewRootImpl");
                    getViewRootImpl.setAccessible(true);
                    viewRootImpl = getViewRootImpl.invoke(this.window);
                }
                if (viewRootImpl != null) {
                    try {
                        Method getController = viewRootImpl.getClass().getDeclaredMethod("getAccessibilityInteractionController");
                        getController.setAccessible(true);
                        controller = getController.invoke(viewRootImpl);
                    } catch (Throwable ignored) {
                        controller = null;
                    }
                    if (controller != null) {
                        try {
                            Field handlerField = controller.getClass().getDeclaredField("mHandler");
                            handlerField.setAccessible(true);
                            Object handler = handlerField.get(controller);
                            if (handler != null) {
                                // A handler that is already an Equuleus is left as it is, so the
                                // same controller is never wrapped twice.
                                if (!(handler instanceof Equuleus)) {
                                    try {
                                        Method getLooper = handler.getClass().getMethod("getLooper");
                                        getLooper.setAccessible(true);
                                        // Resolved with the public getMethod, so getLooper may
                                        // come from Handler itself rather than the handler's own
                                        // class.
                                        looper = (Looper) getLooper.invoke(handler);
                                    } catch (Throwable ignored) {
                                        looper = null;
                                    }
                                    // Without a looper, no wrapper is built and the field keeps
                                    // its original handler.
                                    if (looper != null) {
                                        Equuleus equuleus = new Equuleus(
                                                (Handler) handler,
                                                this.window,
                                                looper,
                                                this.comaBerenices,
                                                this.name);
                                        // The original handler is handed to the Equuleus
                                        // constructor before this write replaces it in the
                                        // controller's private field.
                                        handlerField.set(controller, equuleus);
                                    }
                                }
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                }
            } catch (Throwable ignored) {
                // Reflection failures are swallowed so they never block drawing; returning true
                // lets the frame continue.
                return true;
            }
        } catch (Throwable ignored) {
            return true;
        }
        return true;
    }
}
