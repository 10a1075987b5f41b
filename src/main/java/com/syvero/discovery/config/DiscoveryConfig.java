/*
 * Holds the shared settings of the discovery feature: filter-list file names, server domains and
 * request paths, type codes for feeds, views and home modules, search and intent keys, and fixed
 * location values. The only logic builds request addresses: getUrl asks getIP for the address
 * IPGroupMgr maps to a domain and joins it with a path. A few fields are not final (API_VERSION,
 * the find-page path and type, the promotion domain and path), so an assignment to any of them is
 * seen by every later reader.
 */
package com.syvero.discovery.config;

import com.syvero.network.common.IPGroupMgr;

public class DiscoveryConfig {
    public static final String FILTER_TYPE_V3_FILE_NAME = "filterlist_v3.json";
    public static final String FILTER_TYPE_V5_FILE_NAME = "filterlist_v5.json";
    public static final String FILTER_TYPE_V6_FILE_NAME = "filterlist_v6.json";
    public static final String FILTER_TYPE_V4_FILE_NAME = "filterlist_v4.json";
    //为0，则使用旧接口 为1，则使用新接口
    public static String API_VERSION = "0";
    public static final String DOMAIN_V3_API_SOCIALAROUND_SYVERO_COM = "v3.api.socialaround.syvero.com";
    /**
     * Feed type codes are strings, so callers must compare them with equals rather than as
     * numbers.
     */
    public static final String RSS_TYPE_GROUP = "2";
    public static final String RSS_TYPE_COMMUNITY = "5";
    public static final String RSS_TYPE_COMMUNITY_STORE = "7";
    public static final String RSS_TYPE_SERVICE = "6";
    public static final String RSS_TYPE_SOCIAL_USER = "1";

    public static final String RSS_TYPE_SCHOOL = "10";
    public static final String RSS_TYPE_JOBS = "8";
    public static final String RSS_TYPE_RESORTS = "9";

    public static final String URL_TOON_PRE = "toon://";
    public static final String KEY_TO_TOON_PROTOCOL = "result";

    public static final String SEARCH_COLUMN_TITLE = "title";
    public static final String SEARCH_COLUMN_CARD_NO = "cardNo";
    public static final String SEARCH_PARAM_CATEGORY = "category";
    public static final String SEARCH_PARAM_SUBCATEGORY = "subcategory";
    public static final String SEARCH_PARAM_AD_CODE = "adcode";
    public static final String SEARCH_PARAM_LONGITUDE = "longitude";
    public static final String SEARCH_PARAM_LATITUDE = "latitude";

    public static final String SEARCH_PARAM_CHOOSE = "choose";

    public static final String SHOWTYPE = "registerService";
    public static final int REQUEST_CODE_VINCITY_SEARCH = 10;

    public static final String INTENT_REQUESTCODE = "requestCode";
    /**
     * This key and SEARCH_COLUMN_TITLE share the value "title", while INTENT_PARAM_TITLE is
     * "titles"; keep the two values apart when reading extras.
     */
    public static final String INTENT_EXTRA_TITLE = "title";
    public static final String INTENT_PARAM_SUBCATEGORY = "INTENT_PARAM_SUBCATEGORY";
    public static final String INTENT_PARAM_CATEGORY = "INTENT_PARAM_CATEGORY";
    public static final String INTENT_PARAM_TITLE = "titles";
    public static final String INTENT_PARAM_LATITUDE_LONGITUDE = "INTENT_PARAM_LATITUDE_LONGITUDE";

    public static final String INTENT_ACCESSTYPE = "accessType";


    public static final String CERTIFIED_OK = "1";

    /**
     * A domain and a path kept separately, matching the two arguments getUrl takes.
     */
    public static final String URL_NICINITY_HOME_DOMAIN = "cardsearch.syvero.com";
    public static final String URL_NICINITY_HOME_PATH = "/commonsearch/search";

