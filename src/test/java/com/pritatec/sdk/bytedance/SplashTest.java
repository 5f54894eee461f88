/*
 * Starts the app the way Android does, from the manifest's launcher intent, answers the phone
 * state permission request and runs the looper. It then checks that the splash ad shows and hands
 * over to the main activity. The static helpers are shared: MainAdsTest and Launch reach the main
 * activity through startMain, which chains launch, answer, idle and mainAfter in that order. Only
 * CLOSE and ERROR finish the splash and start the main activity, and the tests check both that
 * these do and that a click does not.
 */
package com.pritatec.sdk.bytedance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.pritatec.sdk.bytedance.ad.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @After
    public void resetSetting() {
        // Only one test turns on no fill; the static would otherwise reach the tests after it.
        TTAdNative.noFill = false;
    }

    static void idle(int seconds) {
        // Advances the main looper's clock by the given seconds and runs each task due by then;
        // idle(0) runs only what is due now, such as the loader's posted delivery.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Starts the manifest's launcher activity, as Android does. */
    static ImplAdOfSplashActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The intent comes from the manifest, so this fails if another activity becomes the
        // launcher; setup takes the activity through create, start and resume, so the permission
        // check in onCreate has run.
        assertEquals(ImplAdOfSplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ImplAdOfSplashActivity.class, intent).setup().get();
    }

    /** Answers the permission request as a person tapping Allow or Deny would. */
    static void answer(ImplAdOfSplashActivity splash, boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        // Taking the permission dialog's start off the queue leaves the main activity as the next
        // started one for mainAfter.
        shadowOf(splash).getNextStartedActivity(); // the system's permission dialog
        if (allow) {
            // Granting in the application makes later checkSelfPermission calls see it, so a
            // launch after this is not asked again.
            shadowOf(splash.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        }
        // The splash goes on for either answer, so Allow and Deny differ only in the application's
        // grant state.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    /** Checks that the splash has finished and started the main activity, and starts that. */
    static ImplAdOfMainActivity mainAfter(ImplAdOfSplashActivity splash) {
        // finish is called only after the main activity is started on CLOSE or ERROR, so both
        // checks together confirm the hand-over.
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ImplAdOfMainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ImplAdOfMainActivity.class, next).setup().get();
    }

    /** The app as a person starts it: Allow, and the splash runs out. */
    static ImplAdOfMainActivity startMain() {
        ImplAdOfSplashActivity splash = launch();
        answer(splash, true);
        // Ten seconds lets the splash run out and close, the same wait the first test uses.
        idle(10);
        return mainAfter(splash);
    }

    /** The splash ad's view, the whole content of the activity. */
    private static ViewGroup splashView(ImplAdOfSplashActivity splash) {
        // The splash ad view is the first child of the content frame; its child 0 is the text and
        // child 1 the skip control.
        return (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static String splashText(ImplAdOfSplashActivity splash) {
        return ((TextView) splashView(splash).getChildAt(0)).getText().toString();
    }

    @Test
    public void splashShowsAfterPermissionAndHandsOverToMainWhenItRunsOut() {
        ImplAdOfSplashActivity splash = launch();
        answer(splash, true);
        idle(0);
        assertEquals("splash 800000001", splashText(splash));
        // The splash has not closed yet, so nothing has been started.
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(10);
        assertNotNull(mainAfter(splash).findViewById(R.id.mili_banner_root));
    }

    @Test
    public void splashGoesOnOnCloseAndErrorButNotOnOpenOrClick() {
        ImplAdOfSplashActivity splash = launch();
        answer(splash, true);
        idle(0);
        // A tap reports CLICK, which must neither finish the splash nor start another activity.
        splashView(splash).performClick();
        idle(0);
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        splashView(splash).getChildAt(1).performClick(); // skip: CLOSE
        mainAfter(splash);

        // With no fill the loader delivers no splash ad; the test expects that to end in ERROR and
        // the same hand-over as a close.
        TTAdNative.noFill = true;
        ImplAdOfSplashActivity empty = launch(); // granted above, so not asked again
        idle(0);
        mainAfter(empty);
    }

    @Test
    public void splashShowsWhetherPermissionIsDeniedOrGrantedBefore() {
        ImplAdOfSplashActivity denied = launch();
        // A Deny still leads to the splash, since the result handler does not look at the grant
        // results.
        answer(denied, false);
        idle(0);
        assertEquals("splash 800000001", splashText(denied));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ImplAdOfSplashActivity granted = launch();
        // Granted before launch, the splash makes no request at all, so none is recorded.
        assertNull(shadowOf(granted).getLastRequestedPermission());
        idle(0);
        assertEquals("splash 800000001", splashText(granted));
    }
}
