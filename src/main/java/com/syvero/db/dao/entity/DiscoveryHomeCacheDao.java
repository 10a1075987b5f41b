/*
 * Gives the com.syvero.db package's name to the common discovery-home cache DAO, passing
 * greenDAO's config straight through.
 */
package com.syvero.db.dao.entity;

import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The DAO of table "discovery_home_cache" as the com.syvero.db package names it; it is
 * com.syvero.toon.common.dao.entity.DiscoveryHomeCacheDao.
 */
public class DiscoveryHomeCacheDao extends com.syvero.toon.common.dao.entity.DiscoveryHomeCacheDao {

    public DiscoveryHomeCacheDao(DaoConfig config) {
        super(config);
    }
}
