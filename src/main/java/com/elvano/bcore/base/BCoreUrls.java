/*
 * Singleton over ConfigHandler for the is_foreign flag.
 */
package com.elvano.bcore.base;

import com.elvano.bcore.module.config.ConfigHandler;

public class BCoreUrls {

    private static final BCoreUrls INSTANCE = new BCoreUrls();

    public static BCoreUrls getInstance() {
        return INSTANCE;
    }

    /**
     * True when the is_foreign setting is "1".
     */
    public boolean isForeign() {
        // A missing setting defaults to "0", so this is false before ConfigHandler.init loads a
        // config.
        return "1".equals(ConfigHandler.getInstance().getConfigInfo("is_foreign", "0"));
    }
}
