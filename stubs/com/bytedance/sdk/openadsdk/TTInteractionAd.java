/*
 * Stand-in for the ByteDance open ad SDK (an ad service, not rebuilt): an interstitial ad, shown
 * in a Dialog over the activity.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.widget.FrameLayout;

public class TTInteractionAd {

    /** How long a video ad plays, in milliseconds. */
    static final long VIDEO_DURATION = 15000;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }

    private final String codeId;
    private AdInteractionListener listener;

    TTInteractionAd(String codeId) {
        this.codeId = codeId;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInteractionAd(Activity activity) {
        show(activity, "interstitial " + codeId,
                () -> listener.onAdShow(), () -> listener.onAdClicked(), () -> listener.onAdDismiss());
    }

    /**
     * Shows an ad view in a Dialog: shown runs onShow, a tap on the view onClick, any dismissal
     * onDismiss.
     */
    static FrameLayout show(Activity activity, String text, Runnable onShow, Runnable onClick, Runnable onDismiss) {
        FrameLayout view = TTAdNative.adView(activity, text);
        view.setOnClickListener(v -> onClick.run());
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnShowListener(d -> onShow.run());
        dialog.setOnDismissListener(d -> onDismiss.run());
        dialog.show();
        return view;
    }

    /**
     * Plays a video ad in a Dialog: complete runs on the handler VIDEO_DURATION after the show,
     * unless the dialog is dismissed first.
     */
    static FrameLayout play(Activity activity, String text, Handler handler, Runnable onShow, Runnable onClick,
                            Runnable complete, Runnable onClose) {
        return show(activity, text,
                () -> {
                    onShow.run();
                    handler.postDelayed(complete, VIDEO_DURATION);
                },
                onClick,
                () -> {
                    handler.removeCallbacks(complete);
                    onClose.run();
                });
    }
}
