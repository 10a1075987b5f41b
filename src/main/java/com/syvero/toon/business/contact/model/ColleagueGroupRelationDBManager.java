/*
 * Keeps the local colleague_group_relation table in step with a list of colleague-to-group
 * relations. A relation is keyed by feed id, staff id and group id, and status "1" marks one to
 * keep. addOrUpdateGroupList walks the list inside one transaction and uses isRelationExist to
 * choose between updating or inserting through bindValues and deleting through deleteRelation.
 * Callers reach the shared instance through getInstance, which also connects the database on every
 * call.
 */
package com.syvero.toon.business.contact.model;

import android.database.Cursor;

import com.syvero.toon.common.dao.BaseDao;
import com.syvero.toon.common.dao.DBUtils;
import com.syvero.toon.common.dao.entity.ColleagueGroupRelation;
import com.syvero.toon.common.dao.entity.ColleagueGroupRelationDao;
import com.syvero.toon.common.dao.entity.ColleagueGroupRelationDao.Properties;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;

public class ColleagueGroupRelationDBManager extends BaseDao {

    private static ColleagueGroupRelationDBManager instance;

    private ColleagueGroupRelationDBManager() {
    }


    /**
     * Package-private, so only code in this package can obtain the manager; the instance is
     * created once under the class lock, but connectionToonDB runs on every call, not just the
     * first.
     */
    static ColleagueGroupRelationDBManager getInstance() {
        if (instance == null) {
            synchronized (ColleagueGroupRelationDBManager.class) {
                if (instance == null) {
                    instance = new ColleagueGroupRelationDBManager();
                }
            }
        }
        instance.connectionToonDB();
        return instance;
    }


    @Override
    public void initAccess() {

    }

    public void addOrUpdateGroupList(List<ColleagueGroupRelation> relationList) {
        // Locking on AbstractDao.class serializes this batch with any other code that locks on the
        // same class.
        synchronized (AbstractDao.class) {
        SQLiteDatabase db = getDatabase(ColleagueGroupRelationDao.class);
        db.beginTransaction();
        try {
            // The insert columns are listed as Status, OrderValue, GroupId, FeedId, StaffId, which
            // is the order of bind indexes 1 to 5 in bindValues.
            StringBuilder insertSql = DBUtils.buildInsertSql("colleague_group_relation", Properties.Status.columnName, Properties.OrderValue.columnName, Properties.GroupId.columnName, Properties.FeedId.columnName, Properties.StaffId.columnName);
            StringBuilder updateSql = DBUtils.buildUpdateSql("colleague_group_relation", new String[]{Properties.GroupId.columnName, Properties.FeedId.columnName, Properties.StaffId.columnName
                                    }, Properties.Status.columnName, Properties.OrderValue.columnName);
            SQLiteStatement insertStatement = db.compileStatement(insertSql.toString());
            SQLiteStatement updateStatement = db.compileStatement(updateSql.toString());
            // A null list throws here inside the try, so the error is logged and the transaction
            // ends without being marked successful.
            int size = relationList.size();
            for (int i = 0; i < size; i++) {
                ColleagueGroupRelation relation = relationList.get(i);
                // For existing relations, status "1" updates status and order and any other status
                // deletes the row; for new relations, only status "1" inserts. For example, an
                // unknown relation with status "0" is skipped entirely.
                if (isRelationExist(relation.getFeedId(), relation.getStaffId(), relation.getGroupId())) {
                    if ("1".equals(relation.getStatus())) {
                        bindValues(updateStatement, relation).executeUpdateDelete();
                    } else {
                        deleteRelation(relation.getFeedId(), relation.getStaffId(),relation.getGroupId());
                    }
                } else {
                    if ("1".equals(relation.getStatus())) {
                        bindValues(insertStatement, relation).executeInsert();
                    }
                }
            }
            // Reached only when no exception occurred, so endTransaction commits the whole batch;
            // otherwise every change from this call is rolled back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            ToonLog.log_e("database", "Colleague addOrUpdateGroupList is filed:" + e);
        } finally {
            db.endTransaction();
        }
        }
    }

    /**
     * The query binds staffFeedId, myFeedId and groupId in the same order as the StaffId, FeedId
     * and GroupId conditions; any failure returns false, so the caller treats the relation as
     * absent.
     */
    public boolean isRelationExist(String myFeedId,String staffFeedId,String groupId){
        Cursor cursor = null;
        try{
            //拼凑select语句，查询数据库是否包含该同事分组关系
            String otherStr = " where " + Properties.StaffId.columnName + "=?" + " AND " + Properties.FeedId.columnName + "=?"+" AND " + Properties.GroupId.columnName + "=?";
            //执行查询操作，并创建游标
            StringBuilder selectFrom = DBUtils.buildSelectSql("colleague_group_relation", otherStr,Properties.StaffId.columnName);
            cursor = getDatabase(ColleagueGroupRelationDao.class).rawQuery(selectFrom.toString(), new String[]{staffFeedId, myFeedId, groupId});
            if (null == cursor){
                return false;
            }else{
                // A row on the first position means at least one matching relation exists.
                if(cursor.moveToFirst()){
                    //存在
                    return true;
                }else{
                    //不存在
                    return false;
                }
            }
        }catch (Exception e){
            ToonLog.log_e("database", "isRelationExist is failed "+e);
            return false;
        }finally {
            // The cursor is closed here on every path, including the early returns inside the try.
            if (cursor!=null){
                cursor.close();
            }
        }
    }

        /**
         * 将同事分组关系中的值绑定到statement上
         */
    private SQLiteStatement bindValues(SQLiteStatement statement, ColleagueGroupRelation relation) {
        // Returning null lets the null check happen before any binding is attempted.
        if (statement == null || relation == null) {
           return null;
        }
        statement.clearBindings();
        // A null status is bound as "1" and a null group id as an empty string; feed id and staff
        // id are bound as given.
        statement.bindString(1, relation.getStatus() == null ? "1" : relation.getStatus());
        statement.bindLong(2, relation.getOrderValue());
        statement.bindString(3, relation.getGroupId() == null ? "" : relation.getGroupId());
        statement.bindString(4, relation.getFeedId());
        statement.bindString(5, relation.getStaffId());
        return statement;
    }

    /**
     * Errors are caught and logged here, so a failed delete does not throw out of
     * addOrUpdateGroupList or abort the rest of its batch.
     */
    public void deleteRelation(String myFeedId, String staffId,String groupId) {
        StringBuilder deleteSql = DBUtils.buildDeleteSql("colleague_group_relation",
                Properties.FeedId.columnName, Properties.StaffId.columnName, Properties.GroupId.columnName);
        try {
            SQLiteDatabase db = getDatabase(ColleagueGroupRelationDao.class);
            SQLiteStatement stat = db.compileStatement(deleteSql.toString());
            if (stat != null) {
                // Bind order FeedId, StaffId, GroupId follows the column order passed to
                // buildDeleteSql.
                stat.bindString(1, myFeedId);
                stat.bindString(2, staffId);
                stat.bindString(3, groupId);
                int lines = stat.executeUpdateDelete();
                ToonLog.log_i("database", "be affected:" + lines);
            }

        } catch (Exception e) {
            ToonLog.log_e("database", "delete colleague Relation is filed:" + e);
        }
    }
}
