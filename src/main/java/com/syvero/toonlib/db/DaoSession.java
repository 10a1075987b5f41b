/*
 * Holds, for one session, a FirstPageInfoDao built on a private copy of the DaoMaster's config,
 * with its own identity scope; clear empties that cache and leaves the rows alone.
 */
package com.syvero.toonlib.db;

import java.util.Map;

import com.syvero.toon.common.dao.entity.FirstPageInfo;
import com.syvero.toon.common.dao.entity.FirstPageInfoDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The session of the home page database: one DAO for each entity.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig firstPageInfoDaoConfig;

    private final FirstPageInfoDao firstPageInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must come from a DaoMaster, whose constructor registered this DAO. The clone
        // keeps each session's identity scope separate from every other session's.
        firstPageInfoDaoConfig = daoConfigMap.get(FirstPageInfoDao.class).clone();
        firstPageInfoDaoConfig.initIdentityScope(type);
        firstPageInfoDao = new FirstPageInfoDao(firstPageInfoDaoConfig, this);
        registerDao(FirstPageInfo.class, firstPageInfoDao);
    }

    public void clear() {
        // Only cached entities are forgotten, so the next load reads them again from the database.
        firstPageInfoDaoConfig.clearIdentityScope();
    }

    public FirstPageInfoDao getFirstPageInfoDao() {
        return firstPageInfoDao;
    }

}
