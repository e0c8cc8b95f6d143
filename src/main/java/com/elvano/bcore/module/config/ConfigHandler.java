/*
 * Singleton that loads a JSON settings object once init is called and answers typed lookups with
 * defaults.
 */
package com.elvano.bcore.module.config;

import android.content.Context;

import com.elvano.bcore.base.BCoreLog;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The SDK's settings, read from assets/sdk_config.json by init.
 */
public class ConfigHandler {

    private static final ConfigHandler INSTANCE = new ConfigHandler();

    /**
     * Starts as an empty object, so lookups before init, or after a failed init, return their
     * defaults instead of throwing.
     */
    private JSONObject config = new JSONObject();

    public static ConfigHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        try (InputStream in = context.getAssets().open("sdk_config.json")) {
            config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            BCoreLog.d("ConfigHandler: sdk_config.json not read: " + e);
        }
    }

    public int getGameId() {
        // optInt gives 0 when game_id is absent or not numeric; a numeric string such as "12" is
        // coerced to 12.
        return config.optInt("game_id");
    }

    public String getConfigInfo(String key, String defaultValue) {
        // The default is returned when the key is absent; numbers come back as text, so a numeric
        // 1 for is_foreign reads as "1".
        return config.optString(key, defaultValue);
    }
}
