/*
 * Confirm button handler for the logout dialog. It dismisses the dialog, runs the given listener,
 * then reports a "ConfirmLogout" event and a logout record through LogoutReporter using the stored
 * context. The reports come after the listener, so they are skipped if the listener throws.
 */
package com.elvano.sdk.platform;

import android.content.Context;
import android.view.View;

import com.elvano.sdk.platform.callback.SingleClickListener;
import com.elvano.sdk.platform.common.util.EventReporter;
import com.elvano.sdk.platform.common.util.LogoutReporter;
import com.elvano.sdk.platform.module.login.view.dialog.LoginDialog;

class LogoutConfirmClickListener
		implements View.OnClickListener {

	final LoginDialog dialog;

	final SingleClickListener listener;

	final SdkManager manager;

	final Context context;

	LogoutConfirmClickListener(SdkManager manager, LoginDialog dialog, SingleClickListener listener, Context context) {

		this.manager = manager;
		this.dialog = dialog;
		this.listener = listener;
		this.context = context;

	}

	@Override
	public void onClick(View view) {

		dialog.dismiss();

		listener.onClick();

		EventReporter.getInstance().report("ConfirmLogout", "确认登出", "11.6.1");

		LogoutReporter.reportLogout(context, "注销", "signout");

	}

}
