// Stand-in for the HMS Ads SDK (ad service, not served): no ads are fetched.
package com.huawei.hms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.function.IntConsumer;

public class HwAds {
    private static boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }

    /** Stand-in only: answers a load on the main looper; error 0 before init, 1 without an ad id. */
    public static void answer(Handler handler, String adId, Runnable loaded, IntConsumer failed) {
        (handler != null ? handler : new Handler(Looper.getMainLooper())).post(() -> {
            if (!initialized || adId == null || adId.isEmpty()) {
                failed.accept(initialized ? 1 : 0);
            } else {
                loaded.run();
            }
        });
    }

    /** Stand-in only: runs a full-screen ad's show steps on the main looper, in order. */
    public static void post(Runnable... steps) {
        Handler handler = new Handler(Looper.getMainLooper());
        for (Runnable step : steps) {
            handler.post(step);
        }
    }
}
