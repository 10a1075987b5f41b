/*
 * Keeps one lazily made shared instance that reconnects on every getInstance, and initAccess binds
 * the SelectCity DAO. The stored list is only ever replaced as a whole, while the reads sort it by
 * initial and match by name or pinyin.
 */
package com.syvero.toon.business.homepageround.models;

import com.syvero.toon.common.dao.BaseDao;
import com.syvero.toon.common.dao.entity.SelectCity;
import com.syvero.toon.common.dao.entity.SelectCityDao;

import java.util.List;

/**
 * The city list of the city picker, kept in the SelectCity table: the whole list by initial, by name, and searched
 * by a key matching the name or its pinyin.
 */
public class SelectCityDB extends BaseDao {

    private static SelectCityDB instance;
    private SelectCityDao dao;

    public static synchronized SelectCityDB getInstance() {
        if (instance == null) {
            instance = new SelectCityDB();
        }
        instance.connectionToonDB();
        return instance;
    }

    @Override
    public void initAccess() {
        dao = getSession(SelectCityDao.class).getSelectCityDao();
    }

    /**
     * Replaces the kept cities with these.
     */
    public void addCityMessageList(List<SelectCity> list) {
        // Rows are deleted before the null check, so passing null empties the table.
        dao.deleteAll();
        if (list != null) {
            for (SelectCity city : list) {
                // Ids are cleared so the database assigns fresh keys to the new rows.
                city.setId(null);
            }
            dao.insertInTx(list);
        }
    }

    /**
     * All cities, by initial then name.
     */
    public List<SelectCity> getCityList() {
        return dao.queryBuilder().orderAsc(SelectCityDao.Properties.Initial, SelectCityDao.Properties.TitlePinYin).list();
    }

    /**
     * The cities of exactly this name.
     */
    public List<SelectCity> getCityListOfName(String name) {
        return dao.queryBuilder().where(SelectCityDao.Properties.Name.eq(name)).list();
    }

    /**
     * The cities whose name or pinyin contains the key (pinyin ignoring case).
     */
    public List<SelectCity> SearchKeygetCityList(String key) {
        // The key is trimmed, lower-cased and wrapped in %, so "Bei " becomes "%bei%". A null or
        // blank key gives "%%", which matches every row. Lower-casing touches only Latin letters,
        // so Chinese names still match as typed.
        String like = "%" + (key == null ? "" : key.trim().toLowerCase()) + "%";
        return dao.queryBuilder().whereOr(SelectCityDao.Properties.Name.like(like),
                SelectCityDao.Properties.TitlePinYin.like(like))
                .orderAsc(SelectCityDao.Properties.Initial).list();
    }
}
