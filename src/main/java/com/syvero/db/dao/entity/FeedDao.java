/*
 * A subclass that only forwards greenDAO's config to the common FeedDao under the com.syvero.db
 * package.
 */
package com.syvero.db.dao.entity;

import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The DAO of table "feed" as the com.syvero.db package names it; it is
 * com.syvero.toon.common.dao.entity.FeedDao.
 */
public class FeedDao extends com.syvero.toon.common.dao.entity.FeedDao {

    public FeedDao(DaoConfig config) {
        super(config);
    }
}
