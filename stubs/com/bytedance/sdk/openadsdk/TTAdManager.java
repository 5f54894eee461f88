/*
 * Stand-in for the ByteDance open ad SDK (an ad service, not rebuilt): holds the app id that
 * every load needs, and makes the loaders.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    private String appId;
    private String name;

    TTAdManager() {
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setName(String name) {
        this.name = name;
    }

    String getAppId() {
        return appId;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context, this);
    }
}
