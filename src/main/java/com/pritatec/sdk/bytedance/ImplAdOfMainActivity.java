/*
 * Builds and shows the ad SDK's banner, interstitial, video and native ads inside this activity,
 * reporting each ad's lifecycle to the caller's AdCallback as AdResult values. Each create method
 * builds an AdSlot from the code id and a fixed image size, and loads it through one lazily
 * created TTAdNative. Results arrive later, on SDK listener callbacks. Banners and native banners
 * replace the contents of the getAdBannerView() container. A native insert lives in a full-screen
 * PopupWindow kept in mInsertPopup, which the next insert request dismisses. Native layouts can be
 * swapped for one named by the AdOption, which falls back to bundled layouts.
 */
package com.pritatec.sdk.bytedance;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.androidquery.callback.AQuery2;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.pritatec.sdk.AdCallback;
import com.pritatec.sdk.AdOption;
import com.pritatec.sdk.AdResult;
import com.pritatec.sdk.LogOfMainActivity;
import com.pritatec.sdk.MiliLog;
import com.pritatec.sdk.bytedance.ad.R;

import java.util.ArrayList;
import java.util.List;

public class ImplAdOfMainActivity extends LogOfMainActivity {

    /**
     * Null until getTtNative() first runs. After that, every load in this activity reuses it.
     */
    private TTAdNative mTtNative;
    /**
     * Popup of the latest native insert. createAdNativeInsert dismisses it silently and nulls it
     * before loading, then sets it again when a new ad arrives.
     */
    private PopupWindow mInsertPopup;

    /**
     * Lazy getter. Load code must call this rather than read mTtNative, because the field stays
     * null until the first call.
     */
    private TTAdNative getTtNative() {
        if (mTtNative == null) {
            mTtNative = TTAdManagerFactory.getInstance(this).createAdNative(this);
        }
        return mTtNative;
    }

    /**
     * Loads a standard banner at a 600x100 accepted image size and puts its view in the banner
     * container. Every result reaches the callback asynchronously, from the listener methods
     * below.
     */
    @Override
    protected void createAdBanner(String code, final AdOption option, final AdCallback callback) {
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(code)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 100)
                .build();
        getTtNative().loadBannerAd(slot, new TTAdNative.BannerAdListener() {
            @Override
            public void onError(int code, String msg) {
                MiliLog.e(String.format("banner-error code:%d msg:%s", code, msg));
                // ERROR is the only result of a failed load, and the container is left untouched.
                callback.result(AdResult.ERROR);
            }

            @Override
            public void onBannerAdLoad(final TTBannerAd ad) {
                MiliLog.i("banner-loaded");
                View bannerView = ad.getBannerView();
                // A loaded ad without a view is still reported, as ERROR, so the caller always
                // gets an outcome.
                if (bannerView == null) {
                    MiliLog.e("banner-load nodata");
                    callback.result(AdResult.ERROR);
                    return;
                }
                // Clearing first keeps at most one banner in the container when banners are
                // requested repeatedly.
                getAdBannerView().removeAllViews();
                getAdBannerView().addView(bannerView);
                //设置广告互动监听回调
                ad.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        MiliLog.d("banner-click");
                        callback.result(AdResult.CLICK);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        MiliLog.d("banner-open");
                        // Each show sends OPEN and then COMPLETE at once. Nothing else sends
                        // COMPLETE for a banner, so the caller can treat a show as a finished
                        // banner.
                        callback.result(AdResult.OPEN);
                        callback.result(AdResult.COMPLETE);
                    }
                });
                //在banner中显示网盟提供的dislike icon
                ad.setShowDislikeIcon(new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        MiliLog.d(String.format("banner-dislike code:%d msg:%s", position, value));
                        // Picking a dislike reason removes the banner and reports CLOSE.
                        // Cancelling the dislike dialog sends nothing, and the banner stays.
                        getAdBannerView().removeAllViews();
                        callback.result(AdResult.CLOSE);
                    }

