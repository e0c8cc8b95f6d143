/*
 * Singleton facade that a game calls for payment, anti-addiction checks, logout and update. init
 * loads the SDK config through ConfigHandler and the pay_tips strings; pay, payTest and
 * checkAuthentication first ask FCMRequester for the player's restriction status and hand the
 * answer to a check callback built from this manager and the caller's arguments, while scanPay and
 * payTestFactory go straight to PayRequester. logout builds the logout dialog and wires its three
 * buttons to listener objects, and updateGame defers to TapUpdate.
 */
package com.elvano.sdk.platform;

import android.app.Activity;
import android.content.Context;

import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.sdk.platform.callback.OnAuthenticationCallback;
import com.elvano.sdk.platform.callback.PayCallback;
import com.elvano.sdk.platform.callback.SingleClickListener;
import com.elvano.sdk.platform.callback.TapTapUpdateGameCallback;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.util.ToastUtils;
import com.elvano.sdk.platform.module.login.view.dialog.LoginDialog;
import com.elvano.sdk.platform.request.PayRequester;
import com.elvano.sdk.platform.request.fcm.FCMRequester;
import com.taptap.services.update.TapUpdate;

/**
 * The SDK's entry point for a game: init first, then pay, check, logout, scan-to-pay and update.
 */
public class SdkManager {

    private static final SdkManager INSTANCE = new SdkManager();

    /**
     * Restriction messages, indexed by forbid_status; index 0 is empty.
     */
    String[] payTips = new String[0];

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The config must load first, because the app id and server URL of every request are read
        // from it.
        ConfigHandler.getInstance().init(context);
        // Replaces the empty placeholder array; payTestFactory indexes this array directly by
        // forbidStatus.
        payTips = context.getResources().getStringArray(R.array.pay_tips);
    }

    public void pay(Context context, String appId, String serverId, String roleId, String productId, String extraInfo,
                    PayCallback callback) {
        // Nothing is sent to /pay/create here; the check's result goes to a PayForbidCheckCallback
        // that carries every pay argument and this manager.
        FCMRequester.check(context,
                new PayForbidCheckCallback(this, context, appId, serverId, roleId, productId, extraInfo, callback));
    }

    public void payTest(Context context, String payId, PayCallback callback) {
        // The check's result goes to a PayTestCheckCallback holding the payId and the caller's
        // callback.
        FCMRequester.check(context, new PayTestCheckCallback(this, context, payId, callback));
    }

    /**
     * A forbidStatus other than 0 shows its pay tip and sends no order, as pay does.
     */
    public void payTestFactory(Context context, String payId, int forbidStatus, PayCallback callback) {
        // forbidStatus 2 shows payTips[2] as a toast and returns, while 0 goes on to create an
        // order; a nonzero value must be a valid index into pay_tips.
        if (forbidStatus != 0) {
            ToastUtils.show(context, payTips[forbidStatus]);
            return;
        }
        // Sends the configured app id, payId as product_id, and empty server, role and extra
        // fields.
        PayRequester.requestPay(context, ConfigManager.getInstance().getAppId(), "", "", payId, "", callback);
    }

    public void checkAuthentication(Context context, OnAuthenticationCallback callback) {
        // The check's outcome goes to an AuthCheckCallback wrapping the caller's callback.
        FCMRequester.check(context, new AuthCheckCallback(this, callback));
    }

    public void logout(Context context, SingleClickListener listener) {
        // Each call builds a new dialog; the three buttons are looked up by id in its layout, so
        // those ids must exist there.
        LoginDialog dialog = new LoginDialog(context);
        dialog.findViewById(R.id.logout_confirm)
                .setOnClickListener(new LogoutConfirmClickListener(this, dialog, listener, context));
        dialog.findViewById(R.id.logout_cancel).setOnClickListener(new LogoutCancelClickListener(this, dialog));
        // The switch button gets the game's listener, as confirm does, while cancel gets only the
        // dialog.
        dialog.findViewById(R.id.logout_switch).setOnClickListener(new LogoutClickListener(this, dialog, listener));
        dialog.show();
    }

    public void scanPay(Context context, String qrId, String serverId, String roleId, String productId, String extraInfo) {
        // qrId is not sent with the order; it goes to the ScanResultPayCallback that receives the
        // pay result.
        PayRequester.requestPay(context, ConfigManager.getInstance().getAppId(), serverId, roleId, productId, extraInfo,
                new ScanResultPayCallback(this, qrId));
    }

    public void updateGame(Activity activity, TapTapUpdateGameCallback callback) {
        // The caller's callback is wrapped before it is handed to TapUpdate.
        TapUpdate.updateGame(activity, new TapUpdateCancelCallback(this, callback));
    }
}
