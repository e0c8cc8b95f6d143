/*
 * Abstract base for pluggable SDK modules: a subclass supplies its name, version, an early context
 * hook and a by-name function entry point, and init records the hosting activity, the string
 * config and the listener for later use.
 */
package com.elvano.bcore.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

/**
 * Base of the SDK's modules: init stores the activity, config and listener.
 */
public abstract class BCoreModule {

    /**
     * Null until init runs, so getActivity returns null before then.
     */
    private Activity activity;

    /**
     * Protected so subclasses read the settings directly; null until init.
     */
    protected Map<String, String> config;

    protected OnModuleListener moduleListener;

    public abstract String getModuleName();

    public abstract String getModuleVersion();

    public abstract void attachBaseContext(Application application, Context base, String configStr);

    /**
     * Single dispatch point: the caller passes a function name and a parameter map and gets an
     * untyped result back.
     */
    public abstract Object callFunction(String funcName, Map<String, Object> params);

    public void init(Activity activity, Map<String, String> config, OnModuleListener moduleListener) {
        this.activity = activity;
        this.config = config;
        this.moduleListener = moduleListener;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Lifecycle hooks with empty bodies; subclasses override only the ones they need.
     */
    public void appOnCreate(Context context) {
    }

    public void onModuleCallback(String funcName, String resultStr) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
