/*
 * Exercises two database managers on Robolectric's SQLite. VersionDBManager keeps one version
 * string per key. ConfigCenterDBManager keeps control configs whose status decides whether a key
 * stays stored.
 */
package com.syvero.toon.common.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syvero.configcenter.bean.ConfigCenterBean;
import com.syvero.configcenter.model.ConfigCenterDBManager;
import com.syvero.db.dao.entity.ControlConfig;
import com.syvero.db.model.VersionDBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The user's databases: greenDAO entities and the DB managers' own SQL on Android's SQLite. */
@RunWith(RobolectricTestRunner.class)
public class ToonDBTest {

    @Test
    public void daoStoresAndReadsAnEntity() {
        VersionDBManager versions = VersionDBManager.getInstance();
        assertNull(versions.getVersion("contact"));
        versions.replace("contact", "100");
        // Replacing the same key twice leaves only the latest value, so replace behaves as
        // insert-or-update.
        versions.replace("contact", "200");
        assertEquals("200", versions.getVersion("contact"));
    }

    @Test
    public void managerSqlKeepsOnlySettingsInForce() {
        ConfigCenterDBManager db = ConfigCenterDBManager.getInstance();
        db.addOrUpdateConfigList(Arrays.asList(
                new ControlConfig(null, "skin", "blue", "1", null),
                new ControlConfig(null, "ad", "on", "0", null)));
        assertTrue(db.isGroupExist("skin"));
        // The ad entry came with status 0 and had no stored row, so nothing is kept for it.
        assertFalse(db.isGroupExist("ad"));

        // status 0 for a stored key removes it; status 1 updates the value
        db.addOrUpdateConfigList(Arrays.asList(
                new ControlConfig(null, "skin", "red", "1", null)));
        // Asking for both keys returns only the stored one; the missing ad key is left out rather
        // than returned empty.
        List<ConfigCenterBean> values = db.getControlConfigValue(Arrays.asList("skin", "ad"));
        assertEquals(1, values.size());
        assertEquals("red", values.get(0).getValue());
        // Status 0 on the now-stored skin key deletes it.
        db.addOrUpdateConfigList(Arrays.asList(new ControlConfig(null, "skin", "red", "0", null)));
        assertFalse(db.isGroupExist("skin"));
    }
}
