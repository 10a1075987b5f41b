/*
 * Implements IDBAccess by passing each call unchanged to the greenDAO dao given at construction,
 * so callers depend on the interface rather than on a generated dao class.
 */
package com.syvero.toon.core.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * {@link IDBAccess} over a greenDAO dao.
 */
public class GreenDaoAccess<T, K> implements IDBAccess<T, K> {

    /**
     * Must not be null: every method calls it directly.
     */
    private final AbstractDao<T, K> mDao;

    public GreenDaoAccess(AbstractDao<T, K> dao) {
        mDao = dao;
    }

    /**
     * Returns the row id greenDAO reports for the new row.
     */
    @Override
    public long insert(T entity) {
        return mDao.insert(entity);
    }

    @Override
    public long insertOrReplace(T entity) {
        return mDao.insertOrReplace(entity);
    }

    /**
     * The whole list is written in one transaction.
     */
    @Override
    public void insertOrReplaceInTx(List<T> entities) {
        mDao.insertOrReplaceInTx(entities);
    }

    @Override
    public void update(T entity) {
        mDao.update(entity);
    }

    @Override
    public void delete(T entity) {
        mDao.delete(entity);
    }

    @Override
    public void deleteInTx(List<T> entities) {
        mDao.deleteInTx(entities);
    }

    @Override
    public void deleteAll() {
        mDao.deleteAll();
    }

    /**
     * Null when no row has this key.
     */
    @Override
    public T query(K key) {
        return mDao.load(key);
    }

    @Override
    public List<T> queryAll() {
        return mDao.loadAll();
    }

    @Override
    public QueryBuilder<T> queryBuilder() {
        return mDao.queryBuilder();
    }
}
