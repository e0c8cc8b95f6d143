/*
 * Base callback with empty onSuccess and onFailure, so a caller overrides only the outcome it
 * needs; a subclass with no overrides ignores both.
 */
package com.elvano.android.framework.http.callback;

import com.elvano.android.framework.exception.HttpException;

public abstract class RequestCallBack<T> {

    public void onSuccess(T result) {
    }

    public void onFailure(HttpException error, String msg) {
    }
}
