/*
 * Constants for the reward and invitation sharing screens: share-channel codes, request codes,
 * relative page paths, share titles and texts, intent extra keys, share-source codes and paging
 * values. Its one method builds the default list of share messages.
 */
package com.syvero.toon.ta.mystuffs.home.configs;

import com.syvero.toon.ta.mystuffs.home.models.bean.ShareContentBean;

import java.util.ArrayList;
import java.util.List;

public final class RewardInviteConfig {

    public static final String FROMWHERE = "fromWhere";
    /**
     * Share-channel codes run 1 to 7, one per channel, so each code picks exactly one target.
     */
    public final static int SHARE_WECHAT = 1;//分享到微信
    public final static int SHARE_WECHAT_CIRCLE = 2;//分享到微信朋友圈
    public final static int SHARE_WEIBO = 3;//分享到微博
    public final static int SHARE_QQ = 4;//分享到QQ
    public final static int SHARE_QQ_ZENO = 5;//分享到QQ空间
    public final static int SHARE_MESSAGE = 6;//分享到短信
    public final static int SHARE_OTHER = 7;//分享到其他
    public static final String INVITATION_PRIZE = "http://invitationprize.shareapp.example";

    /**
     * Request codes 100 to 106, one per destination screen; they must stay distinct so results can
     * be told apart.
     */
    public static final int requestFansInfo = 100;//粉丝信息
    public static final int requestMyCode = 101;//我的邀请码
    public static final int requestGetReward = 102;//领取奖励界面
    public static final int requestProfitRank = 103;//收益排行界面
    public static final int requestInviteNow = 104;//立即邀请
    public static final int requestFillCode = 105;//填邀请码
    public static final int requestInvitationLink = 106;//邀请链接

    /**
     * Relative paths that begin with "/", not full addresses.
     */
    public static final String ENTER_RANK_URL = "/getProfitRanking";//进入排行榜连接
    public static final String ENTER_RULE_URL = "/getInvitationRule";//进入规则连接
    public static final String ENTER_FANS_DETAIL_URL = "/getFansDetail";//进入粉丝详情连接

    public static final String SHARE_TITLE = "快来下载门城通";
    public static final String SHARE_CONTENT = "玩转社交、乐享服务、轻松工作、体验娱乐，在门城通的世界里，我门城通通搞的定！想和我一样？那就开启门城通的旅程吧！";
    public static final String QRCODE_SHARE_CONTENT_GROUP = "跟我一起玩门城通吧，这是一个社交化服务平台，快来加入我的群组吧！";
    public static final String QRCODE_SHARE_CONTENT_EVENT = "跟我一起玩门城通吧，这是一个社交化服务平台，快来加入我的活动吧！";
    public static final String QRCODE_SHARE_CONTENT_CARD = "跟我一起玩门城通吧，这是一个社交化服务平台，快来和我交换名片吧！";
    public static final String SHAREURL = "shareUrl";
    public static final String SHARE_MOBILE = "shareMobile";
    public static final String DEFAULT_SHARE_URL = "https://app.shareapp.example/mct";
    public static final String QRCODE_SHARE_URL = "https://app.shareapp.example/mct";
    public static final String DOWNLOADHINT = "~下载地址 ";
    /**
     * Share-source codes are strings, not ints: "0" for the reward flow and "1" to "5" for the
     * other sources.
     */
    public static final String SHARE_SOURCE_CARD = "1";
    public static final String SHARE_SOURCE_GROUP = "2";
    public static final String SHARE_SOURCE_EVENT = "3";
    public static final String SHARE_SOURCE_DOWNLOAD = "4";
    public static final String SHARE_SOURCE_OTHER = "5";
    public static final String SHARE_SOURCE_REWARD = "0";
    public static final String TITLE = "title";

    public static final String ISINVITATIONED = "1";
    public static final String NAMEHINT = "----";

    //分页获取粉丝信息的常量
    public static final int FETCHBEGIN = 0 ;
    /**
     * Page size: 5 items per request, starting from offset FETCHBEGIN.
     */
    public static final int FETCHNUM = 5 ;


    /**
     * Builds a new list on each call, so a caller may change it or its beans without affecting
     * later callers. It holds three messages in a fixed order, and only the first is created with
     * the flag set to true.
     */
    public static List<ShareContentBean> getDefaultShareContent (){

        List<ShareContentBean> dataLists = new ArrayList<>();

        // SHARE_CONTENT_1 to 3 are declared below, but as static final String constants they are
        // already set when this runs.
        ShareContentBean bean_1 = new ShareContentBean(SHARE_CONTENT_1,true);
        ShareContentBean bean_2 = new ShareContentBean(SHARE_CONTENT_2,false);
        ShareContentBean bean_3 = new ShareContentBean(SHARE_CONTENT_3,false);

        dataLists.add(bean_1);
        dataLists.add(bean_2);
        dataLists.add(bean_3);

        return dataLists;
    }


    public static final String SHARE_CONTENT_1 = "亲爱的，你还没玩门城通吗？你out了，快点下载吧。下载后记得跟我交换名片哦！";

    public static final String SHARE_CONTENT_2 = "你好，我正在玩门城通，这是个社交化服务平台，邀请你安装，记得跟我交换名片哦~";

    public static final String SHARE_CONTENT_3 = "你好，我们公司（示例公司）投资数亿开发了门城通产品，这是个社交化服务平台，超级棒！目前正在专业测试期，邀请你安装，记得跟我交换名片哦~";

}
