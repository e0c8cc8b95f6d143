/*
 * Wraps org.json.JSONObject, turning its checked parse exception into an unchecked one and giving
 * null instead of throwing for missing values.
 */
package com.elvano.android.framework.json;

import org.json.JSONException;

/**
 * A JSON object over Android's org.json: getString gives null for an absent key.
 */
public class JSONObject {

    private final org.json.JSONObject json;

    public JSONObject(String text) {
        try {
            json = new org.json.JSONObject(text);
        } catch (JSONException e) {
            // Invalid JSON, or JSON whose top level is not an object, surfaces as
            // IllegalArgumentException with the JSONException as cause.
            throw new IllegalArgumentException(e);
        }
    }

    private JSONObject(org.json.JSONObject json) {
        this.json = json;
    }

    public String getString(String key) {
        // isNull is true both for an absent key and for an explicit JSON null; other values come
        // back as text, so 5 gives "5".
        return json.isNull(key) ? null : json.optString(key);
    }

    public boolean containsKey(String key) {
        return json.has(key);
    }

    public JSONObject getJSONObject(String key) {
        org.json.JSONObject child = json.optJSONObject(key);
        // A missing key or a value that is not an object gives null rather than an exception.
        return child == null ? null : new JSONObject(child);
    }
}
