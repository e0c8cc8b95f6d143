/*
 * Cancel button handler for the logout dialog: it closes the dialog and reports a "CancelLogout"
 * event, without calling any logout listener.
 */
package com.elvano.sdk.platform;

import android.view.View;

import com.elvano.sdk.platform.common.util.EventReporter;
import com.elvano.sdk.platform.module.login.view.dialog.LoginDialog;

class LogoutCancelClickListener
		implements View.OnClickListener {

	final LoginDialog dialog;

	final SdkManager manager;

	LogoutCancelClickListener(SdkManager manager, LoginDialog dialog) {

		this.manager = manager;
		this.dialog = dialog;

	}

	@Override
	public void onClick(View view) {

		dialog.dismiss();

		EventReporter.getInstance().report("CancelLogout", "取消登出", "11.6.2");

	}

}
