/*
 * Stand-in for the ByteDance open ad SDK (an ad service, not rebuilt): the dislike callback.
 */
package com.bytedance.sdk.openadsdk;

public final class TTAdDislike {

    private TTAdDislike() {
    }

    public interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
