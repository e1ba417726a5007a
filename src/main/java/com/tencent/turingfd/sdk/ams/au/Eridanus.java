package com.tencent.turingfd.sdk.ams.au;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewTreeObserver;
import android.view.Window;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Pre-draw listener that, once the window is about to draw, swaps the handler inside the view
 * root's accessibility interaction controller for an Equuleus wrapper.
 */
public class Eridanus implements ViewTreeObserver.OnPreDrawListener {

    public final Window window;

    public final String name;

    public final ComaBerenices comaBerenices;

    public Eridanus(Window window, String str, ComaBerenices comaBerenices) {
        this.window = window;
        this.name = str;
        this.comaBerenices = comaBerenices;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public boolean onPreDraw() {
        Object obj;
        Looper looper;
        Object obj2;
        try {
            // Removing itself first makes this a one-shot hook; later frames never re-enter.
            this.window.getDecorView().getViewTreeObserver().removeOnPreDrawListener(this);
            Window window = this.window;
            try {
                // When Auriga.b() is 30 or more the reflective lookup is skipped, obj stays null
                // and nothing is replaced.
                if (Auriga.b() >= 30) {
                    obj = null;
                } else {
                    Method declaredMethod = window.getClass().getDeclaredMethod("getViewRootImpl");
                    declaredMethod.setAccessible(true);
                    obj = declaredMethod.invoke(window);
                }
                if (obj != null) {
                    try {
                        Method declaredMethod2 = obj.getClass().getDeclaredMethod("getAccessibilityInteractionController");
                        declaredMethod2.setAccessible(true);
                        obj2 = declaredMethod2.invoke(obj);
                    } catch (Throwable unused) {
                        obj2 = null;
                    }
                    if (obj2 != null) {
                        try {
                            Field declaredField = obj2.getClass().getDeclaredField("mHandler");
                            declaredField.setAccessible(true);
                            Object obj3 = declaredField.get(obj2);
                            if (obj3 != null) {
                                // An Equuleus here means the handler is already wrapped; skipping
                                // avoids wrapping the wrapper.
                                if (!(obj3 instanceof Equuleus)) {
                                    try {
                                        Method method = obj3.getClass().getMethod("getLooper");
                                        method.setAccessible(true);
                                        looper = (Looper) method.invoke(obj3);
                                    } catch (Throwable unused2) {
                                        looper = null;
                                    }
                                    // The wrapper needs the original looper, so without one the
                                    // field is left untouched.
                                    if (looper != null) {
                                        Equuleus equuleus = new Equuleus(
                                                (Handler) obj3,
                                                this.window,
                                                looper,
                                                this.comaBerenices,
                                                this.name);
                                        Field declaredField2 = obj2.getClass().getDeclaredField("mHandler");
                                        declaredField2.setAccessible(true);
                                        // From here the controller posts its messages to the
                                        // wrapper, which holds the original handler.
                                        declaredField2.set(obj2, equuleus);
                                    }
                                }
                            }
                        } catch (Throwable unused3) {
                        }
                    }
                }
            } catch (Throwable unused4) {
                // Every failure path still returns true, so drawing always proceeds.
                return true;
            }
        } catch (Throwable unused5) {
            return true;
        }
        return true;
    }
}
