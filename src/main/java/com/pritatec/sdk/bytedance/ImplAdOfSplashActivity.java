/*
 * Prepares the ad SDK when the splash screen starts and shows its full-screen splash ad. The
 * shared ad manager is given the app id string resource and the package name before the base class
 * continues after the permission check. showAdSplash loads a 1080x1920 splash ad, makes its view
 * this activity's whole content, and turns load failures, timeouts, shows, clicks, skips and
 * countdown ends into AdResult values for the callback.
 */
package com.pritatec.sdk.bytedance;

import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.pritatec.sdk.AdCallback;
import com.pritatec.sdk.AdResult;
import com.pritatec.sdk.BaseSplashActivity;
import com.pritatec.sdk.MiliLog;
import com.pritatec.sdk.Utils;
import com.pritatec.sdk.bytedance.ad.R;

public class ImplAdOfSplashActivity extends BaseSplashActivity {

    /**
     * Configuration runs before super.onPermissionChecked(), so the manager already has its app id
     * and name for whatever the base class does next.
     */
    @Override
    protected void onPermissionChecked() {
        TTAdManager manager = TTAdManagerFactory.getInstance(this);
        manager.setAppId(Utils.GetResString(this, R.string.mili_bytedance_ad_app_id));
        manager.setName(getPackageName());
        super.onPermissionChecked();
    }

    @Override
    protected void showAdSplash(String code, final AdCallback callback) {
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(code)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        TTAdManager manager = TTAdManagerFactory.getInstance(this);
        // A new TTAdNative is made for each splash request rather than being cached.
        TTAdNative adNative = manager.createAdNative(this);
        adNative.loadSplashAd(slot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String msg) {
                MiliLog.e(String.format("splash-onError code:%d msg:%s", code, msg));
                callback.result(AdResult.ERROR);
            }

            @Override
            public void onTimeout() {
                MiliLog.e("splash-onError timeout");
                // A timeout is reported as ERROR, the same as a load failure.
                callback.result(AdResult.ERROR);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                MiliLog.i("splash-loaded");
                if (ad == null) {
                    MiliLog.e("splash-loaded nodata");
                    callback.result(AdResult.ERROR);
                    return;
                }
                // The splash view replaces the activity's entire content view.
                setContentView(ad.getSplashView());
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        MiliLog.d("splash-click");
                        callback.result(AdResult.CLICK);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        MiliLog.d("splash-open");
                        callback.result(AdResult.OPEN);
                    }

                    @Override
                    public void onAdSkip() {
                        MiliLog.d("splash-skip");
                        // A skip and a finished countdown both report CLOSE. No COMPLETE is ever
                        // sent for a splash ad.
                        callback.result(AdResult.CLOSE);
                    }

                    @Override
                    public void onAdTimeOver() {
                        MiliLog.d("splash-timeover");
                        callback.result(AdResult.CLOSE);
                    }
                });
            }
        });
    }
}
