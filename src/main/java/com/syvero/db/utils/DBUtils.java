package com.syvero.db.utils;

/**
 * The SQL text builders as the com.syvero.db package names them; they are com.syvero.toon.common.dao.DBUtils.
 */
public class DBUtils extends com.syvero.toon.common.dao.DBUtils {
}
