package com.pritatec.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

/**
 * Main activity of the ad layer. The app starts each ad through the public show calls; the
 * request and every result are logged, and each result is handed on unchanged to the caller.
 */
public abstract class LogOfMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mili_layout_banner_root);
    }

    /**
     * The container at the bottom of the screen that holds banners.
     */
    protected ViewGroup getAdBannerView() {
        return findViewById(R.id.mili_banner_root);
    }

    protected abstract void createAdBanner(String code, AdOption option, AdCallback callback);

    protected abstract void createAdInsert(String code, AdOption option, AdCallback callback);

    protected abstract void createAdVideo(String code, AdOption option, AdCallback callback);

    protected abstract void createAdNativeBanner(String code, AdOption option, AdCallback callback);

    protected abstract void createAdNativeInsert(String code, AdOption option, AdCallback callback);

    public void showAdBanner(String code, AdOption option, AdCallback callback) {
        createAdBanner(code, option, log("banner", code, callback));
    }

    public void showAdInsert(String code, AdOption option, AdCallback callback) {
        createAdInsert(code, option, log("insert", code, callback));
    }

    public void showAdVideo(String code, AdOption option, AdCallback callback) {
        createAdVideo(code, option, log("video", code, callback));
    }

    public void showAdNativeBanner(String code, AdOption option, AdCallback callback) {
        createAdNativeBanner(code, option, log("nbanner", code, callback));
    }

    public void showAdNativeInsert(String code, AdOption option, AdCallback callback) {
        createAdNativeInsert(code, option, log("ninsert", code, callback));
    }

    private AdCallback log(final String kind, final String code, final AdCallback callback) {
        MiliLog.i("%s-show code:%s", kind, code);
        return new AdCallback() {
            @Override
            public void result(AdResult result) {
                MiliLog.i("%s-result code:%s result:%s", kind, code, result);
                callback.result(result);
            }
        };
    }
}
