/*
 * Gives singleton access to the SelfDescription table. getInstance calls BaseDao's
 * connectionToonDB on every call, initAccess wraps the session's SelfDescriptionDao in a
 * GreenDaoAccess, and the other methods read and write through that wrapper.
 */
package com.syvero.toon.common.dao.card;

import com.syvero.toon.common.dao.BaseDao;
import com.syvero.toon.common.dao.entity.SelfDescription;
import com.syvero.toon.common.dao.entity.SelfDescriptionDao;
import com.syvero.toon.core.db.GreenDaoAccess;
import com.syvero.toon.core.db.IDBAccess;

import java.util.List;

public class SelfDescriptionDBMgr extends BaseDao {

    private static SelfDescriptionDBMgr instance;
    /**
     * Assigned only in initAccess; every query and write method below relies on it having been
     * set.
     */
    private IDBAccess<SelfDescription,Long> selfDescriptionAccess;

    private SelfDescriptionDBMgr() {

    }

    public static SelfDescriptionDBMgr getInstance() {
        if (instance == null) {
            synchronized (SelfDescriptionDBMgr.class) {
                if (instance == null) {
                    instance = new SelfDescriptionDBMgr();
                }
            }
        }
        // Runs on every call, not only when the instance is first created.
        instance.connectionToonDB();
        return instance;
    }

    @Override
    public void initAccess() {
        selfDescriptionAccess = new GreenDaoAccess<>(getSession(SelfDescriptionDao.class).getSelfDescriptionDao());
    }

    /**
     * 获取指定性别的自我描述标签，按显示顺序排列
     */
    public List<SelfDescription> getSelfDescriptions(Integer sex) {
        // The sex value goes straight into an equality condition. Rows with equal DisplayOrder
        // come back in no fixed order.
        return selfDescriptionAccess
                .queryBuilder()
                .where(SelfDescriptionDao.Properties.Sex.eq(sex))
                .orderAsc(SelfDescriptionDao.Properties.DisplayOrder)
                .list();
    }

    /**
     * 添加自我描述标签
     *
     * @param selfDescription SelfDescription
     */
    public void addSelfDescription(SelfDescription selfDescription) {
        selfDescriptionAccess.insert(selfDescription);
    }

    /**
     * 自我描述标签是否存在
     *
     * @param selfIntroLabelId Integer
     * @return boolean
     */
    public boolean isExist(Integer selfIntroLabelId) {
        // A null id gives false without a query, because findSelfDescriptionById returns null for
        // it.
        SelfDescription selfIntroLabel = findSelfDescriptionById(selfIntroLabelId);
        return selfIntroLabel != null;
    }

    /**
     * 插入或更新自标签列表
     *
     * @param selfIntroLabelList List<SelfDescription>
     */
    public void addOrUpdateSelfDescriptions(List<SelfDescription> selfIntroLabelList) {
        // Writes the whole list in one transaction; a row whose key already exists is replaced.
        selfDescriptionAccess.insertOrReplaceInTx(selfIntroLabelList);
    }

    /**
     * 插入或更新自标签
     *
     * @param selfIntroLabelList SelfDescription
     */
    public void addOrUpdateSelfDescription(SelfDescription selfIntroLabelList) {
        selfDescriptionAccess.insertOrReplace(selfIntroLabelList);
    }

    /**
     * 批量删除自标签列表
     *
     * @param selfIntroLabelList List<SelfDescription>
     */
    public void deleteSelfDescription(List<SelfDescription> selfIntroLabelList) {
        // Deletes each entity by its key, all in one transaction.
        selfDescriptionAccess.deleteInTx(selfIntroLabelList);
    }

    /**
     * 更新自标签
     *
     * @param selfIntroLabel SelfDescription
     */
    public void updateSelfDescription(SelfDescription selfIntroLabel) {
        selfDescriptionAccess.update(selfIntroLabel);
    }

    /**
     * 通过selfIntroLabelId查找自标签
     */
    public SelfDescription findSelfDescriptionById(Integer selfIntroLabelId) {
        // The Integer id is widened to the table's Long key; for example 7 looks up key 7L, and
        // null skips the query.
        return selfIntroLabelId != null ? selfDescriptionAccess.query(Long.valueOf(selfIntroLabelId)) : null;
    }
}
