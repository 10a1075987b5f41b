/*
 * Holds the trends module's constants and filters: request paths that the model classes send to
 * DOMAIN, two mutable static switches read by the display code, and three lists of allowed show
 * types. Each isDelete variant returns true when a show type is missing from its own list, so
 * callers drop items they cannot render. All three variants share one linear search.
 */
package com.syvero.toon.business.trends.config;

/**
 * Host, request paths and switches of the trends (feed) module. The paths are relative to DOMAIN.
 */
public class TrendsConfig {

    /** trends 域名 */
    public static final String DOMAIN = "api.feed.example";

    /**
     * These paths are used together with DOMAIN by the model classes; for example,
     * TrendsRichEditModel sends ADD_TRENDS_CONTENT and GET_CLOUD_TYPE there.
     */
    public static final String GET_TRENDS_LIST = "/user/getTrendsList";
    public static final String GET_PERSONAL_TRENDS_LIST = "/user/getPersonalTrendsList";
    public static final String GET_PERSONAL_TRENDS_LIST_FOR_FRAME = "/user/getPersonalTrendsListForFrame";
    public static final String GET_DETAIL_CONTENT = "/user/getDetailContentById";
    public static final String DELETE_TRENDS = "/user/deleteTrends";
    public static final String DO_LIKE = "/user/doLike";
    public static final String DO_LIKE_CANCEL = "/user/cancelLike";
    /**
     * Holds the same string as DO_LIKE_CANCEL, so either name reaches the same path.
     */
    public static final String CANCEL_LIKE = DO_LIKE_CANCEL;
    public static final String GET_SHAREINFO = "/user/getShareInfo";
    public static final String GETSHARECONTENTBYID = "/user/getShareContentById";
    public static final String DELETESHARECONTENT = "/user/deleteShareContent";
    public static final String LIKE_COMMENT_NUM_LIST = "/user/getLikeCommentNumList";
    public static final String LIKE_RECOMMEND_LIST = "/user/getRecommendList";
    public static final String HIDE_RECOMMEND_LIST = "/user/hideRecommend";
    public static final String GET_NEW_MESSAGE_COUNT = "/user/getNewMessageCount";
    public static final String GET_NEW_TRENDS_PROMPTING = "/user/getNewTrendsPrompting";
    public static final String ADD_TRENDS_CONTENT = "/user/addTrendsContent";
    public static final String GET_CLOUD_TYPE = "/user/getCloudType";

    /** How a social post's pictures are laid out: 0 one large picture and a row, 1 a grid of nine. */
    public static int THUMBNAIL_TYPE = 0;

    /** true: the recommend row shows the recommended groups; false: the recommended cards with a reason. */
    public static boolean mFlagRecommend = false;

    /** The show types the trends home page has a holder for (see TrendsHomePageAdapter). */
    private static final int[] HOME_TYPES = {1, 2, 3, 4, -1, 7};
    /** The show types a card's own trends page shows (no recommendations there). */
    private static final int[] PERSONAL_TYPES = {1, 2, 3, 4};
    /** The show types the interact list has a holder for (see InteractMainAdapter). */
    private static final int[] INTERACT_TYPES = {1, 2, 3, 4, -1, 9, 10, 11, 12, 13, 14, 15, 16};

    /** Whether an item of this show type must be dropped from the home page (no holder for it). */
    public static boolean isDelete(int showType) {
        // For example, show type 5 is not in HOME_TYPES, so this returns true and the item is
        // dropped, while -1 and 7 are kept.
        return !contains(HOME_TYPES, showType);
    }

    /** Whether an item of this show type must be dropped from a card's own trends page. */
    public static boolean isDeletePersonal(int showType) {
        // Types -1 and 7 are kept on the home page but return true here, because PERSONAL_TYPES
        // lists only 1 to 4.
        return !contains(PERSONAL_TYPES, showType);
    }

    /** Whether an item of this show type must be dropped from the interact list. */
    public static boolean isInteractDelete(int showType) {
        // Type 9 is kept in the interact list, but it would be dropped from both the home page and
        // the personal page.
        return !contains(INTERACT_TYPES, showType);
    }

    /**
     * Scans the small array in order and returns false for any value that is not listed, including
     * 0.
     */
    private static boolean contains(int[] types, int type) {
        for (int t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }
}
