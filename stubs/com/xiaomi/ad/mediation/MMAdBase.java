// Stand-in for the Xiaomi MiMo ad SDK (com.xiaomi.ad.mediation): only the members this app calls.
// Base of the stand-in's ad requests: answers on the main looper, failing for MMAdError.failPosIds.
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public abstract class MMAdBase {
    protected static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final Context context;
    protected final String posId;

    protected MMAdBase(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    public void onCreate() {
    }

    /** On the main looper: onError with a no-fill error for a failing posId, else onLoaded. */
    protected void answer(Runnable onLoaded, ErrorCallback onError) {
        boolean fail = MMAdError.failPosIds.contains(posId);
        MAIN.post(() -> {
            if (fail) onError.onError(MMAdError.noFill());
            else onLoaded.run();
        });
    }

    /** Puts a view of one solid colour standing for the rendered ad into the container: viewHeight dp tall if set, else filling it. */
    public static void render(ViewGroup container, MMAdConfig config, int color) {
        if (container != null) {
            View ad = new View(container.getContext());
            ad.setBackgroundColor(color);
            int height = config.viewHeight > 0
                    ? Math.round(config.viewHeight * container.getResources().getDisplayMetrics().density)
                    : ViewGroup.LayoutParams.MATCH_PARENT;
            container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }

    protected interface ErrorCallback {
        void onError(MMAdError error);
    }
}