    public static final int RXERROR_NETWORK_UNAVAILABLE = -202020;

    public final static int SOFT_INPUT_STATE_OPEN = 1;
    public final static int SOFT_INPUT_STATE_CLOSE = 0;

    public static final double LONGITUDE = 116.457803;
    public static final double LATITUDE = 39.996598;
    public static final String ADCODE = "110000";
    public static final String SEARCH_PARAM_SHOW_FILTER = "search_param_show_filter";

    public static final String OPEN_COMMONWEB_ATMWAP = "openCommonWebAtMwap";
    public static final String OPEN_APP_EXTRA_CUSTOM_INFO = "openAppExtraCustomInfo";

    /**
     * View type codes run from "1" to "8" as strings; the first three split the social view into
     * all, male and female.
     */
    public final static String DISCOVERY_VIEW_TYPE_SOCIAL_ALL = "1";

    public final static String DISCOVERY_VIEW_TYPE_SOCIAL_MALE = "2";

    public final static String DISCOVERY_VIEW_TYPE_SOCIAL_FEMALE = "3";

    public final static String DISCOVERY_VIEW_TYPE_COMMUNITY = "4";

    public final static String DISCOVERY_VIEW_TYPE_SCHOOL = "5";

    public final static String DISCOVERY_VIEW_TYPE_RESORTS = "6";

    public final static String DISCOVERY_VIEW_TYPE_GROUP = "7";
    public final static String DISCOVERY_VIEW_TYPE_EVENT = "8";

    /**
     * Module codes are short strings matched by value; the trailing notes give each module's
     * meaning on the home page.
     */
    public final static String DISCOVERY_HOME_MASTER_MODEL = "fxdr";//发现大师
    public final static String DISCOVERY_HOME_GROUP_MODEL = "fxqz";//推荐群组
    public final static String DISCOVERY_HOME_HOT_MODEL = "fxtj";//大家都在找
    public final static String DISCOVERY_HOME_ACTIVITY_MODEL = "fxhd";//热门活动
    public final static String DISCOVERY_HOME_TEACHER_MODEL = "fxms";//特惠体验
    public final static String DISCOVERY_HOME_SERVICE_MODEL = "fxfw";//优选服务
    public final static String DISCOVERY_HOME_COLUMN_MODEL = "fxlm";//应用导航
    public final static String DISCOVERY_HOME_BANNER_MODEL = "fxgg";//轮播
    public final static String DISCOVERY_HOME_CONFIGS_MODEL = "fxmk";//模块（固定模块位置）
    public final static String DISCOVERY_HOME_ABOUTFAST_MODEL = "fxky";//猜你喜欢

    public static String getUrl(String appIp, String URL) {
        return "http://" + getIP(appIp) + URL;
    }

    /**
     * 获取IP
     * @return 返回IP
     */
    public static String getIP(String domain){
        String data = IPGroupMgr.getInstance().getIPByDomain(domain);
        // A missing mapping (null) becomes "", so callers never get null but must check for an
        // empty host themselves.
        return data == null ? "" : data;
    }

    /**
     * 获取发现页配置主页接口地址
     */
    //广场
    public static String URL_USER_HOME_GETFINDPAGECONFIG = "/user/findPage";
    //群组
    public static final String URL_USER_GROUPPAGE = "/user/groupPage";
    //获取发现页配置类型
    public static final String EXT_GET_FIND_PAGE_CONFIG_TYPE = "getFindPageConfigType";

    //发现主页分类接口，入参类型
    public static Integer API_TYPE_USER_GETFINDPAGECONFIG = 1;
    //搜索排行榜Domain
    public static String URL_PROMOTION = "searchrank.syvero.com";
    //搜索排行榜接口请求
    public static String URL_PATH_PROMOTION = "/advertisement/search";
    //发现模块的接口
    public static final String URL_USER_GETFINDPAGECONFIG = "/user/getFindPageConfig";
}
