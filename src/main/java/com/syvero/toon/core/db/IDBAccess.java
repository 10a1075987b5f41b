/*
 * Lets callers work on one table without touching a dao class; GreenDaoAccess passes each call to
 * greenDAO, and queryBuilder exposes greenDAO's own query type for anything more specific.
 */
package com.syvero.toon.core.db;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * Access to one table of entities T with keys K: insert, update, delete, read by key and queries.
 */
public interface IDBAccess<T, K> {

    long insert(T entity);

    long insertOrReplace(T entity);

    void insertOrReplaceInTx(List<T> entities);

    void update(T entity);

    void delete(T entity);

    void deleteInTx(List<T> entities);

    void deleteAll();

    T query(K key);

    List<T> queryAll();

    QueryBuilder<T> queryBuilder();
}
