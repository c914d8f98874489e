// Stand-in for the Xiaomi MiMo ad SDK (com.xiaomi.ad.mediation): only the members this app calls.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MMFeedAd {
    /** The ad's image: one solid colour, 240 x 240 as the app's MMAdConfig asks. */
    static final String IMAGE = "stubs/com/xiaomi/ad/mediation/feedad/feed_image.png";

    public String title;
    public String description;
    public String brand = "";
    public String ctaText = "";
    public String adLogo = "";
    public int interactionType;
    public MMAdImage icon = new MMAdImage("");
    public List<MMAdImage> imageList = new ArrayList<>();

    MMFeedAd(String posId) {
        title = "ad " + posId;
        description = "";
        imageList.add(new MMAdImage(new File(IMAGE).getAbsolutePath()));
    }

    /** Clicks on clickViews reach the listener; the show is reported on the main looper. */
    public void registerView(Context context, ViewGroup adViewContainer, ViewGroup adContent, List<View> clickViews,
                             List<View> creativeViews, FrameLayout.LayoutParams adLogoParams,
                             FeedAdInteractionListener listener, Object videoListener) {
        for (View view : clickViews) {
            if (view != null) view.setOnClickListener(v -> listener.onAdClicked(this));
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdShown(this));
    }

    public interface FeedAdInteractionListener {
        void onAdShown(MMFeedAd ad);

        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);
    }
}
