package com.pritatec.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Launcher activity of the ad layer: checks the phone state permission that the ad SDK reads the
 * device id with, shows the splash ad and then goes on to the main activity.
 */
public abstract class BaseSplashActivity extends Activity {

    private static final int REQUEST_PERMISSION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            onPermissionChecked();
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_PERMISSION);
        }
    }

    /**
     * The splash goes on whether the permission is granted or not.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        onPermissionChecked();
    }

    protected void onPermissionChecked() {
        showAdSplash(Utils.GetResString(this, R.string.mili_ad_splash_code), new AdCallback() {
            @Override
            public void result(AdResult result) {
                MiliLog.i("splash-result %s", result);
                if (result == AdResult.CLOSE || result == AdResult.ERROR) {
                    Intent intent = new Intent();
                    intent.setClassName(BaseSplashActivity.this,
                            Utils.GetResString(BaseSplashActivity.this, R.string.mili_main_activity));
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    protected abstract void showAdSplash(String code, AdCallback callback);
}
