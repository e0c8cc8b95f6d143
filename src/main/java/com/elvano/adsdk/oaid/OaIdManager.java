/*
 * Decides at startup whether to fetch a fresh certificate, asks a server for it with a signed
 * POST, and stores the result in the "oa_id_update" preferences, where MiitHelper.getDeviceIds
 * later reads it. init reads two saved timestamps: the certificate expiry and a pause deadline. A
 * request is made only when the expiry is not more than 30 days away and no pause is pending. The
 * server's expire_time is compared with the saved one: if it is unchanged, a seven-day pause is
 * stored; otherwise the certificate is downloaded, and its content and then the new expiry are
 * saved.
 */
package com.elvano.adsdk.oaid;

import android.content.Context;

import com.elvano.adsdk.util.AdLog;
import com.elvano.adsdk.util.Tools;
import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.utils.EncryptUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OaIdManager {

    /**
     * Created lazily on the first getInstance call and held in this static field from then on.
     */
    private static OaIdManager INSTANCE;


    public static OaIdManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new OaIdManager();
        }
        return INSTANCE;
    }

    private static final String TAG = "SuperSDKAD_OaIdManager";

    public static final String ASSET_FILE_NAME_CERT = ".cert.pem";

    //30天
    public static final long THIRTY_DAYS_IN_MILLIS = TimeUnit.DAYS.toMillis(30);


    /**
     * Nothing is returned, and all results land in preferences from the HTTP callback, so callers
     * cannot wait on them. On a first run neither value is saved, both checks return false, and
     * the request is sent.
     */
    public void init(final Context context) {

        AdLog.d(TAG, "OaIdManager init Start");

        String saveTime           = Tools.getSaveString(context, "oa_id_update", "oa_id_expire_time");
        String saveNextTimeString = Tools.getSaveString(context, "oa_id_update", "oa_id_seven_time");

        // Example: an expiry saved as now plus 40 days makes the first check true, so no request
        // is made. Now plus 20 days makes it false, and the request goes out unless the seven-day
        // deadline is still ahead.
        if (!isThirtyDaysAhead(saveTime) && !isSevenDaysAhead(saveNextTimeString)) {
            // 如果是小于 30天

            AdLog.d(TAG, "OaIdManager init 小于 30 天或首次加载");

            //请求接口
            RequestParams params       = new RequestParams();
            String        gameId       = ConfigHandler.getInstance().getGameId() + "";
            String        configId     = ConfigHandler.getInstance().getConfigInfo("osdk_conf_id", "");
            String        solutionKey  = ConfigHandler.getInstance().getConfigInfo("solution_key", "");
            String        packageName  = context.getPackageName();
            // This is in seconds, whereas the saved timestamps this class compares are
            // milliseconds.
            String        currentTime  = (System.currentTimeMillis() / 1000) + "";
            params.addBodyParameter("game_id", gameId);
            params.addBodyParameter("package_name", packageName);
            params.addBodyParameter("config_id", configId);
            params.addBodyParameter("current_time", currentTime);

            // The signature covers the same four values as the body, in the form
            // OaIdUtils.sortParamMap builds, with solution_key appended before MD5. Changing a
            // body field without changing this map breaks the signature.
            Map<String, String> signMap = new HashMap<>();
            signMap.put("game_id", gameId);
            signMap.put("package_name", packageName);
            signMap.put("config_id", configId);
            signMap.put("current_time", currentTime);

            String sign = OaIdUtils.sortParamMap(signMap);
            sign = EncryptUtils.MD5(sign + solutionKey);
            params.addBodyParameter("sign", sign);

            String url = ConfigHandler.getInstance().getConfigInfo("oaid_url", "https://oaid.example/Api/Api/GetOaid");
            new YADHttp().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    AdLog.d(TAG, "OaIdManager OA_ID_REQUEST，RESPONSE is :" + s);

                    JSONObject jObject = JsonUtils.parseObject(s);
                    // Any status other than "1", or a response without data, falls through without
                    // saving anything, so the next init asks again.
                    String     status  = jObject.getString("status");

                    //如果接口返回成功了，则下载文件，存本地
                    if ("1".equals(status)) {
                        if (jObject.containsKey("data")) {

                            AdLog.d(TAG, "OaIdManager 包含 data 参数");

                            JSONObject dataObj = jObject.getJSONObject("data");
                            String     oaid    = dataObj.getString("oaid");

                            //这次请求返回的时间
                            String expireTime = dataObj.getString("expire_time");

                            //如果，2次取到的时间一样，则说明时间没变化，记录本次请求时间
                            if (expireTime.equals(saveTime)) {

                                AdLog.d(TAG, "OaIdManager OA_ID_REQUEST 本次时间与首次保存时间对比一致，7 天后重试");

                                //存储 7 天后的时间（毫秒），isSevenDaysAhead 据此跳过之后的请求
                                String sevenDaysLater = (System.currentTimeMillis() + TimeUnit.DAYS.toMillis(7)) + "";
                                Tools.createSaveString(context, "oa_id_update", "oa_id_seven_time", sevenDaysLater);
                                return;
                            }


                            //下载证书文件
                            String fileName = packageName + ASSET_FILE_NAME_CERT;
                            // The response's oaid field is passed as the download source. The file
                            // is named after the package, like the asset MiitHelper falls back to.
                            OaIdUtils.downloadFile(context, oaid, fileName, new OaIdUtils.DownloadListener() {
                                @Override
                                public void onDownloadComplete(String filePath) {
                                    // 下载完成后的处理
                                    AdLog.d(TAG, "OaIdManager onDownloadComplete");

                                    // The content saved from this file is what
                                    // MiitHelper.getDeviceIds passes to InitCert ahead of any
                                    // asset file.
                                    String content = OaIdUtils.readFile(filePath);
                                    AdLog.d(TAG, "OaIdManager onDownloadComplete fileContent：" + content);
                                    Tools.createSaveString(context, "oa_id_update", "oa_id_file_content", content);
                                    //证书存好后再存一下时间，下载失败时下次仍会重新下载
                                    Tools.createSaveString(context, "oa_id_update", "oa_id_expire_time", expireTime);

                                }
                                @Override
                                public void onDownloadFailed() {
                                    // 下载失败后的处理
                                    AdLog.d(TAG, "OaIdManager onDownloadFailed");

                                }
                            });

                        }
                    } else {
                        //如果接口返回失败了

                        AdLog.d(TAG, "OaIdManager OA_ID_REQUEST Not Success");
                    }
                }

                // Failures are only logged and no timestamp is written, so the next init retries.
                @Override
                public void onFailure(HttpException e, String s) {
                    super.onFailure(e, s);
                    AdLog.d(TAG, "OaIdManager OA_ID_REQUEST，FAILURE：" + s);
                }
            });

        } else {
            AdLog.d(TAG, "OaIdManager init 不小于 30 天，或上次请求距离本次大于7天");

        }
    }


    /**
     * 判断存储的时间是否在30天后
     *
     * @param timestampString 存储的时间
     * @return true 是30天后,false 不是
     */
    public static boolean isThirtyDaysAhead(String timestampString) {
        // The argument is treated as a millisecond instant. An empty or non-numeric value makes
        // parseLong throw, which yields false and so allows a request.
        try {
            long storedTimestamp = Long.parseLong(timestampString);
            return (storedTimestamp - System.currentTimeMillis()) > THIRTY_DAYS_IN_MILLIS;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True while the stored instant is still in the future. Example: a deadline saved three days
     * ago as that moment plus seven days is four days ahead, so this returns true and init skips.
     * Unparsable input yields false.
     */
    public static boolean isSevenDaysAhead(String timestampString) {
        try {
            long storedTimestamp = Long.parseLong(timestampString);
            return (storedTimestamp - System.currentTimeMillis()) > 0L;
        } catch (Exception e) {
            return false;
        }
    }


}
