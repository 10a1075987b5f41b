/*
 * Collects the string and int constants the interact module uses: server paths for news, posts,
 * tabs, likes and comments, extra and key names, image source and type codes, tab codes and the
 * detail-page protocol prefixes. The one method, isInteractFromInteract, checks whether a protocol
 * string starts with one of the three detail prefixes, telling callers whether it opens one of
 * this module's detail pages.
 */
package com.syvero.toon.business.interact.config;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InteractConfig {
    public static final String QUESTION = "question";
    public static final String INTERACT_EXTRA = "interact_extra";

    /**
     * interact 域名
     */

    public static final String DOMAIN = "api.interact.example";
    /*******************************根据动态id获取详情*****************************************/
    public static final String NEWS_DETAIL = "/user/getNewsDetailById";
    /*******************************根据动态id获取详情*****************************************/

    /*****************************获取Tab列表***********************************************/
    public static final String GET_TABCODES = "/user/getTabs";
    /*****************************获取Tab列表***********************************************/

    /*****************************获取某个tab下面的列表***********************************************/
    public static final String GET_INTERACT_LIST = "/user/getContentList";
    /*****************************获取某个tab下面的列表***********************************************/

    /************************添加动态*****************/
    public static final String ADD_THING = "/user/addThings";
    /*
     * 删除动态
     */
    public static final String THING_DELETE = "/user/deleteThings";
    /**
     * IS_DELETE_SUCCESS and the constants below without a leading slash are key names, not server
     * paths.
     */
    public static final String IS_DELETE_SUCCESS = "is_delete_success";
    /**
     * 各业务所需参数的key，比如FEEDID，ContentId等
     */
    public static final String CONTENT_ID = "content_id";

    public static final String GET_LIKE_COMMENT_COUNT = "/user/getLikeCommentCount";
    public static final String THING_DETAIL = "/user/getThingsDetailById";
    /**
     * 加载图片的地址
     */
    public static final String IMAGE_URL = "around_image_url";
    /**
     * 用于判断是否为周边详情页面
     */
    public static final String DETAIL_BUSINESS_IS = "detail_business_is";
    /**
     * 用于数据回传新的Activity
     */
    public static final String IMAGE_FROM = "image_from";
    /*******************************获取点赞和评论等信息*****************************************/
    public static final String LIKE_TOTAL = "/user/getLikeTotal";
    public static final String COMMENT_LIST = "/user/getCommentList";
    public static final String COMMENT_ADD = "/user/addComment";

    public static final String COMMENT_DELETE = "/user/deleteComment";

    /**
     * ALBUM and CAMERA must stay distinct, since they tell the two image sources apart.
     */
    public static final int ALBUM = 2;
    public static final int CAMERA = 1;
    /**
     * 插入位置的data
     */
    public static final int REQ_LOCATION = 1000;
    /**
     * 传递过来的type值：
     * 1：周边，即from my attention
     * 2：new
     */
    public static final int DETAIL_IS_AROUND = 1;
    /**
     * DETAIL_IS_AROUND and DETAIL_IS_NEW use 1 and 2, while the INTERACT_DETAIL_TYPE codes below
     * start at 0; the two sets are separate.
     */
    public static final int DETAIL_IS_NEW = 2;
    /**
     * 从新的主页点击item后进入的详情页面的类型
     */
    public static final int INTERACT_DETAIL_TYPE_NEWS = 0;
    /**
     * 从随意的主页点击item后进入的详情页面的类型
     */
    public static final int INTERACT_DETAIL_TYPE_THINGS = 1;
    /**
     * 从脑洞的主页点击item后进入的详情页面的类型
     */
    public static final int INTERACT_DETAIL_TYPE_TOPICS = 2;

    /**
     * 从 首页‘新的’页面跳转进详情的协议
     */
    public static final String NEWSPROTOCOL = "toon://interact/news_detail?params=";
    /**
     * 从 首页‘随意’页面跳转进详情的协议
     */
    public static final String THINGSPROTOCOL = "toon://interact/things_detail?params=";
    /**
     * 从 首页‘脑洞’页面跳转进详情的协议
     */
    public static final String TOPICPROTOCOL = "toon://interact/topic_detail?params=";

    /**
     * 各个模块的tabCode
     */
    public static final String TABCODE_NEWS = "news";
    /**
     * The topic tab code is "subjects", so match it through TABCODE_TOPIC rather than by the name.
     */
    public static final String TABCODE_THINGS = "things";
    public static final String TABCODE_TOPIC = "subjects";

    /**
     * @param protocals 需要验证的protocal
     * @return 是否来自互动模块
     */
    public static boolean isInteractFromInteract(String protocals) {
        // Starts false, and TextUtils.isEmpty covers both null and the empty string, so such input
        // returns false without any prefix check.
        boolean isFromInteract = false;
        if (!TextUtils.isEmpty(protocals)) {
            List<String> protocolList = new ArrayList<>();
            protocolList.add(NEWSPROTOCOL);
            protocolList.add(THINGSPROTOCOL);
            protocolList.add(TOPICPROTOCOL);
            Iterator<String> iterator = protocolList.iterator();
            while (iterator.hasNext()) {
                // String.startsWith is case sensitive and ignores whatever follows params=, so a
                // NEWSPROTOCOL string with any payload matches, while one differing in path or
                // letter case does not.
                if (protocals.startsWith(iterator.next())) {
                    isFromInteract = true;
                    // The three prefixes differ in their path part, none being a prefix of
                    // another, so at most one can match.
                    break;
                }
            }
        }
        return isFromInteract;
    }
}
