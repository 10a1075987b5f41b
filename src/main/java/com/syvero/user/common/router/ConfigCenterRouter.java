/*
 * Copies the beans returned by ConfigCenterDBManager into a new HashMap of key to value; a null
 * result gives an empty map.
 */
package com.syvero.user.common.router;

import com.syvero.configcenter.bean.ConfigCenterBean;
import com.syvero.configcenter.model.ConfigCenterDBManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads control values (protocol addresses, agreement texts) from the config center for the user
 * module; a key the config center does not hold is absent from the map.
 */
public class ConfigCenterRouter {

    public Map<String, String> getControlConfigValue(List<String> keys) {
        Map<String, String> values = new HashMap<>();
        List<ConfigCenterBean> beans = ConfigCenterDBManager.getInstance().getControlConfigValue(keys);
        if (beans != null) {
            for (ConfigCenterBean bean : beans) {
                // When two beans share a key, the later one's value wins.
                values.put(bean.getKey(), bean.getValue());
            }
        }
        return values;
    }
}
