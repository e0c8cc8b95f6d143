/*
 * Checked exception for a failed HTTP call that keeps the underlying cause, such as the
 * IOException YADHttp wraps.
 */
package com.elvano.android.framework.exception;

public class HttpException extends Exception {

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
