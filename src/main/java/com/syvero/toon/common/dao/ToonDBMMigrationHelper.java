package com.syvero.toon.common.dao;

import android.database.Cursor;
import android.util.Log;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Brings tables up to the schema of their DAOs while keeping their rows: each table is renamed, made anew by its
 * DAO, and the columns that both have are copied back.
 */
public class ToonDBMMigrationHelper {

    private static ToonDBMMigrationHelper instance;

    public static ToonDBMMigrationHelper getInstance() {
        if (instance == null) {
            instance = new ToonDBMMigrationHelper();
        }
        return instance;
    }

    /** Migrates the tables of DAOCLASSES to the DAOs' schema; a table that is not there yet is created. */
    @SafeVarargs
    public final void migrateSpecify(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            try {
                if (getMigrates(db, table).isEmpty()) {
                    createTable(db, daoClass, true);
                    continue;
                }
                String temp = table + "_TEMP";
                // Removes a temp table left by an earlier run that stopped midway; otherwise that
                // table would make the rename fail.
                db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
                db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + temp + "\"");
                createTable(db, daoClass, false);
                List<String> old = new ArrayList<>();
                for (Migrate m : getMigrates(db, temp)) {
                    old.add(m.getName());
                }
                StringBuilder common = new StringBuilder();
                // Example: old columns _id,A,B and new columns _id,B,C copy _id and B; C gets its
                // default, and A's data is dropped with the temp table.
                for (Migrate m : getMigrates(db, table)) {
                    if (old.contains(m.getName())) {
                        common.append(common.length() > 0 ? "," : "").append('"').append(m.getName()).append('"');
                    }
                }
                if (common.length() > 0) {
                    db.execSQL("INSERT INTO \"" + table + "\" (" + common + ") SELECT " + common + " FROM \"" + temp + "\"");
                }
                db.execSQL("DROP TABLE \"" + temp + "\"");
            } catch (Exception e) {
                // Any failure is logged and the loop moves on to the next class; steps already run
                // for this table are not undone here.
                Log.e("database", "migrate " + table + " failed: " + e);
            }
        }
    }

    /** The columns of TABLENAME in the main database (empty when there is no such table). */
    public List<Migrate> getMigrates(Database db, String tableName) {
        List<Migrate> list = new ArrayList<>();
        Cursor c = db.rawQuery("PRAGMA table_info(\"" + tableName + "\")", null);
        try {
            int name = c.getColumnIndex("name");
            int type = c.getColumnIndex("type");
            int pk = c.getColumnIndex("pk");
            while (c.moveToNext()) {
                list.add(new Migrate(c.getString(name), c.getString(type), c.getString(pk)));
            }
        } finally {
            c.close();
        }
        return list;
    }

    private static void createTable(Database db, Class<?> daoClass, boolean ifNotExists) throws Exception {
        // invoke(null, ...) works because createTable is static; a class without
        // createTable(Database, boolean) throws, and migrateSpecify's catch handles it.
        daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, ifNotExists);
    }
}
