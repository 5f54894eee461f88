/*
 * Stand-in for the ByteDance open ad SDK (an ad service, not rebuilt): a splash ad, a plain view
 * with a skip control that runs out by itself a few seconds after it is shown.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.widget.FrameLayout;

public class TTSplashAd {

    /** How long the splash shows before it runs out, in milliseconds. */
    static final long DURATION = 3000;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final FrameLayout view;
    private AdInteractionListener listener;

    TTSplashAd(FrameLayout view) {
        this.view = view;
        Runnable timeOver = () -> listener.onAdTimeOver();
        view.setOnClickListener(v -> listener.onAdClicked(v, TTAdNative.interactionType));
        TTAdNative.addControl(view, "Skip", v -> {
            view.removeCallbacks(timeOver);
            listener.onAdSkip();
        });
        view.post(() -> {
            listener.onAdShow(view, TTAdNative.interactionType);
            view.postDelayed(timeOver, DURATION);
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
