/*
 * Keeps locally stored auth card records in a greenDAO table and answers the card screens' lookups
 * over them. One shared instance is reached through getInstance, which calls connectionToonDB on
 * every call. initAccess builds the table accessor that every other method uses, so it must have
 * run before any write or query. Reads return only rows with UseStatus "1" and IsDel "0", and the
 * list queries sort them by CreateTime ascending. The stored current user id splits cards into own
 * and others, with PanelType used when no id is stored; isMyAuthCard builds on the single-card
 * lookup by feedId.
 */
package com.syvero.toon.business.basicmodule.card.model;

import android.text.TextUtils;

import com.syvero.toon.common.dao.BaseDao;
import com.syvero.toon.common.dao.entity.AuthCardInfo;
import com.syvero.toon.common.dao.entity.AuthCardInfoDao;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.db.GreenDaoAccess;

import java.util.List;

public class AuthCardInfoDBMgr extends BaseDao {
    /**
     * Assigned only in initAccess, so it stays null until that has run.
     */
    private GreenDaoAccess<AuthCardInfo, Long> mCardInfoTagAccess;
    private static AuthCardInfoDBMgr mInstance;

    private AuthCardInfoDBMgr() {}

    /**
     * Creates the instance lazily on the first call, but runs connectionToonDB on each call before
     * returning.
     */
    public static AuthCardInfoDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (AuthCardInfoDBMgr.class) {
                mInstance = new AuthCardInfoDBMgr();
            }
        }
        mInstance.connectionToonDB();
        return mInstance;
    }

    @Override
    public void initAccess() {
        mCardInfoTagAccess = new GreenDaoAccess<>(getSession(AuthCardInfoDao.class).getAuthCardInfoDao());
    }

    public void addOrUpdateAuthCardInfo(List<AuthCardInfo> infoList) {
        // A null or empty list is ignored, so no empty transaction is opened.
        if (infoList != null && !infoList.isEmpty()) {
            mCardInfoTagAccess.insertOrReplaceInTx(infoList);
        }
    }

    public void addOrUpdateAuthCardInfo(AuthCardInfo authCardInfo) {
        if (authCardInfo != null) {
            mCardInfoTagAccess.insertOrReplace(authCardInfo);
        }
    }

    public List<AuthCardInfo> getAllAuthCardInfos() {
        return mCardInfoTagAccess.queryBuilder().where(AuthCardInfoDao.Properties.UseStatus.eq("1"),AuthCardInfoDao.Properties.IsDel.eq("0")).orderAsc(AuthCardInfoDao.Properties.CreateTime).list();
    }

    public List<AuthCardInfo> getMyAllAuthCardInfos() {
        // With a stored user id, own cards are those whose UserId equals it; without one, own
        // cards are taken as PanelType "1".
        if(SharedPreferencesUtil.getInstance().getUserId() != null)
            return mCardInfoTagAccess.queryBuilder().where(AuthCardInfoDao.Properties.UserId.eq(SharedPreferencesUtil.getInstance().getUserId()),AuthCardInfoDao.Properties.UseStatus.eq("1"),AuthCardInfoDao.Properties.IsDel.eq("0")).orderAsc(AuthCardInfoDao.Properties.CreateTime).list();
        else
            return mCardInfoTagAccess.queryBuilder().where(AuthCardInfoDao.Properties.PanelType.eq("1"),AuthCardInfoDao.Properties.UseStatus.eq("1"),AuthCardInfoDao.Properties.IsDel.eq("0")).orderAsc(AuthCardInfoDao.Properties.CreateTime).list();
    }

    public List<AuthCardInfo> getOtherAllAuthCardInfos() {
        // Uses the exact opposite filter to getMyAllAuthCardInfos, so each live card falls into
        // exactly one of the two lists.
        if(SharedPreferencesUtil.getInstance().getUserId() != null)
            return mCardInfoTagAccess.queryBuilder().where(AuthCardInfoDao.Properties.UserId.notEq(SharedPreferencesUtil.getInstance().getUserId()),AuthCardInfoDao.Properties.UseStatus.eq("1"),AuthCardInfoDao.Properties.IsDel.eq("0")).orderAsc(AuthCardInfoDao.Properties.CreateTime).list();
        else
            return mCardInfoTagAccess.queryBuilder().where(AuthCardInfoDao.Properties.PanelType.notEq("1"),AuthCardInfoDao.Properties.UseStatus.eq("1"),AuthCardInfoDao.Properties.IsDel.eq("0")).orderAsc(AuthCardInfoDao.Properties.CreateTime).list();
    }

    /**
     * 根据feedId 获取AuthCardInfo
     */
    public AuthCardInfo getAllAuthCardInfos(String feedId) {
        AuthCardInfo authCardInfo = null;
        if (!TextUtils.isEmpty(feedId)) {
            // No sort order is set, so when several live rows share a feedId, the one returned is
            // whichever the query yields first.
            List<AuthCardInfo> list = mCardInfoTagAccess.queryBuilder().where(AuthCardInfoDao.Properties.UseStatus.eq("1"),AuthCardInfoDao.Properties.IsDel.eq("0"),AuthCardInfoDao.Properties.FeedId.eq(feedId)).list();
            if (list != null && list.size() > 0) {
                authCardInfo = list.get(0);
            }
        }
        return authCardInfo;
    }

    /**
     * 判断是不是自己的名片
     * @return true是，false[非自己的名片或者为null]
     */
    public boolean isMyAuthCard(String feedId){
        boolean isMyCard = false;
        if (!TextUtils.isEmpty(feedId)){
            AuthCardInfo authCardInfo = getAllAuthCardInfos(feedId);
            // UserId is turned into text before comparing, so a stored id of 42 matches a
            // preference value of "42". A missing preference id never matches, because the left
            // side is never null.
            if (authCardInfo != null && TextUtils.equals(authCardInfo.getUserId() + "", SharedPreferencesUtil.getInstance().getUserId()))
                isMyCard = true;
        }
        return isMyCard;
    }
}
