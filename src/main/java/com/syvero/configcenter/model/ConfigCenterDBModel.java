/*
 * Stateless. All rows of one call reach ConfigCenterDBManager together in a single
 * addOrUpdateConfigList call.
 */
package com.syvero.configcenter.model;

import com.syvero.configcenter.bean.ConfigCenterBean;
import com.syvero.db.dao.entity.ControlConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the settings that the config center sent (ConfigCenterDBManager keeps those in force, drops the others).
 */
public class ConfigCenterDBModel {

    public void addOrUpdateConfig(List<ConfigCenterBean> beans) {
        // A null or empty list returns before the database manager is touched.
        if (beans == null || beans.isEmpty()) {
            return;
        }
        List<ControlConfig> configs = new ArrayList<>();
        for (ConfigCenterBean bean : beans) {
            // The first ControlConfig argument is null for every row; the four bean fields are
            // copied as they are.
            configs.add(new ControlConfig(null, bean.getKey(), bean.getValue(), bean.getStatus(), bean.getExt()));
        }
        ConfigCenterDBManager.getInstance().addOrUpdateConfigList(configs);
    }
}
