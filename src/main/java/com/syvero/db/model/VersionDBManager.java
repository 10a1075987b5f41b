/*
 * Stores one version string per data name in the VersionRecord table, through a single shared
 * manager. getInstance builds the manager once under a class lock and calls connectionToonDB on
 * every call before handing it out, and initAccess sets the DAO. Reads and writes both look a
 * record up by name through find.
 */
package com.syvero.db.model;

import com.syvero.db.dao.BaseDao;
import com.syvero.toon.common.dao.entity.VersionRecord;
import com.syvero.toon.common.dao.entity.VersionRecordDao;

/**
 * Keeps the version (or time stamp) up to which the app holds each kind of server data, e.g. "config_center".
 */
public class VersionDBManager extends BaseDao {

    private static volatile VersionDBManager mInstance;
    private VersionRecordDao dao;

    public static VersionDBManager getInstance() {
        if (mInstance == null) {
            synchronized (VersionDBManager.class) {
                if (mInstance == null) {
                    mInstance = new VersionDBManager();
                }
            }
        }
        mInstance.connectionToonDB();
        return mInstance;
    }

    @Override
    public void initAccess() {
        dao = getSession(VersionRecordDao.class).getVersionRecordDao();
    }

    /** The stored version of NAME, or null. */
    public String getVersion(String name) {
        VersionRecord r = find(name);
        return r == null ? null : r.getVersion();
    }

    /** Stores VERSION as the version of NAME. */
    public void replace(String name, String version) {
        // An existing record keeps its id, so insertOrReplace overwrites that row; a new one has a
        // null id and gets a fresh row, so repeated calls for one name rewrite the same row.
        VersionRecord r = find(name);
        if (r == null) {
            r = new VersionRecord(null, name, version);
        } else {
            r.setVersion(version);
        }
        dao.insertOrReplace(r);
    }

    private VersionRecord find(String name) {
        return dao.queryBuilder().where(VersionRecordDao.Properties.Name.eq(name)).limit(1).unique();
    }
}
