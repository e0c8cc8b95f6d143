package com.elvano.sdk.platform.module.login.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.elvano.sdk.platform.R;

/**
 * The logout dialog: a message and the confirm, cancel and switch-account buttons.
 */
public class LoginDialog extends Dialog {

    public LoginDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.elvano_logout_dialog);
    }
}
