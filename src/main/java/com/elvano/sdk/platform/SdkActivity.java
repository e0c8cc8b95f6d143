/*
 * Generic host activity whose behaviour comes from an ActivityModule named in the launching
 * intent. onCreate applies the theme and orientation from intent extras or the game config, sets
 * up a transparent window with dialog animations, then builds the model by reflection. After that,
 * key events, back presses, activity results, permission results and lifecycle calls are passed to
 * the model. If no model could be built, each of these keeps Android's default behaviour.
 */
package com.elvano.sdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.config.GameConfig;
import com.elvano.sdk.platform.common.util.OrientationUtils;
import com.elvano.sdk.platform.common.util.SdkLog;
import com.elvano.sdk.platform.common.util.WindowHelper;
import com.elvano.sdk.platform.module.base.ActivityModule;

import java.lang.reflect.InvocationTargetException;

public class SdkActivity
        extends Activity {

    /**
     * Null until createModel succeeds, and it stays null if that fails; every forwarding method
     * checks for this.
     */
    private ActivityModule model;

    /**
     * Intent extra key that holds the fully qualified class name of the ActivityModule to build.
     */
    public static final String modelKey = "model";

    private void applyThemeAndOrientation() {

        Intent data = getIntent();
        // A missing "theme_dialog" extra counts as true, so the dialog theme is the default; the
        // fullscreen theme needs the extra set to false.
        if (data == null || data.getBooleanExtra("theme_dialog", true)) {

            setTheme(android.R.style.Theme_DeviceDefault_Dialog_MinWidth);

        } else {

            setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);

        }

        // -1 marks an absent "orientation" extra, and any other value takes priority. The game
        // config's orientation is used only when the extra is absent and a config exists.
        if (data != null && data.getIntExtra("orientation", -1) != -1) {

            OrientationUtils.setOrientation(this, data.getIntExtra("orientation", -1));

            return;
        }

        GameConfig gameConfig = ConfigManager.getInstance().getGameConfig();
        if (gameConfig != null) {

            OrientationUtils.setOrientation(this, gameConfig.getOrientation());

        }
    }

    // 根据 Intent 中的类名反射创建页面模型
    private void createModel() {

        Intent data = getIntent();
        if (data == null) {
            return;
        }
        String target = data.getStringExtra(modelKey);
        try {
            // The class needs a public constructor taking (SdkActivity, Intent). Each reflection
            // failure is printed and leaves model null rather than closing the activity.
            model = (ActivityModule) Class.forName(target).getConstructor(SdkActivity.class, Intent.class)
                    .newInstance(this, data);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // The model sees keys first and consumes an event by returning true; otherwise normal
        // dispatch goes ahead.
        if (model != null && model.onKeyEvent(event)) {

            return true;

        }

        return super.dispatchKeyEvent(event);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        SdkLog.info("sdkactivity onActivityResult" + model);
        super.onActivityResult(requestCode, resultCode, data);
        if (model != null) {

            model.onActivityResult(requestCode, resultCode, data);

        }

    }

    @Override
    public void onBackPressed() {

        if (model == null) {

            super.onBackPressed();

            return;

        }

        // If handleBackPressed returns false, the model did not handle the press, so the default
        // back action runs.
        if (!model.handleBackPressed()) {

            super.onBackPressed();

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // setTheme has to be called before super.onCreate builds the window, or the chosen theme
        // is not applied.
        applyThemeAndOrientation();
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getWindow();

        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(android.R.style.Animation_Dialog);


        // The keyboard starts hidden, and when it shows the layout resizes rather than being
        // covered.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Touches that reach the decor view close the keyboard.
        window.getDecorView().setOnTouchListener(new ActivityTouchListener(this));

        WindowHelper.init(this);

        // Runs last, so the model's constructor sees a window that is already themed and
        // configured.
        createModel();

    }

    @Override
    protected void onDestroy() {

        // The model is destroyed after the framework's own onDestroy has run.
        super.onDestroy();

        if (model != null) {
            model.onDestroy();
        }
    }

    @Override
    protected void onPause() {

        super.onPause();

        if (model != null) {

            model.onPause();

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (model != null) {

            model.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }

    }

    @Override
    protected void onRestart() {

        super.onRestart();

        if (model != null) {

            model.onRestart();

        }

    }

    @Override
    protected void onResume() {

        super.onResume();

        if (model != null) {

            model.onResume();

        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        if (model != null) {

            model.onSaveInstanceState(outState);

        }

    }

}
