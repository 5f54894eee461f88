/*
 * Stand-in for the ByteDance open ad SDK (an ad service, not rebuilt): a full-screen video ad, a
 * Dialog that plays for a set time and has a skip control.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private final String codeId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        Runnable complete = () -> listener.onVideoComplete();
        FrameLayout view = TTInteractionAd.play(activity, "full-screen video " + codeId, handler,
                () -> listener.onAdShow(), () -> listener.onAdVideoBarClick(), complete, () -> listener.onAdClose());
        TTAdNative.addControl(view, "Skip", v -> {
            handler.removeCallbacks(complete);
            listener.onSkippedVideo();
        });
    }
}
