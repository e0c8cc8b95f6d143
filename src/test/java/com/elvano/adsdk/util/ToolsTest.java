/*
 * Checks small Tools helpers under Robolectric's defaults and shadows: keyboard hiding, the dialog
 * width, dp conversion, a pressed-state selector, the permission rationale, emulator detection and
 * saved strings.
 */
package com.elvano.adsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void hideKeyboard() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The shadow input manager records this show request, so the later hide can be observed.
        imm.showSoftInput(activity.getWindow().getDecorView(), 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        Tools.hideKeyboard(activity);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    /**
     * Five sixths of the short side 320 is 266.67, and 266 is expected, so the result is truncated
     * rather than rounded.
     */
    @Test
    public void layoutWidthIsFiveSixthsOfTheShortSide() {
        // The default screen is 320x470 px.
        assertEquals(266, Tools.getLayoutWidth(context));
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void dpToPxRoundsToNearest() {
        // At hdpi the density is 1.5: 10 dp gives exactly 15, and 3 dp gives 4.5, which becomes 5,
        // so halves round up.
        assertEquals(15, Tools.dpToPx(context, 10));
        assertEquals(5, Tools.dpToPx(context, 3));
    }

    @Test
    public void selectorShowsPressedThenNormal() {
        ColorDrawable normal = new ColorDrawable(0xff3366cc);
        ColorDrawable pressed = new ColorDrawable(0xff224488);
        StateListDrawable selector = Tools.newSelector(normal, pressed);
        selector.setState(new int[] {android.R.attr.state_pressed});
        assertSame(pressed, selector.getCurrent());
        // A state set without state_pressed, here just enabled, falls through to the normal
        // drawable.
        selector.setState(new int[] {android.R.attr.state_enabled});
        assertSame(normal, selector.getCurrent());
    }

    @Test
    public void checkShowGivesTheRationaleAnswer() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        assertFalse(Tools.checkShow(activity, Manifest.permission.CAMERA));
        // The answer follows the package manager's rationale flag: false until the flag is set for
        // CAMERA, then true.
        shadowOf(context.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        assertTrue(Tools.checkShow(activity, Manifest.permission.CAMERA));
    }

    @Test
    public void simulatorUnlessAPhoneWithRealBuild() {
        // Robolectric's default build values, with no dialer, count as an emulator.
        assertTrue(Tools.isSimulator(context));
        ShadowBuild.setFingerprint("maker/phone/phone:15/AP3A/1:user/release-keys");
        ShadowBuild.setModel("Phone 9");
        ShadowBuild.setBrand("maker");
        ShadowBuild.setDevice("phone");
        ShadowBuild.setProduct("phone");
        ShadowBuild.setSerial("1234");
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.maker.dialer";
        dialer.activityInfo.name = "Dialer";
        // With these build fields and an activity for the dial intent, the check answers false.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent("android.intent.action.DIAL", Uri.parse("tel:1234567899")), dialer);
        assertFalse(Tools.isSimulator(context));
        // Changing the model alone turns the answer back to true, so the model is checked on its
        // own.
        ShadowBuild.setModel("MuMu");
        assertTrue(Tools.isSimulator(context));
    }

    @Test
    public void savedStrings() {
        // A missing key reads as an empty string, not null, and a save reports true.
        assertEquals("", Tools.getSaveString(context, "sp", "key"));
        assertTrue(Tools.createSaveString(context, "sp", "key", "value"));
        assertEquals("value", Tools.getSaveString(context, "sp", "key"));
    }
}
