/*
 * Stores itself as the static instance, then calls ProviderRegistry.init,
 * RouterManager.getBasicRouterIps and NetWorkUtils.watchNetworkChange in that order, all before
 * any activity is created.
 */
package com.syvero.toon.common.base;

import android.app.Application;

import com.syvero.network.common.RouterManager;
import com.syvero.toon.core.utils.NetWorkUtils;
import com.syvero.toon.router.ProviderRegistry;

/**
 * The program's Application: created first, it sets up what the screens expect (the settings, the database and
 * the router's providers) before any screen starts.
 */
public class ToonApplication extends Application {

    private static ToonApplication instance;

    public static ToonApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        ProviderRegistry.init(this);
        RouterManager.getBasicRouterIps();
        NetWorkUtils.watchNetworkChange(this);
    }
}
