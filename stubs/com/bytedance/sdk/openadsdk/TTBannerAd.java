/*
 * Stand-in for the ByteDance open ad SDK (an ad service, not rebuilt): a banner ad, a plain view.
 * On screen it reports a show, a tap a click, and its dislike control a dislike.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.widget.FrameLayout;

public class TTBannerAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }

    private final FrameLayout view;
    private AdInteractionListener listener;

    /** @param view the banner, or null when there is no fill */
    TTBannerAd(FrameLayout view) {
        this.view = view;
        if (view != null) {
            view.setOnClickListener(v -> listener.onAdClicked(v, TTAdNative.interactionType));
            // A view's posted task runs once it is attached to a window, that is on screen.
            view.post(() -> listener.onAdShow(view, TTAdNative.interactionType));
        }
    }

    public View getBannerView() {
        return view;
    }

    public void setBannerInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setShowDislikeIcon(TTAdDislike.DislikeInteractionCallback callback) {
        TTAdNative.addControl(view, "X", v -> callback.onSelected(0, "not interested"));
    }
}
