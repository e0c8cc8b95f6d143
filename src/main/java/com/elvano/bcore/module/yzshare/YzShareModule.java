/*
 * Loads share platforms named in a JSON config, starts them once, and passes activity results on
 * to them. attachBaseContext parses the "sdk_list" array, builds each platform from its class name
 * and stores it in mSharePT. Later, init or a privacy-check callback calls each stored platform's
 * init, and the isInit flag makes that happen only once. Outside calls go through callFunction,
 * which reflects onto YzShareHandler by function name. attachBaseContext has to run before init,
 * or there are no platforms to start.
 */
package com.elvano.bcore.module.yzshare;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.ClassUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton reached through getInstance; the holder class creates it on first access, and class
 * loading makes that creation thread-safe.
 */
public class YzShareModule extends BCoreModule {


    public static final YzShareModule getInstance() {
        return InstanceImpl.mInstance;
    }


    private static class InstanceImpl {
        private static final YzShareModule mInstance = new YzShareModule();
    }

    /**
     * Platforms in config order, filled only by attachBaseContext; getPlatformArr returns this
     * same list object, so changes a caller makes to it change what gets initialised.
     */
    private ArrayList<YzShareBase> mSharePT = new ArrayList<>();

    @Override
    public void attachBaseContext(Application application, Context base, String configStr) {
        BCoreLog.d("yzShare attachBaseContext==" + configStr);
        try {
            // getJSONArray throws when "sdk_list" is missing, which lands in the catch below and
            // leaves mSharePT empty.
            JSONObject curJsonObject = new JSONObject(configStr);
            JSONArray sdkJRArray = curJsonObject.getJSONArray("sdk_list");
            for (int i = 0; i < sdkJRArray.length(); i++) {
                JSONObject curItem = sdkJRArray.getJSONObject(i);
                String jarName = curItem.optString("jar_name");
                BCoreLog.d("jarName==" + jarName);
                // Entries whose jar_name is "1" are skipped; every other name goes to ClassUtils
                // to build an instance of YzShareBase.
                if (!"1".equals(jarName)) {
                    YzShareBase sharePlatform = ClassUtils.getInstance(jarName, YzShareBase.class);
                    BCoreLog.d("sharePlatform.getPlatformName()==" + sharePlatform.getPlatformName());
                    // The platform is added before its "extr" object is read. If getJSONObject
                    // throws because "extr" is missing, this platform stays in the list with no
                    // key, and the loop stops, so later entries are never loaded.
                    mSharePT.add(sharePlatform);
                    JSONObject extrObject = curItem.getJSONObject("extr");
                    String appkey = extrObject.optString("appkey");
                    String appsecret = extrObject.optString("appsecret");
                    // Only platforms with a non-empty appkey get the base context and credentials;
                    // an empty appsecret is still passed on.
                    if (!TextUtils.isEmpty(appkey)) {
                        BCoreLog.d("yzShare appkey==" + appkey);
                        sharePlatform.attachBaseContext(base,appkey, appsecret);
                    }
                }
            }
        } catch (JSONException e) {
            BCoreLog.d("yzShare 获取参数失败");
            e.printStackTrace();
        }
    }

    @Override
    public String getModuleName() {
        return "yzsharesdk";
    }

    @Override
    public String getModuleVersion() {
        return "1.0.0";
    }

    @Override
    public void init(Activity activity, Map<String, String> config, OnModuleListener moduleListener) {
        super.init(activity, config, moduleListener);
        // Only the foreign path starts the platforms here; otherwise they wait for a
        // "checkPAStatus" callback that reports code 1.
        if (BCoreUrls.getInstance().isForeign()) {
            BCoreLog.d("yzShare 海外无需判断隐私合规，直接开始初始化");
            if(isInit){
                BCoreLog.d("yzShare 防止重复调用初始化");
            }else {
                isInit = true;
                for (int i = 0; i < mSharePT.size(); i++) {
                    mSharePT.get(i).init(activity);
                }
            }
        }
    }
    /**
     * Shared by init and onModuleCallback, so the platforms' init runs once, whichever path gets
     * there first.
     */
    private Boolean isInit=false;
    @Override
    public void onModuleCallback(String funcName, String resultStr) {
        super.onModuleCallback(funcName, resultStr);
        BCoreLog.d("DeviceInfo onModuleCallback funcName:" + funcName + ",result:" + resultStr);
        switch (funcName) {
            // The result is JSON with an integer "code". A code of 1 starts the platforms with the
            // activity held by the base class, any other value leaves them untouched, and
            // malformed JSON is caught and logged.
            case "checkPAStatus":
                try {
                    JSONObject curJsonObject = new JSONObject(resultStr);
                    int resultCode = curJsonObject.getInt("code");
                    if (resultCode == 1) {
                        BCoreLog.d("yzShare onModuleCallback  隐私合规通过，开始初始化");
                        if(isInit){
                            BCoreLog.d("yzShare 防止重复调用初始化");
                        }else {
                            isInit = true;
                            for (int i = 0; i < mSharePT.size(); i++) {
                                mSharePT.get(i).init(getActivity());
                            }
                        }
                    } else {
                        BCoreLog.d("yzShare onModuleCallback 不同意隐私合规。");
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                    BCoreLog.d("yzShare onModuleCallback 隐私合规报错了");
                }
                break;
            default:

                break;
        }
    }

    @Override
    public void appOnCreate(Context context) {
        BCoreLog.d("appOnCreate");
    }

    @Override
    public Object callFunction(String funcName, Map<String, Object> params) {
        BCoreLog.d("YzShareModule:callFunction|方法名为：" + funcName);
        // Dispatches by name to a method on YzShareHandler, passing the module name and the params
        // map; the value returned is whatever that method returns.
        return ClassUtils.invoke(YzShareHandler.getInstance(), getModuleName(), funcName, params);
    }

    public ArrayList<YzShareBase> getPlatformArr() {
        return mSharePT;
    }

    // 第三方回调ActivityResult
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every stored platform sees every result, whether or not it started the request, so each
        // platform has to filter by its own request code.
        for (int i = 0; i < mSharePT.size(); i++) {
            mSharePT.get(i).onActivityResult(requestCode, resultCode, data);
        }
    }
}
