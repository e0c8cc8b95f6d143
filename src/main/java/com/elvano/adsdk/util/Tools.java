/*
 * Static helpers for Android UI and device code: keyboard hiding, a cached layout width, button
 * state drawables, a permission-rationale check, emulator detection, private SharedPreferences
 * string storage and dp-to-pixel conversion. OaIdManager and MiitHelper use the preference helpers
 * for the "oa_id_update" store.
 */
package com.elvano.adsdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;

public class Tools {
    
    /**
     * 隐藏键盘
     * 
     * @param activity
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(
                activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
    
    /**
     * Cached in a static field, so the display metrics of the first Context passed in fix the
     * value from then on.
     */
    private static int sLayoutWidth = 0;
    
    public static int getLayoutWidth(Context context) {
        if (sLayoutWidth <= 0) {
            // 以短边计算宽度
            DisplayMetrics metrics = context.getResources()
                .getDisplayMetrics();
            // Using the shorter side keeps the value the same in either orientation. Example: 1080
            // by 2340 pixels gives 1080 * 5 / 6 = 900.
            sLayoutWidth = Math.min(metrics.widthPixels, metrics.heightPixels)
                * 5 / 6;
        }
        return sLayoutWidth;
    }
    
    /**
     * Sets a simple Drawable for the button
     */
    public static StateListDrawable newSelector(Drawable draNormal,
        Drawable draPressed) {
        // Focused and selected are passed as null, so only the pressed and normal states are
        // registered.
        return newSelector(draNormal, draPressed, null, null);
    }
    
    /**
     * Creates drawable selector from a set of drawable objects.
     * 
     * @return Drawable object for specified state.
     */
    private static StateListDrawable newSelector(Drawable draNormal,
        Drawable draPressed, Drawable draFocused, Drawable draSelected) {
        // StateListDrawable uses the first added state set that matches, so specific states go in
        // first. The empty set added for the normal drawable matches any state and acts as the
        // fallback.
        StateListDrawable drawable = new StateListDrawable();
        if (draFocused != null) {
            drawable.addState(new int[] { android.R.attr.state_focused },
                draFocused);
        }
        if (draPressed != null) {
            drawable.addState(new int[] { android.R.attr.state_pressed },
                draPressed);
        }
        if (draSelected != null) {
            drawable.addState(new int[] { android.R.attr.state_selected },
                draSelected);
        }
        if (draNormal != null) {
            drawable.addState(new int[0], draNormal);
            drawable.addState(new int[] { android.R.attr.state_enabled },
                draNormal);
        }
        
        return drawable;
    }
    
    /**
     * @描述:检测是否显示指定权限
     * @param activity
     * @param permission
     * @return true 没有被多次请求的 false 被多次请求过，不在显示
     * @返回值:boolean
     */
    public static boolean checkShow(Activity activity, String permission) {
        return ActivityCompat
            .shouldShowRequestPermissionRationale(activity, permission);
    }
    
    /**
     * Returns true if any build property matches one of the listed emulator patterns, or if no
     * activity can handle a dial intent. The first fingerprint check and the model, manufacturer,
     * brand, device and product checks are case-sensitive.
     */
    public static boolean isSimulator(Context context) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("tel:1234567899"));
        intent.setAction(Intent.ACTION_DIAL);
        boolean isPhone = intent.resolveActivity(
            context.getPackageManager()) != null;
        return Build.FINGERPRINT.startsWith("generic")
            || Build.FINGERPRINT.toLowerCase().contains("vbox")
            || Build.FINGERPRINT.toLowerCase().contains("test-keys")
            || Build.MODEL.contains("google_sdk") || Build.MODEL.contains(
                "Emulator")
            || Build.MODEL.contains("MuMu") || Build.MODEL.contains("virtual")
            || Build.SERIAL.equalsIgnoreCase("android")
            || Build.MANUFACTURER.contains("Genymotion")
            || (Build.BRAND.startsWith("generic")
                && Build.DEVICE.startsWith("generic"))
            || "google_sdk".equals(Build.PRODUCT) || !isPhone;
    }
    
    public static boolean createSaveString(Context con, String spName, String keyString, String value) {
        SharedPreferences sp = con.getSharedPreferences(spName, Context.MODE_PRIVATE);
        // commit writes synchronously and returns whether the write succeeded.
        return sp.edit().putString(keyString, value).commit();
    }
    
    public static String getSaveString(Context con, String spName, String keyString) {
        SharedPreferences sp = con.getSharedPreferences(spName, Context.MODE_PRIVATE);
        // A missing key returns an empty string. OaIdManager's parse checks and MiitHelper's
        // isEmpty check depend on that.
        return sp.getString(keyString, "");
    }

    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel. Example: 10 dp
        // at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * density + 0.5f);
    }



}
