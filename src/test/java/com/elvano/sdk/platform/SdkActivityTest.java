/*
 * Checks that SdkActivity creates the page module named by its modelKey extra, passes it itself
 * and its intent, and forwards key, back, result, permission and lifecycle calls to it. The window
 * is a floating dialog as wide as Tools.getLayoutWidth unless theme_dialog is false, and the
 * orientation comes from an extra. A touch hides the keyboard, and back finishes the activity
 * unless the module keeps it.
 */
package com.elvano.sdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.elvano.adsdk.util.Tools;
import com.elvano.sdk.platform.module.base.ActivityModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkActivityTest {

    /** A page module that records what SdkActivity forwards to it. */
    public static class TestModule extends ActivityModule {
        /**
         * These fields are static because SdkActivity creates the module itself; last points at
         * the newest instance and takesBack sets the back answer, and both are reset before each
         * test.
         */
        static TestModule last;
        static boolean takesBack;
        final List<String> events = new ArrayList<>();
        final SdkActivity host;
        final Intent started;

        public TestModule(SdkActivity activity, Intent intent) {
            super(activity, intent);
            host = this.activity;
            started = this.intent;
            last = this;
        }

        /**
         * Only volume-up is claimed, so a true from dispatchKeyEvent shows that the module's
         * answer is passed back.
         */
        @Override public boolean onKeyEvent(KeyEvent event) { events.add("key"); return event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP; }
        @Override public boolean handleBackPressed() { events.add("back"); return takesBack; }
        @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { events.add("result " + requestCode); }
        @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { events.add("permissions " + requestCode); }
        @Override public void onPause() { events.add("pause"); }
        @Override public void onResume() { events.add("resume"); }
        @Override public void onRestart() { events.add("restart"); }
        @Override public void onSaveInstanceState(Bundle outState) { events.add("save"); }
        @Override public void onDestroy() { events.add("destroy"); }
    }

    /**
     * Each test instance gets a new intent, so extras added by one test don't reach another.
     */
    private final Intent intent = new Intent(RuntimeEnvironment.getApplication(), SdkActivity.class)
            .putExtra(SdkActivity.modelKey, TestModule.class.getName());

    @Before
    public void init() {
        SdkManager.getInstance().init(RuntimeEnvironment.getApplication());
        // The statics are cleared so a test can't read the module or back answer of an earlier
        // one.
        TestModule.last = null;
        TestModule.takesBack = false;
    }

    @Test
    public void hostsTheModuleInADialogAndForwardsEvents() {
        ActivityController<SdkActivity> controller = Robolectric.buildActivity(SdkActivity.class, intent).setup();
        SdkActivity activity = controller.get();
        assertSame(activity, TestModule.last.host);
        assertSame(activity.getIntent(), TestModule.last.started);
        assertTrue(activity.getWindow().isFloating());
        assertEquals(Tools.getLayoutWidth(activity), activity.getWindow().getAttributes().width);
        // 0 is SCREEN_ORIENTATION_LANDSCAPE, the orientation used when no extra is given.
        assertEquals(0, activity.getRequestedOrientation());

        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        activity.onActivityResult(3, 0, null);
        activity.onRequestPermissionsResult(4, new String[0], new int[0]);
        TestModule.takesBack = true;
        // With takesBack true the module consumes back, so the activity stays open.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // This chain logs only pause, restart, resume, save, pause and destroy, because the module
        // records no start or stop.
        controller.pause().stop().restart().start().resume().saveInstanceState(new Bundle()).pause().stop().destroy();
        assertEquals(List.of("resume", "key", "result 3", "permissions 4", "back", "pause", "restart", "resume",
                "save", "pause", "destroy"), TestModule.last.events);
    }

    @Test
    public void fullscreenThemeAndOrientationExtra() {
        // theme_dialog false gives a non-floating window, and orientation 1 is
        // SCREEN_ORIENTATION_PORTRAIT.
        intent.putExtra("theme_dialog", false).putExtra("orientation", 1);
        SdkActivity activity = Robolectric.buildActivity(SdkActivity.class, intent).setup().get();
        assertFalse(activity.getWindow().isFloating());
        assertEquals(1, activity.getRequestedOrientation());
    }

    @Test
    public void touchHidesTheKeyboard() {
        SdkActivity activity = Robolectric.buildActivity(SdkActivity.class, intent).setup().get();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.getWindow().getDecorView(), 0);
        // An ACTION_DOWN at (1, 1) is consumed and dismisses the soft keyboard shown just before
        // it.
        assertTrue(activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void backFinishesWhenTheModuleLeavesIt() {
        SdkActivity activity = Robolectric.buildActivity(SdkActivity.class, intent).setup().get();
        // takesBack is false here, so the module leaves back to the activity, which finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownModuleStillStartsAndBackFinishes() {
        // No class by this name exists; the activity still starts without a module, and back
        // finishes it.
        intent.putExtra(SdkActivity.modelKey, "com.elvano.NoSuchModule");
        SdkActivity activity = Robolectric.buildActivity(SdkActivity.class, intent).setup().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
