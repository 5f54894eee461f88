/*
 * Drives each kind of ad through the main activity that the launched app reaches, and checks the
 * ordered results each request reports and what ends up on screen. Every test starts the app as a
 * person would and calls a show method. It then runs the main looper with idle so the loader's
 * posted delivery and the views' posted shows take place, taps views and compares the recorded
 * results. The loader's static settings change what loads deliver, and they are put back after
 * each test. The tests find the shown ads in the banner container, the latest popup window or the
 * latest dialog.
 */
package com.pritatec.sdk.bytedance;

import static com.pritatec.sdk.AdResult.CLICK;
import static com.pritatec.sdk.AdResult.CLOSE;
import static com.pritatec.sdk.AdResult.COMPLETE;
import static com.pritatec.sdk.AdResult.ERROR;
import static com.pritatec.sdk.AdResult.OPEN;
import static com.pritatec.sdk.bytedance.SplashTest.idle;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.pritatec.sdk.AdCallback;
import com.pritatec.sdk.AdOption;
import com.pritatec.sdk.AdResult;
import com.pritatec.sdk.bytedance.ad.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MainAdsTest {

    /**
     * AdOption holds only the layout name, so one shared instance serves every request that wants
     * the built-in layout.
     */
    private static final AdOption BUILT_IN = new AdOption("");

    /**
     * Results arrive on the main thread in the order they are reported, so the list keeps that
     * order for the asList comparisons.
     */
    private final List<AdResult> results = new ArrayList<>();
    private final AdCallback callback = results::add;
    private ImplAdOfMainActivity main;

    @Before
    public void startApp() {
        main = SplashTest.startMain();
    }

    @After
    public void resetSetting() {
        // These settings are static, so a test that changes them would leave them changed for the
        // tests after it; these are the values the fields start with.
        TTAdNative.noFill = false;
        TTAdNative.interactionType = 2;
        TTAdNative.imageUrl = null;
    }

    private ViewGroup banners() {
        return (ViewGroup) main.findViewById(R.id.mili_banner_root);
    }

    private PopupWindow popup() {
        // Robolectric records each popup window shown in the application; this is null when none
        // has been shown, which the no-fill test relies on.
        return shadowOf(main.getApplication()).getLatestPopupWindow();
    }

    /** The ad view in the latest dialog. */
    private static ViewGroup dialogAd() {
        // The ad view is the first child of the dialog's content frame; its child 0 is the label
        // and child 1 any control added after it.
        return (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    /** A TextView's text, null when it is gone. */
    private static String text(View view) {
        // A label that the layout hides, such as the click label for interaction type 1, compares
        // as null whatever text it still holds.
        return view.getVisibility() == View.GONE ? null : ((TextView) view).getText().toString();
    }

    @Test
    public void bannerShowsInContainerAndDislikeEmptiesItBeforeClose() {
        main.showAdBanner("901", BUILT_IN, callback);
        // Runs the posted load, which puts the banner in the container, and the banner's posted
        // show, which runs once the view is attached.
        idle(0);
        ViewGroup banner = (ViewGroup) banners().getChildAt(0);
        assertEquals("banner 901", text(banner.getChildAt(0)));
        banner.performClick();
        List<Integer> left = new ArrayList<>();
        // The second banner records the container's child count at each of its results: one at
        // OPEN and COMPLETE, because it replaced the first, and none at the dislike's result, so
        // the container is emptied before the callback runs.
        main.showAdBanner("902", BUILT_IN, result -> left.add(banners().getChildCount()));
        idle(0);
        assertEquals(1, banners().getChildCount());
        ((ViewGroup) banners().getChildAt(0)).getChildAt(1).performClick(); // dislike
        // Only the first banner's results reach this list; its tap gave CLICK after OPEN and
        // COMPLETE.
        assertEquals(asList(OPEN, COMPLETE, CLICK), results);
        assertEquals(asList(1, 1, 0), left);
    }

    @Test
    public void interstitialShowsInDialogAtOnce() {
        main.showAdInsert("903", BUILT_IN, callback);
        idle(0);
        assertEquals("interstitial 903", text(dialogAd().getChildAt(0)));
        dialogAd().performClick();
        ShadowDialog.getLatestDialog().dismiss();
        // Dialog delivers its dismiss listener through a message on the looper, so CLOSE appears
        // only after idle(0).
        idle(0);
        assertEquals(asList(OPEN, COMPLETE, CLICK, CLOSE), results);
    }

    @Test
    public void plainCodeShowsFullScreenVideoWhoseSkipCompletes() {
        main.showAdVideo("904", BUILT_IN, callback);
        idle(0);
        assertEquals("full-screen video 904", text(dialogAd().getChildAt(0)));
        dialogAd().performClick();
        // Skip removes the pending completion and reports skipping, which the test expects as
        // COMPLETE, so COMPLETE comes after CLICK here and only once.
        dialogAd().getChildAt(1).performClick(); // skip
        ShadowDialog.getLatestDialog().dismiss();
        idle(0);
        assertEquals(asList(OPEN, CLICK, COMPLETE, CLOSE), results);
    }

    @Test
    public void rewardCodeShowsRewardedVideoWithPrefixCut() {
        // The reward prefix selects the rewarded video, and the code id the loader sees is what
        // follows it, so the label reads 905.
        main.showAdVideo("reward905", BUILT_IN, callback);
        idle(0);
        assertEquals("rewarded video 905", text(dialogAd().getChildAt(0)));
        // With no tap, twenty seconds of looper time let the rewarded video play out, which gives
        // COMPLETE without a skip.
        idle(20);
        ShadowDialog.getLatestDialog().dismiss();
        idle(0);
        assertEquals(asList(OPEN, COMPLETE, CLOSE), results);
    }

    @Test
    public void nativeBannerFillsBuiltInLayoutAndItsCloseEmptiesContainer() {
        main.showAdNativeBanner("906", BUILT_IN, callback);
        idle(0);
        // The built-in layout shows the first native ad's title and description, and the click
        // label for the default interaction type 2.
        assertEquals("native ad 1", text(banners().findViewById(R.id.mili_banner_title)));
        assertEquals("code 906", text(banners().findViewById(R.id.mili_banner_desc)));
        assertEquals("查看详情", text(banners().findViewById(R.id.mili_banner_click_label)));
        banners().findViewById(R.id.mili_banner_click).performClick();
        // The close control ends the ad with CLOSE and empties the container, as the dislike does
        // for a plain banner.
        banners().findViewById(R.id.mili_banner_close).performClick();
        assertEquals(asList(OPEN, COMPLETE, CLICK, CLOSE), results);
        assertEquals(0, banners().getChildCount());
    }

    @Test
    public void nativeInterstitialShowsPopupWithImagesAndReportsDismissal() throws Exception {
        // A 4 by 4 PNG served on a free loopback port gives the native ads a real image URL, since
        // without one they are invalid.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        TTAdNative.imageUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad.png";
        main.showAdNativeInsert("907", BUILT_IN, callback);
        idle(0);
        View root = popup().getContentView();
        assertEquals("native ad 1", text(root.findViewById(R.id.mili_insert_title)));
        assertEquals("code 907", text(root.findViewById(R.id.mili_insert_desc)));
        assertEquals("查看详情", text(root.findViewById(R.id.mili_insert_click_label)));
        ImageView poster = (ImageView) root.findViewById(R.id.mili_insert_poster);
        // The images arrive over HTTP after the popup is shown, so the test polls up to 50 rounds
        // of 100 ms, five seconds in all, running the looper each round.
        for (int i = 0; i < 50 && poster.getDrawable() == null; i++) {
            Thread.sleep(100);
            idle(0);
        }
        // Stopped before the asserts, so a failing assert does not leave the server running.
        server.stop(0);
        assertNotNull(poster.getDrawable());
        assertNotNull(((ImageView) root.findViewById(R.id.mili_insert_icon)).getDrawable());
        root.findViewById(R.id.mili_insert_click).performClick();
        root.findViewById(R.id.mili_insert_close).performClick();
        assertFalse(popup().isShowing());
        assertEquals(asList(OPEN, COMPLETE, CLICK, CLOSE), results);
    }

    @Test
    public void everyLoadErrorReportsError() {
        // An empty code id, and reward with nothing after the prefix, each make the loader report
        // 40002; the loads are posted in call order, so the six ERRORs arrive in that order.
        main.showAdBanner("", BUILT_IN, callback);
        main.showAdInsert("", BUILT_IN, callback);
        main.showAdVideo("", BUILT_IN, callback);
        main.showAdVideo("reward", BUILT_IN, callback);
        main.showAdNativeBanner("", BUILT_IN, callback);
        main.showAdNativeInsert("", BUILT_IN, callback);
        idle(0);
        assertEquals(asList(ERROR, ERROR, ERROR, ERROR, ERROR, ERROR), results);
    }

    @Test
    public void noFillReportsErrorAndLeavesContainerAsItWas() {
        // A banner that shows first, with a callback that drops its results, so that only the
        // no-fill requests reach the list.
        main.showAdBanner("908", BUILT_IN, result -> { });
        idle(0);
        View shown = banners().getChildAt(0);
        // With no fill the banner load delivers an ad without a view and the native loads deliver
        // empty lists; each must end in ERROR.
        TTAdNative.noFill = true;
        main.showAdBanner("909", BUILT_IN, callback);
        main.showAdNativeBanner("910", BUILT_IN, callback);
        main.showAdNativeInsert("911", BUILT_IN, callback);
        idle(0);
        assertEquals(asList(ERROR, ERROR, ERROR), results);
        // The failed banner must not take the shown banner's place, and no popup may appear for
        // the failed native interstitial.
        assertEquals(1, banners().getChildCount());
        assertSame(shown, banners().getChildAt(0));
        assertNull(popup());
    }

    @Test
    public void clickLabelFollowsInteractionTypeInBuiltInLayoutForUnknownCounterLayout() {
        // A layout name with no resource behind it falls back to the built-in layout, so the
        // built-in ids are still found.
        AdOption unknown = new AdOption("mili_no_such_layout");
        // Each type pairs with the label at the same index: type 4, for example, shows 立即下载, and
        // type 1 leaves the label gone, so text gives null.
        int[] types = {3, 4, 5, 1};
        String[] labels = {"查看详情", "立即下载", "立即拨打", null};
        for (int i = 0; i < types.length; i++) {
            TTAdNative.interactionType = types[i];
            // Each round's ads replace the ones before, so the lookups find the current round's
            // views.
            main.showAdNativeBanner("912", unknown, callback);
            main.showAdNativeInsert("913", unknown, callback);
            idle(0);
            assertEquals(labels[i], text(banners().findViewById(R.id.mili_banner_click_label)));
            assertEquals(labels[i], text(popup().getContentView().findViewById(R.id.mili_insert_click_label)));
        }
    }

    @Test
    public void replacingOpenNativeInterstitialSendsNoCloseForTheOldOne() {
        List<AdResult> old = new ArrayList<>();
        // The first popup keeps its own callback: when the second request dismisses it, its list
        // must stop at OPEN and COMPLETE with no CLOSE.
        main.showAdNativeInsert("914", BUILT_IN, old::add);
        idle(0);
        PopupWindow first = popup();
        main.showAdNativeInsert("915", BUILT_IN, callback);
        idle(0);
        assertFalse(first.isShowing());
        popup().getContentView().findViewById(R.id.mili_insert_close).performClick();
        assertEquals(asList(OPEN, COMPLETE), old);
        assertEquals(asList(OPEN, COMPLETE, CLOSE), results);
    }
}
