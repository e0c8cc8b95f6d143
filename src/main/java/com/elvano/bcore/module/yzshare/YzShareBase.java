package com.elvano.bcore.module.yzshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

/**
 * One share platform, a plug-in named by "jar_name" in the share module's config.
 */
public abstract class YzShareBase {

    public abstract String getPlatformName();

    public abstract void attachBaseContext(Context base, String appkey, String appsecret);

    public abstract void init(Activity activity);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void share(Activity activity, Map<String, Object> params);
}
