package com.solrivia.ads.adapter.applovin;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs adapter work on the main thread.
 */
public final class UIThread {

    private UIThread() {
    }

    /**
     * Runs the runnable at once when called on the main looper; otherwise posts it there.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
