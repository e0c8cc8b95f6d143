/*
 * Obtains the OAID through MdidSdkHelper and hands it to an AppIdsUpdater. The constructor
 * conditionally loads the native library. getDeviceIds first sets up the certificate, preferring
 * content OaIdManager saved in preferences and falling back to an asset file, then calls InitSdk
 * with this object as listener. onSupport reads the OAID from whichever supplier arrives and
 * forwards it to the callback.
 */
package com.elvano.adsdk.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class MiitHelper implements IIdentifierListener {

    private static String TAG = "MiitHelper";

    private              AppIdsUpdater _listener;
    public static final String ASSET_FILE_NAME_CERT = ".cert.pem";

    /**
     * Set only by a successful InitCert; while it is false, every getDeviceIds call retries
     * certificate setup.
     */
    private boolean isCertInit = false;
    public boolean isSDKLogOn = true;

    /**
     * The ABI is read by reflection on the hidden SystemProperties class. The library is loaded
     * only when the ABI is null or not x86 and the API level is above Q. Any failure is logged,
     * and the callback is still stored.
     */
    public MiitHelper(AppIdsUpdater callBack) {
        try{
            //解决x86架构异常
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class, String.class);
            String str = (String)method.invoke(clazz,"ro.product.cpu.abi","");
            if ((str == null || str.contains("x86") == false) && Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                System.loadLibrary("msaoaidsec");
            }
        } catch (Exception e) {
            AdLog.d(TAG, "MiitHelper,loadLibrary 报错：" + e.getMessage());
        }

        _listener = callBack;
    }

    public void getDeviceIds(Context cxt) {

        if(false == isCertInit) {
            try {
                //存储的证书内容
                String saveOaIdContent = Tools.getSaveString(cxt, "oa_id_update", "oa_id_file_content");
                if(TextUtils.isEmpty(saveOaIdContent)){
                    AdLog.d(TAG, "getDeviceIds: oaIdContent 为空，开始加载 Assets 目录下配置的证书");
                    saveOaIdContent = loadPemFromAssetFile(cxt);
                }

                // Only Error is caught here, so an Exception thrown by InitCert propagates out of
                // getDeviceIds.
                isCertInit = MdidSdkHelper.InitCert(cxt, saveOaIdContent);
            }
            catch(Error e) {
                e.printStackTrace();
            }
            if(false == isCertInit) {
                AdLog.d(TAG, "getDeviceIds: 证书初始化失败");
            }
        }

        // Stays 0 if InitSdk throws, which lands in the final else branch and still reports
        // through onSupport.
        int errCode = 0;
        try {
            errCode = MdidSdkHelper.InitSdk(cxt, isSDKLogOn, true, false, false,this);    //InitSdk是获取oaid调用方法，传入IIdentifierListener接口方法
        } catch (Exception e) {
            AdLog.d(TAG, "调用 MdidSdkHelper.InitSdk 异常:" + e.getMessage());
        }

        // On success InitSdk hands the real supplier to onSupport itself; every other branch passes
        // this fresh supplier, so the listener is still called, with whatever getOAID returns for it.
        IdSupplier idSup = new IdSupplierImpl();
        if(errCode == 1008616) {
            AdLog.d(TAG, "证书未初始化或检查未通过");   //应用没有调用InitCert方法，或者InitCert方法调用失败
            onSupport(idSup);

        }
        else if(errCode == 1008612) {
            AdLog.d(TAG, "不支持的设备");
            onSupport(idSup);
        }
        else if(errCode == 1008613) {
            AdLog.d(TAG, "加载配置文件出错");
            onSupport(idSup);
        }
        else if(errCode == 1008611) {
            AdLog.d(TAG, "不支持的设备厂商");
            onSupport(idSup);
        }
        else if(errCode == 1008615) {
            AdLog.d(TAG, "sdk调用出错");
            onSupport(idSup);
        }
        else if(errCode == 1008610) {
            AdLog.d(TAG, "获取成功");
        }
        else {
            AdLog.d(TAG, "未定义的错误");
            onSupport(idSup);
        }
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid);
    }

    @Override
    public void onSupport(IdSupplier idSupplier) {

        // A null supplier returns without calling the listener, so the callback does not fire for
        // that delivery.
        if (idSupplier == null) {
            return;
        }

        String oaid = idSupplier.getOAID();

        if (_listener != null) {
            _listener.OnIdsAvalid(oaid);
        }
    }


    /**
     * 解析Assets中证书内容
     * @param context context
     * @return String
     */
    public static String loadPemFromAssetFile(Context context) {

        // This is the same name OaIdManager gives the downloaded file: package name plus
        // .cert.pem.
        String builderName = context.getPackageName() + ASSET_FILE_NAME_CERT;
        AdLog.d(TAG, "loadPemFromAssetFile fileName = " + builderName);
        try (InputStream is = context.getAssets().open(builderName);
             BufferedReader in = new BufferedReader(new InputStreamReader(is))) {
            StringBuilder builder = new StringBuilder();
            String line;
            // Each line gets a trailing newline, including the last, so the result ends with a
            // newline even when the asset does not.
            while ((line = in.readLine()) != null) {
                builder.append(line);
                builder.append('\n');
            }
            return builder.toString();
        } catch (Exception e) {
            // Any error, including a missing asset, yields an empty string, which getDeviceIds
            // still passes to InitCert.
            Log.d(TAG, "loadPemFromAssetFile failed");
            return "";
        }
    }


 }
