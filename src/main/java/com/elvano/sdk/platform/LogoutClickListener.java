/*
 * Click handler that closes the logout dialog and then runs the given SingleClickListener,
 * reporting no events. Because the dialog is dismissed first, it is gone before the listener's
 * work starts.
 */
package com.elvano.sdk.platform;

import android.view.View;

import com.elvano.sdk.platform.callback.SingleClickListener;
import com.elvano.sdk.platform.module.login.view.dialog.LoginDialog;

class LogoutClickListener
		implements View.OnClickListener {

	final LoginDialog dialog;

	final SingleClickListener listener;

	final SdkManager manager;

	LogoutClickListener(SdkManager manager, LoginDialog dialog, SingleClickListener listener) {

		this.manager = manager;
		this.dialog = dialog;
		this.listener = listener;

	}

	@Override
	public void onClick(View view) {

		dialog.dismiss();

		listener.onClick();

	}

}
