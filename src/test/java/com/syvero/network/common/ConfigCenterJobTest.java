package com.syvero.network.common;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.syvero.configcenter.bean.ConfigCenterBean;
import com.syvero.configcenter.model.ConfigCenterDBManager;
import com.syvero.configcenter.model.ConfigCenterNetworkModel;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import standin.StandInServer;

/** The config center job: settings fetched from the server through the network layer land in the user's database. */
@RunWith(RobolectricTestRunner.class)
public class ConfigCenterJobTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A kept setting as the server lists it: theme = blue, at timestamp 5. */
    private static JsonObject themeRow() {
        JsonObject row = new JsonObject();
        row.addProperty("key", "theme");
        row.addProperty("value", "blue");
        row.addProperty("status", "1");
        // The timestamp becomes the fetch's version: 5 here comes back as "5".
        row.addProperty("timestamp", 5);
        return row;
    }

    @Test
    public void fetchedSettingsAreKept() {
        server.store().add("config", themeRow());

        String version = new ConfigCenterNetworkModel().getListAppConfig().toBlocking().single().getVersion();

        assertEquals("5", version);
        // Settings are looked up by key, and "theme" gives a single entry.
        List<ConfigCenterBean> kept = ConfigCenterDBManager.getInstance().getControlConfigValue(Collections.singletonList("theme"));
        assertEquals("blue", kept.get(0).getValue());
    }

    @Test
    public void settingsClearedByAnUpdateComeBackAfterAFailedFetch() {
        JsonObject row = themeRow();
        server.store().add("config", row);
        new ConfigCenterNetworkModel().getListAppConfig().toBlocking().single();
        // the app was updated since, and its first fetch fails: the kept settings are cleared
        SharedPreferencesUtil.getInstance().setObject("configAppVersion", "0.0.1");
        server.stop();
        try {
            new ConfigCenterNetworkModel().getListAppConfig().toBlocking().single();
            throw new AssertionError("no error");
        } catch (RuntimeException expected) {
            // the server is down
        }
        // The field is replaced so that tearDown stops the running server, not the one already
        // stopped.
        server = StandInServer.start();
        // The same row is given to the new server, so the next fetch returns the setting that was
        // cleared.
        server.store().add("config", row);

        new ConfigCenterNetworkModel().getListAppConfig().toBlocking().single();

        List<ConfigCenterBean> kept = ConfigCenterDBManager.getInstance().getControlConfigValue(Collections.singletonList("theme"));
        assertEquals("blue", kept.get(0).getValue());
    }
}
