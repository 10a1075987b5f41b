package com.syvero.db.dao;

/**
 * The DB managers' base as the com.syvero.db package names it; it is com.syvero.toon.common.dao.BaseDao.
 */
public abstract class BaseDao extends com.syvero.toon.common.dao.BaseDao {
}
