/*
 * Tests YzShareModule, which builds share platforms from the class names in a JSON sdk_list and
 * passes init, activity results and share calls on to them. Platform init waits either for the
 * ConfigHandler is_foreign flag set to "1" or for a checkPAStatus callback with code 1, and runs
 * once either way. The last two tests cover YzShareUtils: content URIs with read grants, and the
 * installed-app check.
 */
package com.elvano.bcore.module.yzshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.elvano.bcore.module.config.ConfigHandler;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class YzShareModuleTest {

    /** A share platform as a game's config names one. */
    public static class TestPlatform extends YzShareBase {
        /**
         * These stay null unless the module passes keys from an extr block.
         */
        String appkey, appsecret;
        /**
         * Every call the module forwards lands here in order: the activity from init, the request
         * code from onActivityResult and the params from share.
         */
        final List<Object> calls = new ArrayList<>();

        @Override
        public String getPlatformName() {
            return "test";
        }

        @Override
        public void attachBaseContext(Context base, String appkey, String appsecret) {
            this.appkey = appkey;
            this.appsecret = appsecret;
        }

        @Override
        public void init(Activity activity) {
            calls.add(activity);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            calls.add(requestCode);
        }

        @Override
        public void share(Activity activity, Map<String, Object> params) {
            calls.add(params);
        }
    }

    /** Records the read grants that getTikTokUri gives. */
    public static class GrantActivity extends Activity {
        final List<String> grants = new ArrayList<>();

        @Override
        public void grantUriPermission(String toPackage, Uri uri, int modeFlags) {
            // Only the package is kept, because the test checks which packages were granted and in
            // what order.
            grants.add(toPackage);
        }
    }

    /**
     * This is an unclosed object prefix; CONFIG closes it twice, once after an extr block and once
     * bare.
     */
    private static final String PLATFORM = "{\"jar_name\":\"" + TestPlatform.class.getName() + "\"";

    /**
     * The middle entry names the class "1", which can't be loaded, so only the two TestPlatform
     * entries register: the first with keys k and s, the second with none.
     */
    private static final String CONFIG = "{\"sdk_list\":[" + PLATFORM + ",\"extr\":{\"appkey\":\"k\",\"appsecret\":\"s\"}},"
            + "{\"jar_name\":\"1\"}," + PLATFORM + "}]}";

    private final Context context = RuntimeEnvironment.getApplication();

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    private final YzShareModule module = new YzShareModule();

    private static void setForeign(String value) throws Exception {
        // The config JSONObject is a private field of the ConfigHandler singleton, so reflection
        // is used to reach it and set is_foreign.
        Field config = ConfigHandler.class.getDeclaredField("config");
        config.setAccessible(true);
        ((JSONObject) config.get(ConfigHandler.getInstance())).put("is_foreign", value);
    }

    private TestPlatform platform(int i) {
        return (TestPlatform) module.getPlatformArr().get(i);
    }

    /**
     * ConfigHandler is reached through getInstance, so is_foreign is reset after each test to keep
     * the foreign case from leaking into the next.
     */
    @After
    public void notForeign() throws Exception {
        setForeign("0");
    }

    @Test
    public void attachRegistersConfiguredPlatforms() {
        module.attachBaseContext(null, context, CONFIG);
        assertEquals(2, module.getPlatformArr().size());
        assertEquals("k", platform(0).appkey);
        assertEquals("s", platform(0).appsecret);
        assertNull(platform(1).appkey);
    }

    @Test
    public void foreignInitialisesAtOnceAndOnce() throws Exception {
        setForeign("1");
        module.attachBaseContext(null, context, CONFIG);
        // The second init and the later consent must not initialise again, so only one entry is
        // recorded.
        module.init(activity, null, null);
        module.init(activity, null, null);
        module.onModuleCallback("checkPAStatus", "{\"code\":1}");
        assertEquals(List.of(activity), platform(0).calls);
    }

    @Test
    public void otherwiseInitialisesOnConsentOnce() {
        module.attachBaseContext(null, context, CONFIG);
        module.init(activity, null, null);
        // Code 0 means no consent, so nothing is initialised; two code 1 callbacks still give a
        // single init.
        module.onModuleCallback("checkPAStatus", "{\"code\":0}");
        assertTrue(platform(0).calls.isEmpty());
        module.onModuleCallback("checkPAStatus", "{\"code\":1}");
        module.onModuleCallback("checkPAStatus", "{\"code\":1}");
        assertEquals(List.of(activity), platform(1).calls);
    }

    @Test
    public void callFunctionSharesThroughTheNamedPlatform() {
        // Uses the getInstance singleton instead of the per-test module.
        YzShareModule shared = YzShareModule.getInstance();
        shared.attachBaseContext(null, context, CONFIG);
        shared.init(activity, null, null);
        Map<String, Object> params = Map.of("platform", "test", "path", "/a.png");
        // A known platform name gives true and passes on the same params map; an unknown name
        // gives false, and an unknown function name gives null.
        assertEquals(true, shared.callFunction("share", params));
        assertEquals(List.of(params), ((TestPlatform) shared.getPlatformArr().get(0)).calls);
        assertEquals(false, shared.callFunction("share", Map.of("platform", "none")));
        assertNull(shared.callFunction("login", params));
    }

    @Test
    public void activityResultsReachEveryPlatform() {
        module.attachBaseContext(null, context, CONFIG);
        // No init is needed: the result goes to every registered platform at once.
        module.onActivityResult(7, Activity.RESULT_OK, null);
        assertEquals(List.of(7), platform(0).calls);
        assertEquals(List.of(7), platform(1).calls);
    }

    @Test
    public void fileUrisAndTikTokGrants() throws Exception {
        File file = new File(context.getFilesDir(), "share.png");
        Files.write(file.toPath(), new byte[] {1});
        GrantActivity grantActivity = Robolectric.setupActivity(GrantActivity.class);
        // The authority is the app package plus .yz_file_provider, and the file sits under the
        // yz_files path.
        assertEquals("content://com.elvano.sdk.platform.yz_file_provider/yz_files/share.png",
                YzShareUtils.getTikTokUri(grantActivity, file.getPath()));
        assertEquals(List.of("com.zhiliaoapp.musically", "com.ss.android.ugc.trill"), grantActivity.grants);
        String missing = new File(context.getFilesDir(), "none.png").getPath();
        // For a file that doesn't exist, both helpers give null.
        assertNull(YzShareUtils.getUriFromPath(activity, missing));
        assertNull(YzShareUtils.getTikTokUri(grantActivity, missing));
    }

    @Test
    public void installedAppCheck() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        Shadows.shadowOf(context.getPackageManager()).installPackage(info);
        assertTrue(YzShareUtils.checkAppInstalled(context, "com.tencent.mm"));
        assertFalse(YzShareUtils.checkAppInstalled(context, "com.unknown.app"));
        assertFalse(YzShareUtils.checkAppInstalled(context, ""));
    }
}
