/*
 * Runs each public job in the order a game would: SdkManager.init, the OAID fetch and device id,
 * share setup with consent and one share, an SdkActivity page, then pay, payTest, authentication,
 * logout, scanPay and updateGame. Network jobs answer on the main looper, so answers() is called
 * after them before anything reads the results. It asserts nothing; the printed lines are the
 * output.
 */
package com.elvano.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.elvano.adsdk.oaid.OaIdManager;
import com.elvano.adsdk.util.MiitHelper;
import com.elvano.adsdk.util.Tools;
import com.elvano.bcore.module.yzshare.YzShareBase;
import com.elvano.bcore.module.yzshare.YzShareModule;
import com.elvano.sdk.platform.R;
import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.SdkManager;
import com.elvano.sdk.platform.module.base.ActivityModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * The SDK's example: plays a game's part against the running stub server and prints what each job gives.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

    /**
     * It is named "example" so that callFunction with that platform reaches its share method; the
     * other methods only print what the module passes in.
     */
    public static class ExamplePlatform extends YzShareBase {
        public String getPlatformName() { return "example"; }
        public void attachBaseContext(Context base, String appkey, String appsecret) { print("share platform keys: " + appkey); }
        public void init(Activity activity) { print("share platform initialised"); }
        public void onActivityResult(int requestCode, int resultCode, Intent data) { }
        public void share(Activity activity, Map<String, Object> params) { print("share platform shares " + params); }
    }

    public static class ExampleModule extends ActivityModule {
        /**
         * SdkActivity builds this module from the class name in its modelKey extra.
         */
        public ExampleModule(SdkActivity activity, Intent intent) { super(activity, intent); print("SdkActivity hosts the example module"); }
        public void onResume() { print("example module resumed"); }
    }

    static void print(String line) {
        System.out.println("example: " + line);
    }

    /** Lets the main looper take the server's answers for a second. */
    static void answers() throws InterruptedException {
        // 100 sleeps of 10 ms make up the second, and idling the shadow main looper after each
        // sleep runs the callbacks posted in the meantime.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SdkManager sdk = SdkManager.getInstance();
        sdk.init(context);
        OaIdManager.getInstance().init(context);
        answers();
        print("OAID certificate cached: " + Tools.getSaveString(context, "oa_id_update", "oa_id_file_content").trim());
        // The id is quoted so that an empty one still shows in the output.
        new MiitHelper(oaid -> print("OAID: '" + oaid + "'")).getDeviceIds(context);

        Activity activity = Robolectric.setupActivity(Activity.class);
        YzShareModule share = YzShareModule.getInstance();
        share.attachBaseContext(null, context, "{\"sdk_list\":[{\"jar_name\":\"" + ExamplePlatform.class.getName()
                + "\",\"extr\":{\"appkey\":\"key\",\"appsecret\":\"secret\"}}]}");
        share.init(activity, null, null);
        // Code 1 is the consent that starts platform init when the config isn't foreign.
        share.onModuleCallback("checkPAStatus", "{\"code\":1}");
        print("share gave " + share.callFunction("share", Map.of("platform", "example", "text", "hello")));

        Robolectric.buildActivity(SdkActivity.class, new Intent(context, SdkActivity.class)
                .putExtra(SdkActivity.modelKey, ExampleModule.class.getName())).setup();

        sdk.pay(activity, "10001", "s1", "r1", "gem_60", "", (code, msg, orderId) -> print("pay: " + code + " " + msg + " " + orderId));
        sdk.payTest(activity, "pay_6", (code, msg, orderId) -> print("payTest: " + code + " " + msg + " " + orderId));
        sdk.checkAuthentication(activity, (code, msg) -> print("checkAuthentication: " + code + " '" + msg + "'"));
        // Waits once for the answers to all three calls above.
        answers();
        sdk.logout(activity, () -> print("logout: the game logs out"));
        // Clicking confirm in the logout dialog runs the listener and sends the logout reports.
        ShadowDialog.getLatestDialog().findViewById(R.id.logout_confirm).performClick();
        sdk.scanPay(activity, "qr1", "s1", "r1", "gem_60", "");
        answers();
        print("scanPay: the server prints its reports");
        // With no launcher activity registered for the store client, the cancel listener runs.
        sdk.updateGame(activity, () -> print("updateGame: cancelled, no TapTap client"));
    }
}
