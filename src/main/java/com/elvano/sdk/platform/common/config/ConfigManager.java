package com.elvano.sdk.platform.common.config;

import android.text.TextUtils;

import com.elvano.bcore.module.config.ConfigHandler;

/**
 * The platform's view of the SDK settings that ConfigHandler loads.
 */
public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        return ConfigHandler.getInstance().getConfigInfo("app_id", "");
    }

    public String getServerUrl() {
        return ConfigHandler.getInstance().getConfigInfo("server_url", "");
    }

    /**
     * Null when there is no orientation setting.
     */
    public GameConfig getGameConfig() {
        String orientation = ConfigHandler.getInstance().getConfigInfo("orientation", "");
        return TextUtils.isEmpty(orientation) ? null : new GameConfig(Integer.parseInt(orientation));
    }
}
