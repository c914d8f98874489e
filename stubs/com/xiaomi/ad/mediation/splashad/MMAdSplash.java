// Stand-in for the Xiaomi MiMo ad SDK (com.xiaomi.ad.mediation): only the members this app calls.
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdBase;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdSplash extends MMAdBase {
    /** How long the stand-in's splash stays before it is dismissed, ms. */
    public static final long SHOW_TIME = 5000;

    public MMAdSplash(Context context, String posId) {
        super(context, posId);
    }

    /** Loads and shows in the config's splash container, then dismisses after SHOW_TIME. */
    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        answer(() -> {
            render(config.getSplashContainer(), config, 0xFF3D6FB6); // blue
            listener.onAdShow();
            MAIN.postDelayed(listener::onAdDismissed, SHOW_TIME);
        }, listener::onError);
    }

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdSkip();

        void onAdDismissed();

        void onError(MMAdError error);
    }
}
