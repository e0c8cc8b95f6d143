/*
 * Turns a forbid-check result into an authentication result. A failed check or a status that is
 * not forbidden reports 0 with an empty message, while is_forbid 1 reports -10011 with the text
 * from manager.payTips. A null callback skips every report.
 */
package com.elvano.sdk.platform;

import com.elvano.sdk.platform.request.fcm.ForbidCheckCallback;
import com.elvano.sdk.platform.callback.OnAuthenticationCallback;
import com.elvano.sdk.platform.entity.FCMPayStatus;

class AuthCheckCallback
		implements ForbidCheckCallback {

	final OnAuthenticationCallback callback;

	final SdkManager manager;

	AuthCheckCallback(SdkManager manager, OnAuthenticationCallback callback) {

		this.manager = manager;
		this.callback = callback;

	}

	@Override
	public void onCheck(boolean success, FCMPayStatus status) {

		if (!success) {

			if (callback != null) {

				callback.onResult(0, "");

			}

			return;

		}

		if (status != null && status.is_forbid == 1) {

			if (callback == null) {

				return;

			}

			// forbid_status is used directly as an index into payTips, so it has to fall within
			// the array's bounds.
			callback.onResult(-10011, manager.payTips[status.forbid_status]);

			return;

		}


		if (callback != null) {

			callback.onResult(0, "");

		}

	}

}
