/*
 * Stand-in for the ByteDance open ad SDK (an ad service, not rebuilt): the ad loader. There is no
 * network: a load fails without an app id or a code id, else it delivers plain ads on the main
 * looper.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {

    /** Test setting, set by no app code: no fill (a banner without a view, no native ads, no splash). */
    public static boolean noFill;
    /** Test setting: the interaction type of the ads. */
    public static int interactionType = 2;
    /** Test setting: the icon and image URL of native ads; without one they are invalid. */
    public static String imageUrl;

    public interface ErrorListener {
        void onError(int code, String msg);
    }

    public interface BannerAdListener extends ErrorListener {
        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface InteractionAdListener extends ErrorListener {
        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface NativeAdListener extends ErrorListener {
        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public interface SplashAdListener extends ErrorListener {
        void onSplashAdLoad(TTSplashAd ad);

        void onTimeout();
    }

    private final Context context;
    private final TTAdManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context, TTAdManager manager) {
        this.context = context;
        this.manager = manager;
    }

    public void loadBannerAd(AdSlot slot, BannerAdListener listener) {
        load(slot, listener, () -> listener.onBannerAdLoad(
                new TTBannerAd(noFill ? null : adView(context, "banner " + slot.getCodeId()))));
    }

    public void loadInteractionAd(AdSlot slot, InteractionAdListener listener) {
        load(slot, listener, () -> listener.onInteractionAdLoad(new TTInteractionAd(slot.getCodeId())));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        load(slot, listener, () -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(slot.getCodeId()));
            listener.onFullScreenVideoCached();
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        load(slot, listener, () -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot.getCodeId()));
            listener.onRewardVideoCached();
        });
    }

    public void loadNativeAd(AdSlot slot, NativeAdListener listener) {
        load(slot, listener, () -> {
            List<TTNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.getAdCount() && !noFill; i++) {
                ads.add(new TTNativeAd("native ad " + (i + 1), "code " + slot.getCodeId()));
            }
            listener.onNativeAdLoad(ads);
        });
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener) {
        load(slot, listener, () -> listener.onSplashAdLoad(
                noFill ? null : new TTSplashAd(adView(context, "splash " + slot.getCodeId()))));
    }

    private void load(AdSlot slot, ErrorListener listener, Runnable deliver) {
        handler.post(() -> {
            if (manager.getAppId() == null || manager.getAppId().isEmpty()) {
                listener.onError(40001, "app id not set");
            } else if (slot.getCodeId() == null || slot.getCodeId().isEmpty()) {
                listener.onError(40002, "code id empty");
            } else {
                deliver.run();
            }
        });
    }

    /** A plain ad view: its text on a solid background. */
    static FrameLayout adView(Context context, String text) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(Color.rgb(255, 224, 130));
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(Color.BLACK);
        view.addView(label);
        return view;
    }

    /** Adds a control, such as skip or dislike, at the top right of an ad view. */
    static void addControl(FrameLayout view, String text, View.OnClickListener onClick) {
        TextView control = new TextView(view.getContext());
        control.setText(text);
        control.setTextColor(Color.BLACK);
        control.setOnClickListener(onClick);
        view.addView(control, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END));
    }
}
