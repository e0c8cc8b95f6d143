/*
 * Passes a forbid-check result to manager.payTestFactory. It sends forbid_status only when the
 * check succeeded with is_forbid 1, and sends 0 in every other case, including a null status or a
 * failed check.
 */
package com.elvano.sdk.platform;

import android.content.Context;

import com.elvano.sdk.platform.request.fcm.ForbidCheckCallback;
import com.elvano.sdk.platform.callback.PayCallback;
import com.elvano.sdk.platform.entity.FCMPayStatus;

class PayTestCheckCallback
		implements ForbidCheckCallback {

	final String payId;

	final PayCallback callback;

	final SdkManager manager;

	final Context context;

	PayTestCheckCallback(SdkManager manager, Context context, String payId, PayCallback callback) {

		this.manager = manager;
		this.context = context;
		this.payId = payId;
		this.callback = callback;

	}

	@Override
	public void onCheck(boolean success, FCMPayStatus status) {

		if (success && status != null && status.is_forbid == 1) {
			manager.payTestFactory(context, payId, status.forbid_status, callback);
		} else {
			manager.payTestFactory(context, payId, 0, callback);
		}

	}

}
