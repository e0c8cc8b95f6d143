/*
 * Helpers for sharing files: build a Uri for a local path to suit the running Android version,
 * check whether another app is installed, and give two fixed packages read access to an image Uri.
 */
package com.elvano.bcore.module.yzshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.elvano.bcore.base.BCoreLog;

import java.io.File;

public class YzShareUtils {

    /**
     * 根据路径获取文件的Uri，兼容7.0版本
     */
    public static Uri getUriFromPath(Activity activity, String path) {
        File file = new File(path);
        // A missing file returns null, which getTikTokUri passes on to its caller.
        if (!file.exists()) {
            BCoreLog.d("yzShare 分享文件不存在");
            return null;
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Context appContext = activity.getApplicationContext();
            uri = FileProvider.getUriForFile(appContext, activity.getPackageName() + ".yz_file_provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    // 检查第三方是否安装
    public static boolean checkAppInstalled(Context context, String packageName) {
        boolean installed = false;
        if (!TextUtils.isEmpty(packageName)) {
            try {
                // getPackageInfo throws NameNotFoundException when the package is absent, and any
                // exception is read as not installed. A null or empty name returns false without a
                // lookup.
                context.getPackageManager().getPackageInfo(packageName, 0);
                installed = true;
            } catch (Exception e) {
                installed = false;
            }
        }
        return installed;
    }

    /**
     * Grants read access on the image URI to two fixed packages so they can open it, and returns
     * the URI as a string, or null when the file does not exist.
     */
    public static String getTikTokUri(Activity activity, String shareSingleImgPath) {
        Uri uri = YzShareUtils.getUriFromPath(activity, shareSingleImgPath);
        if (uri == null) {
            return null;
        }
        // Read access is granted one package at a time, so each receiving package needs its own
        // call.
        activity.grantUriPermission("com.zhiliaoapp.musically", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.grantUriPermission("com.ss.android.ugc.trill", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return uri.toString();
    }
}
