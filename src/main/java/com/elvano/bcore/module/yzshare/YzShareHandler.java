package com.elvano.bcore.module.yzshare;

import com.elvano.bcore.base.BCoreLog;

import java.util.Map;

/**
 * The share module's functions, called by name through YzShareModule.callFunction.
 */
public class YzShareHandler {

    private static final YzShareHandler INSTANCE = new YzShareHandler();

    public static YzShareHandler getInstance() {
        return INSTANCE;
    }

    /**
     * The platform named by params "platform" shares with the module's activity; false when none is.
     */
    public boolean share(Map<String, Object> params) {
        YzShareModule module = YzShareModule.getInstance();
        for (YzShareBase platform : module.getPlatformArr()) {
            if (platform.getPlatformName().equals(params.get("platform"))) {
                platform.share(module.getActivity(), params);
                return true;
            }
        }
        BCoreLog.d("yzShare no platform " + params.get("platform"));
        return false;
    }
}
