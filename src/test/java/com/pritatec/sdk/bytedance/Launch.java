package com.pritatec.sdk.bytedance;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pritatec.sdk.AdCallback;
import com.pritatec.sdk.AdOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The start: the host's part, with Robolectric as Android. Only the README's start command runs
 * it ({@code mvn -q test -Dtest=Launch}).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() {
        // The ad layer's log, with the splash's results, goes to the console.
        ShadowLog.stream = System.out;
        // The launcher activity, Allow on the permission request, the splash runs out.
        ImplAdOfMainActivity main = SplashTest.startMain();
        AdOption option = new AdOption("");
        main.showAdBanner("900000001", option, print("banner"));
        main.showAdInsert("900000002", option, print("interstitial"));
        main.showAdVideo("900000003", option, print("full-screen video"));
        main.showAdVideo("reward900000004", option, print("rewarded video"));
        main.showAdNativeBanner("900000005", option, print("native banner"));
        main.showAdNativeInsert("900000006", option, print("native interstitial"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
    }

    private static AdCallback print(String kind) {
        return result -> System.out.println(kind + ": " + result);
    }
}
