/*
 * Enum singleton that opens the city database on demand and hands out one shared QrCodeMsgItemDao.
 * The first getQrCodeMsgItemDao call builds a SQLiteOpenHelper, opens the database writable and
 * wraps it for greenDAO; later calls return the cached DAO. Because the method is synchronized,
 * two first calls on different threads cannot build two helpers.
 */
package com.syvero.toon.citycore.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syvero.toon.common.utils.AppContextUtils;

import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The city modules' own database ("city_toon.db"), opened on first use: the QR code messages marked read.
 */
public enum CityToonDbService {
    INSTANCE;

    private static final String DB_NAME = "city_toon.db";
    private QrCodeMsgItemDao qrCodeMsgItemDao;

    /** The DAO of the read QR code messages (the table is made on first use). */
    public synchronized QrCodeMsgItemDao getQrCodeMsgItemDao() {
        if (qrCodeMsgItemDao == null) {
            Context context = AppContextUtils.getAppContext();
            // Version 1: onCreate makes the table only when the file is new, and onUpgrade does
            // nothing.
            SQLiteOpenHelper helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    QrCodeMsgItemDao.createTable(new StandardDatabase(db), true);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            DaoConfig config = new DaoConfig(new StandardDatabase(helper.getWritableDatabase()), QrCodeMsgItemDao.class);
            // No identity scope: each load builds a fresh QrCodeMsgItem instead of returning a
            // cached instance.
            config.initIdentityScope(IdentityScopeType.None);
            qrCodeMsgItemDao = new QrCodeMsgItemDao(config);
        }
        return qrCodeMsgItemDao;
    }
}
