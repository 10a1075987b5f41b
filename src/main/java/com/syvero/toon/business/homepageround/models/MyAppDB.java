/*
 * Keeps one shared instance, made lazily under a class lock, and calls connectionToonDB on every
 * getInstance. initAccess binds the FirstPageInfo DAO that the query, insert and delete methods
 * use.
 */
package com.syvero.toon.business.homepageround.models;

import com.syvero.toon.common.dao.BaseDao;
import com.syvero.toon.common.dao.entity.FirstPageInfo;
import com.syvero.toon.common.dao.entity.FirstPageInfoDao;

import java.util.List;

/**
 * The user's own apps on the home page ("我的应用"), kept in the FirstPageInfo table in the order they are shown.
 */
public class MyAppDB extends BaseDao {

    private static MyAppDB instance;
    private FirstPageInfoDao dao;

    public static synchronized MyAppDB getInstance() {
        if (instance == null) {
            instance = new MyAppDB();
        }
        instance.connectionToonDB();
        return instance;
    }

    @Override
    public void initAccess() {
        dao = getSession(FirstPageInfoDao.class).getFirstPageInfoDao();
    }

    /**
     * The apps, in their show order.
     */
    public List<FirstPageInfo> getAppList() {
        // Rows with equal show order fall back to id order, so the result order is stable.
        return dao.queryBuilder().orderAsc(FirstPageInfoDao.Properties.ShowOrder, FirstPageInfoDao.Properties.Id).list();
    }

    /**
     * Adds the apps after the ones kept, numbering their show order on from the last.
     */
    public void addAppList(List<FirstPageInfo> list) {
        if (list == null) {
            return;
        }
        // The row count gives the next order: with 3 rows kept, two new apps get orders 3 and 4.
        int order = (int) dao.count();
        for (FirstPageInfo info : list) {
            // Ids are cleared so the database assigns new keys and the insert cannot clash with
            // kept rows.
            info.setId(null);
            info.setShowOrder(order++);
        }
        dao.insertInTx(list);
    }

    public void clear() {
        dao.deleteAll();
    }
}
