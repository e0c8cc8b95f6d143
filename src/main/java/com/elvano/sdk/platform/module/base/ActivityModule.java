package com.elvano.sdk.platform.module.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.elvano.sdk.platform.SdkActivity;

/**
 * Base of the page modules that SdkActivity hosts. Every forwarded event does nothing by default.
 */
public abstract class ActivityModule {

    protected final SdkActivity activity;

    protected final Intent intent;

    public ActivityModule(SdkActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    /**
     * True consumes the key event.
     */
    public boolean onKeyEvent(KeyEvent event) {
        return false;
    }

    /**
     * True takes the back press; false lets the activity finish.
     */
    public boolean handleBackPressed() {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onRestart() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }
}
