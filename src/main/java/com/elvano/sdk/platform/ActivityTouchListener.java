/*
 * Touch handler for the SdkActivity window: it hides the soft keyboard on any touch and consumes
 * the event by returning true.
 */
package com.elvano.sdk.platform;

import android.view.MotionEvent;
import android.view.View;

import com.elvano.adsdk.util.Tools;

class ActivityTouchListener
		implements View.OnTouchListener {

	final SdkActivity activity;

	ActivityTouchListener(SdkActivity activity) {

		this.activity = activity;

	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {

		Tools.hideKeyboard(activity);

		return true;

	}

}