                    @Override
                    public void onCancel() {
                        MiliLog.d("banner-dislike cancel");
                    }
                });
            }
        });
    }

    /**
     * Loads a 640x640 interaction ad and shows it over this activity as soon as it arrives. Show
     * reports OPEN and COMPLETE, a click reports CLICK, and a dismissal reports CLOSE.
     */
    @Override
    protected void createAdInsert(String code, AdOption option, final AdCallback callback) {
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(code)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 640)
                .build();
        getTtNative().loadInteractionAd(slot, new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int code, String msg) {
                MiliLog.e(String.format("insert-error code:%d msg:%s", code, msg));
                callback.result(AdResult.ERROR);
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ad) {
                MiliLog.i("insert-loaded");
                ad.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        MiliLog.d("insert-click");
                        callback.result(AdResult.CLICK);
                    }

                    @Override
                    public void onAdShow() {
                        MiliLog.d("insert-open");
                        callback.result(AdResult.OPEN);
                        callback.result(AdResult.COMPLETE);
                    }

                    @Override
                    public void onAdDismiss() {
                        MiliLog.d("insert-close");
                        callback.result(AdResult.CLOSE);
                    }
                });
                // The listener is attached before showing, so the OPEN/COMPLETE pair from onAdShow
                // cannot be missed.
                ad.showInteractionAd(ImplAdOfMainActivity.this);
            }
        });
    }

    /**
     * The prefix picks the video kind. For example, "reward123" loads a reward video with slot id
     * "123", and "123" loads a full-screen video with id "123". Matching is case-sensitive and
     * only at the start of the code.
     */
    @Override
    protected void createAdVideo(String code, AdOption option, final AdCallback callback) {
        if (code.startsWith("reward")) {
            createRewardAdVideo(code.substring("reward".length()), option, callback);
        } else {
            createFullScreenAdVideo(code, option, callback);
        }
    }

    /**
     * Full-screen video, shown as soon as it loads. Show sends OPEN, a bar click sends CLICK,
     * finishing or skipping sends COMPLETE, and closing sends CLOSE, so one watched ad usually
     * produces OPEN, COMPLETE, CLOSE.
     */
    private void createFullScreenAdVideo(String code, AdOption option, final AdCallback callback) {
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(code)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1902)
                .build();
        getTtNative().loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                MiliLog.e("video-error code:%d msg:%s", code, msg);
                callback.result(AdResult.ERROR);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                MiliLog.i("video-loaded");
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        MiliLog.d("video-open");
                        callback.result(AdResult.OPEN);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        MiliLog.d("video-click");
                        callback.result(AdResult.CLICK);
                    }

                    @Override
                    public void onAdClose() {
                        MiliLog.d("video-close");
                        callback.result(AdResult.CLOSE);
                    }

                    @Override
                    public void onVideoComplete() {
                        MiliLog.d("video-complete");
                        callback.result(AdResult.COMPLETE);
                    }

                    @Override
                    public void onSkippedVideo() {
                        MiliLog.d("video-skip");
                        // A skip is also reported as COMPLETE, so the callback alone cannot tell a
                        // skipped video from a fully watched one.
                        callback.result(AdResult.COMPLETE);
                    }
                });
                // Shown right after load without waiting for onFullScreenVideoCached, which only
                // logs.
                ad.showFullScreenVideoAd(ImplAdOfMainActivity.this);
            }

            @Override
            public void onFullScreenVideoCached() {
                MiliLog.d("video-cached");
            }
        });
    }

    /**
     * Reward video. It receives the code with the "reward" prefix already stripped. Events map as
     * for full-screen video, except that a playback error sends ERROR, possibly after OPEN has
     * already been sent.
     */
    private void createRewardAdVideo(String code, AdOption option, final AdCallback callback) {
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(code)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1902)
                .build();
        getTtNative().loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                MiliLog.e(String.format("video-error coed:%d msg:%s", code, msg));
                callback.result(AdResult.ERROR);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                MiliLog.i("video-loaded");
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        MiliLog.d("video-open");
                        callback.result(AdResult.OPEN);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        MiliLog.d("video-click");
                        callback.result(AdResult.CLICK);
                    }

                    @Override
                    public void onAdClose() {
                        MiliLog.d("video-close");
                        callback.result(AdResult.CLOSE);
                    }

                    @Override
                    public void onVideoComplete() {
                        MiliLog.d("video-complete");
                        callback.result(AdResult.COMPLETE);
                    }

                    @Override
                    public void onVideoError() {
                        MiliLog.e("video-error");
                        callback.result(AdResult.ERROR);
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // Reward verification is only logged. Neither rewardVerify nor the amount
                        // reaches the callback, so callers learn about completion only through
                        // COMPLETE.
                        MiliLog.d(String.format("video-verfiy code:%d msg:%s", rewardAmount, rewardName));
                    }
                });
                ad.showRewardVideoAd(ImplAdOfMainActivity.this);
            }

            @Override
            public void onRewardVideoCached() {
                MiliLog.d("video-cached");
            }
        });
    }

    /**
     * Native banner. It requests one type-1 native ad at 600x257 and builds its own view inside
     * the banner container from the ad's title, description, icon and interaction type.
     */
    @Override
    protected void createAdNativeBanner(String code, final AdOption option, final AdCallback callback) {
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(code)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(1)
                .setAdCount(1)
                .build();
        getTtNative().loadNativeAd(slot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                MiliLog.e("nbanner-error code:%d msg:%s", code, msg);
                callback.result(AdResult.ERROR);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                MiliLog.d("nbanner-loaded");
                // A null or empty list is an error. Otherwise only the first ad is used, matching
                // setAdCount(1).
                if (list == null || list.size() == 0) {
                    MiliLog.e("nbanner-error: no ad");
                    callback.result(AdResult.ERROR);
                    return;
                }
                getAdBannerView().removeAllViews();
                TTNativeAd ad = list.get(0);
                ViewGroup root_view = getAdBannerView();
                AQuery2 aq = new AQuery2(ImplAdOfMainActivity.this);
                LayoutInflater inflater = LayoutInflater.from(ImplAdOfMainActivity.this);
                // getIdentifier returns 0 when no layout has that name, so only a real layout
                // replaces the bundled mili_ad_banner. A custom layout must contain the same
                // mili_banner_* ids, because every lookup below uses them.
                int counterId = getResources().getIdentifier(option.getCounterLayout(), "layout", getPackageName());
                // Passing root_view as the parent attaches the inflated layout to the container
                // straight away, so the lookups that follow can find its views.
                inflater.inflate(counterId > 0 ? counterId : R.layout.mili_ad_banner, root_view);
                aq.id(R.id.mili_banner_title).text(ad.getTitle());
                aq.id(R.id.mili_banner_desc).text(ad.getDescription());
                TTImage image = ad.getIcon();
                if (image != null && image.isValid()) {
                    aq.id(R.id.mili_banner_icon).image(image.getImageUrl(), false, true);
                }
                TextView clickLabel = findViewById(R.id.mili_banner_click_label);
                // 2..5 are the SDK's interaction types for the ad's click action
                switch (ad.getInteractionType()) {
                    case 2:
                    case 3:
                        clickLabel.setVisibility(View.VISIBLE);
                        clickLabel.setText("查看详情");
                        break;
                    case 4:
                        clickLabel.setVisibility(View.VISIBLE);
                        clickLabel.setText("立即下载");
                        break;
                    case 5:
                        clickLabel.setVisibility(View.VISIBLE);
                        clickLabel.setText("立即拨打");
                        break;
                    default:
                        clickLabel.setVisibility(View.GONE);
                        break;
                }
                View close = root_view.findViewById(R.id.mili_banner_close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // CLOSE is sent before the container is cleared. A listener reacting to
                        // CLOSE therefore still sees the banner views in place.
                        callback.result(AdResult.CLOSE);
                        getAdBannerView().removeAllViews();
                    }
                });
                // The same one-view list is passed as both the click views and the creative-click
                // views. Both onAdClicked and onAdCreativeClick report CLICK, so the caller gets
                // CLICK whichever one fires.
                List<View> clicks = new ArrayList<>();
                clicks.add(root_view.findViewById(R.id.mili_banner_click));
                ad.registerViewForInteraction(
                        findViewById(R.id.mili_banner_root),
                        clicks, clicks, null, new TTNativeAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                                callback.result(AdResult.CLICK);
                            }

                            @Override
                            public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                                callback.result(AdResult.CLICK);
                            }

                            @Override
                            public void onAdShow(TTNativeAd ttNativeAd) {
                                // As with the standard banner, a show counts as both OPEN and
                                // COMPLETE.
                                callback.result(AdResult.OPEN);
                                callback.result(AdResult.COMPLETE);
                            }
                        }
                );
            }
        });
    }

    /**
     * Native interstitial. It requests one type-2 native ad at 1080x1080 and shows it in a
     * focusable full-screen PopupWindow centred on this activity's window.
     */
    @Override
    protected void createAdNativeInsert(String code, final AdOption option, final AdCallback callback) {
        // The listener is removed before dismissing, so replacing an old popup sends no CLOSE to
        // that earlier request's callback. The field is cleared here, so if this load fails, no
        // popup remains at all.
        if (mInsertPopup != null) {
            mInsertPopup.setOnDismissListener(null);
            mInsertPopup.dismiss();
            mInsertPopup = null;
        }
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(code)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1080)
                .setNativeAdType(2)
                .setAdCount(1)
                .build();
        getTtNative().loadNativeAd(slot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                MiliLog.e("insert-error code:%d msg:%s", code, msg);
                callback.result(AdResult.ERROR);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                MiliLog.d("insert-loaded");
                if (list == null || list.size() == 0) {
                    MiliLog.e("insert-error: no ad");
                    callback.result(AdResult.ERROR);
                    return;
                }
                // Only the first ad is used, matching setAdCount(1).
                TTNativeAd ad = list.get(0);
                int counterId = getResources().getIdentifier(option.getCounterLayout(), "layout", getPackageName());
                // A custom layout name that resolves to a real resource replaces the bundled
                // mili_ad_insert. The custom layout must provide every mili_insert_* id used
                // below.
                int resLayout = counterId > 0 ? counterId : R.layout.mili_ad_insert;
                // Inflated without a parent because the PopupWindow becomes its owner.
                ViewGroup root = (ViewGroup) LayoutInflater.from(ImplAdOfMainActivity.this).inflate(resLayout, null);
                // MATCH_PARENT in both directions with focusable true makes the popup cover the
                // window and take key focus.
                mInsertPopup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                final PopupWindow popup = mInsertPopup;
                mInsertPopup.setContentView(root);
                // Every dismissal sends CLOSE, whether it comes from the close button or from the
                // focusable popup closing itself, for example on the back key.
                mInsertPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        callback.result(AdResult.CLOSE);
                    }
                });
                ViewGroup container = root.findViewById(R.id.mili_insert_root);
                // Views found through aq come from the mili_insert_root container, while close,
                // the click label and the click view are looked up from the whole inflated root.
                AQuery2 aq = new AQuery2(container);
                View close = root.findViewById(R.id.mili_insert_close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismisses this ad's own popup, even when a later load has replaced the
                        // field. That dismissal reaches the listener above, which sends CLOSE.
                        popup.dismiss();
                    }
                });
                // The popup is shown before its texts and images are filled in. Because the views
                // are live, those later updates still appear on screen.
                mInsertPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                aq.id(R.id.mili_insert_title).text(ad.getTitle());
                aq.id(R.id.mili_insert_desc).text(ad.getDescription());
                TTImage image = ad.getIcon();
                if (image != null && image.isValid()) {
                    aq.id(R.id.mili_insert_icon).image(image.getImageUrl(), false, true);
                }
                // Only the first image in the list becomes the poster. It is skipped when the list
                // is null or empty, or when that image is null or invalid.
                List<TTImage> list_image = ad.getImageList();
                if (list_image != null && list_image.size() > 0) {
                    TTImage poster = list_image.get(0);
                    if (poster != null && poster.isValid()) {
                        aq.id(R.id.mili_insert_poster).image(poster.getImageUrl(), false, true);
                    }
                }
                TextView clickLabel = root.findViewById(R.id.mili_insert_click_label);
                // 2..5 are the SDK's interaction types for the ad's click action
                switch (ad.getInteractionType()) {
                    case 2:
                    case 3:
                        clickLabel.setVisibility(View.VISIBLE);
                        clickLabel.setText("查看详情");
                        break;
                    case 4:
                        clickLabel.setVisibility(View.VISIBLE);
                        clickLabel.setText("立即下载");
                        break;
                    case 5:
                        clickLabel.setVisibility(View.VISIBLE);
                        clickLabel.setText("立即拨打");
                        break;
                    default:
                        clickLabel.setVisibility(View.GONE);
                        break;
                }
                List<View> clicks = new ArrayList<>();
                clicks.add(root.findViewById(R.id.mili_insert_click));
                // The container is registered with the single click view. Either click callback
                // reports CLICK, and a show reports OPEN then COMPLETE.
                ad.registerViewForInteraction(
                        container,
                        clicks, clicks, null, new TTNativeAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                                callback.result(AdResult.CLICK);
                            }

                            @Override
                            public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                                callback.result(AdResult.CLICK);
                            }

                            @Override
                            public void onAdShow(TTNativeAd ttNativeAd) {
                                callback.result(AdResult.OPEN);
                                callback.result(AdResult.COMPLETE);
                            }
                        }
                );
            }
        });
    }
}
