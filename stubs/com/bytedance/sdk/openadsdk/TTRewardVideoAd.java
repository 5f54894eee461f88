/*
 * Stand-in for the ByteDance open ad SDK (an ad service, not rebuilt): a rewarded video ad, a
 * Dialog that plays for a set time and then grants its reward.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }

    private final String codeId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        Runnable complete = () -> {
            listener.onVideoComplete();
            listener.onRewardVerify(true, 1, "reward");
        };
        TTInteractionAd.play(activity, "rewarded video " + codeId, handler,
                () -> listener.onAdShow(), () -> listener.onAdVideoBarClick(), complete, () -> listener.onAdClose());
    }
}
