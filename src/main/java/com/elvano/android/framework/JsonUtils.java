/*
 * Parses text into the framework's JSONObject, which throws IllegalArgumentException for text that
 * is not a JSON object.
 */
package com.elvano.android.framework;

import com.elvano.android.framework.json.JSONObject;

public class JsonUtils {

    public static JSONObject parseObject(String text) {
        return new JSONObject(text);
    }
}
