/*
 * A lazily created singleton with two stores. Each Rx method wraps one greenDAO operation on the
 * trends table of the current user's database in Observable.fromCallable, so nothing runs until a
 * subscriber subscribes, and the subscriber chooses the thread. The other methods read and write
 * preference keys built from a fixed prefix plus a card id: a boolean flag, the id of the last
 * sender, and a count stored under the flag key with "_num" appended. saveHaveUnRead updates all
 * three of these together.
 */
package com.syvero.toon.business.trends.model;

import com.syvero.toon.business.trends.bean.ToonTrends;
import com.syvero.toon.business.trends.bean.TrendsIMUnReadBean;
import com.syvero.toon.common.dao.ToonEncryDB;
import com.syvero.toon.common.dao.entity.Trends;
import com.syvero.toon.common.dao.entity.TrendsDao;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The local side of the trends: the trends cached in the user's encrypted database (table trends, the
 * posts sent to one of the user's cards, "to"), and, in the preferences, each card's unread trends
 * messages (count, whether any, who sent the last one).
 */
public class TrendsPolicer {

    private static final String KEY_HAS_NEW = "TrendsHasNewMsg_";
    private static final String KEY_LAST_SENDER = "TrendsLastSendFeedId_";

    /**
     * Declared volatile so the double-checked lock in getInstance never hands out a partly built
     * instance.
     */
    private static volatile TrendsPolicer instance;

    public static TrendsPolicer getInstance() {
        // Checked again inside the lock because two threads can pass the first check at the same
        // time.
        if (instance == null) {
            synchronized (TrendsPolicer.class) {
                if (instance == null) {
                    instance = new TrendsPolicer();
                }
            }
        }
        return instance;
    }

    private TrendsDao dao() {
        // Built for whichever user id the preferences hold at the moment of the call, so each
        // operation looks up its DAO anew and follows a change of user.
        return ToonEncryDB.create(SharedPreferencesUtil.getInstance().getUserId()).getSession().getTrendsDao();
    }

    /**
     * One page of the trends cached for a card: those created before startTime (no bound when it is 0
     * or less), newest first when desc, at most pageSize of them.
     */
    public Observable<List<ToonTrends>> queryRx(final long startTime, final String feedId, final int pageSize, final boolean desc) {
        return Observable.fromCallable(new Callable<List<ToonTrends>>() {
            @Override
            public List<ToonTrends> call() {
                QueryBuilder<Trends> qb = dao().queryBuilder().where(TrendsDao.Properties.To.eq(feedId));
                // With desc, startTime is an upper bound used to page back through older rows.
                // Without desc it is a lower bound that yields rows newer than startTime. For
                // example, startTime 1000 with desc returns rows created before 1000, newest
                // first.
                if (startTime > 0) {
                    qb.where(desc ? TrendsDao.Properties.CreateTime.lt(startTime) : TrendsDao.Properties.CreateTime.gt(startTime));
                }
                if (desc) {
                    qb.orderDesc(TrendsDao.Properties.CreateTime);
                } else {
                    qb.orderAsc(TrendsDao.Properties.CreateTime);
                }
                List<ToonTrends> out = new ArrayList<>();
                // The limit is applied after ordering, so a page holds the pageSize rows nearest
                // to startTime.
                for (Trends t : qb.limit(pageSize).list()) {
                    out.add(new ToonTrends(t));
                }
                return out;
            }
        });
    }

    /** Keeps the trends, replacing those already cached under the same trends id. */
    public Observable<Boolean> saveTrendsList(final List<ToonTrends> trendsList) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A null or empty list writes nothing and emits false rather than an error.
                if (trendsList == null || trendsList.isEmpty()) {
                    return false;
                }
                // Copies the ToonTrends items into a list of the entity type, so they are stored
                // as Trends rows.
                List<Trends> rows = new ArrayList<Trends>(trendsList);
                // Writes in one transaction, so either the whole page is stored or none of it is.
                dao().insertOrReplaceInTx(rows);
                return true;
            }
        });
    }

    /** Updates the counts and the user's like of every cached trends of the post rssId. */
    public Observable<Boolean> updateCommentCountLikeCountLikeStatus(final String rssId, final int commentCount,
                                                                    final int likeCount, final int likeStatus) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Several rows may share an rssId, and all of them get the new values.
                List<Trends> rows = dao().queryBuilder().where(TrendsDao.Properties.RssId.eq(rssId)).list();
                for (Trends t : rows) {
                    t.setCommentCount(commentCount);
                    t.setLikeCount(likeCount);
                    t.setLikeStatus(likeStatus);
                }
                dao().updateInTx(rows);
                // Returns false when no row matched; updating an empty list changes nothing.
                return !rows.isEmpty();
            }
        });
    }

    /** Drops the cached trends of the post rssId. */
    public Observable<Boolean> delete(final Long rssId) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The Long id is matched as text, because RssId is compared with
                // String.valueOf(rssId).
                List<Trends> rows = dao().queryBuilder().where(TrendsDao.Properties.RssId.eq(String.valueOf(rssId))).list();
                dao().deleteInTx(rows);
                return !rows.isEmpty();
            }
        });
    }

    public void setHasNewMsgState(boolean hasNew, String feedId) {
        SharedPreferencesUtil.getInstance().putBoolean(KEY_HAS_NEW + feedId, hasNew);
    }

    public boolean getHasNewMsgState(String feedId) {
        return SharedPreferencesUtil.getInstance().getBoolean(KEY_HAS_NEW + feedId, false);
    }

    public void saveLastSendFeedId(String feedId, String lastSendFeedId) {
        SharedPreferencesUtil.getInstance().putString(KEY_LAST_SENDER + feedId, lastSendFeedId);
    }

    public String getLastSendFeedId(String feedId) {
        return SharedPreferencesUtil.getInstance().getString(KEY_LAST_SENDER + feedId, null);
    }

    /** The unread trends messages of a card (the count TrendsDBAPIModel keeps under the same key). */
    public int getMsgNumByFeedId(String feedId) {
        // A missing or negative stored count reads as 0.
        Integer num = SharedPreferencesUtil.getInstance().getObject(KEY_HAS_NEW + feedId + "_num", Integer.class);
        return num == null || num < 0 ? 0 : num;
    }

    /**
     * A null list sums to 0, and a card listed twice is counted twice.
     */
    public int getAllMsgNumByFeedIds(List<String> feedIds) {
        int sum = 0;
        if (feedIds != null) {
            for (String feedId : feedIds) {
                sum += getMsgNumByFeedId(feedId);
            }
        }
        return sum;
    }

    public void setMsgNumToZeroByFeedId(String feedId) {
        // Clears the count and the flag together and leaves the last sender id in place.
        SharedPreferencesUtil.getInstance().setObject(KEY_HAS_NEW + feedId + "_num", 0);
        setHasNewMsgState(false, feedId);
    }

    /** Counts one more unread message for the card it was sent to, and remembers its sender. */
    public synchronized void saveHaveUnRead(TrendsIMUnReadBean bean) {
        String feedId = bean.getTo();
        // Reads the count, then writes it back plus one; for example, a count of 2 becomes 3.
        SharedPreferencesUtil.getInstance().setObject(KEY_HAS_NEW + feedId + "_num", getMsgNumByFeedId(feedId) + 1);
        setHasNewMsgState(true, feedId);
        saveLastSendFeedId(feedId, bean.getFrom());
    }
}
