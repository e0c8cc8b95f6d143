/*
 * Builds the application/x-www-form-urlencoded body that YADHttp writes for POST requests.
 */
package com.elvano.android.framework.http;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Form body parameters, kept URL-encoded in the order they were added.
 */
public class RequestParams {

    private final StringBuilder body = new StringBuilder();

    public void addBodyParameter(String name, String value) {
        // Duplicate names are kept, each as its own pair.
        if (body.length() > 0) {
            body.append('&');
        }
        // A null value becomes "null" through String.valueOf, and a space encodes as '+', so ("a
        // b", null) appends "a+b=null".
        body.append(URLEncoder.encode(name, StandardCharsets.UTF_8)).append('=')
                .append(URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8));
    }

    public String getBody() {
        return body.toString();
    }
}
