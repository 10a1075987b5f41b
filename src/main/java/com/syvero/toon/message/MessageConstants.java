/*
 * Shared constants for the messaging code: keys for passing values between screens, chat and
 * contact type codes, and request and result codes. As interface fields they are implicitly
 * public, static and final.
 */
package com.syvero.toon.message;

public interface MessageConstants {
    //是否走这个界面 用于后退业务
    String BACK_INFO = "commonInformationBean";
    String BACK_LOCATION = "tnpUserCommonLocations";
    /**
     * Chat types are string codes, so compare them with equals and not as numbers.
     */
    String SINGLE_CHAT = "3";
    String GROUP_CHAT = "4";
    /**
     * The two values are opposites, so a single boolean chooses video or voice.
     */
    boolean CONNECT_BY_VIDEO = true;
    boolean CONNECT_BY_VOICE = false;
    //用户的Feed ID
    String MY_FEED_ID = "feedId";

    /**
     * ID
     */
    String CATALOG_ID = "catalogId";
    String CATALOG_IDS = "catalogIds";
    /**
     *联系源 (区分联系人默认来源或者谈啦联系人)
     */
    int CONTACT_SOURCE_DEFAULT = 0;

    String CONTACT_FEED = "contact_feed";

    /**
     * 删除聊天记录
     */
    String CLEAR_CHAT_RECORD = "clear_chat_record";
    int LIST_INSTALL = 1;
    String EXTRA_NORMAL_MYFEEDID = "myFeedId";

    String EXTRA_NORMAL_CHOOSE_PERSON_DATDS = "choose_person_datas";
    String EXTRA_NORMAL_GROUPID = "group_id";
    String EXTRA_NORMAL_MEMBERSCOUNT = "groupMenBerCount";
    String LUCKY_MONEY_RESULT_PACKET_PARAMS = "resultPacketParam";

    /**
     * These statuses are strings too, so "1" and "0" must be matched as text.
     */
    String CARD_TYPE_STAFF = "1";
    String CARD_USE_STATUS_DISABLE = "0";
    String ACCESS_TIME_UNKNOWN = "0";

    /**
     * read请求类型默认值
     */
    int LIST_TYPE_DEFAULT = 0;


    /**
     * Friend表的TYPE默认微
     */
    int FRIEND_DEFAULT = 0;

    /**
     * 最近联系人标识
     */
    String FRIEND_TYPE = "friend_type";

    /**
     * 从拍照过来
     */
    int REQ_FROM_CAMERA = 2;

    /**
     * 去图片过来
     */
    int REQ_FROM_PHOTO = 1;

    /**
     * 搜索活动类型
     */
    int CHOOSE_FEED = 0;

    /**
     * 普通群聊添加群成员
     */
    int NORMAL_GROUP_CHAT_ADD_FRIENDS = 6;


    //启动CreateCardForResultMap页面
    int CREATE_CARD_FOR_RESULT_MAP = 1500;
    //调用手机通讯录Code
    int REQUEST_CODE_PHONE_CONTACT = 9;
    int RESULT_CODE_ADDGROUPMEMBER = 13;

    int REQ_TO_CHATVIDEOCALLACTIVITY = 1011;//跳转ChatVideoCallActivity
    /**
     * Shares the value 2 with REQ_FROM_CAMERA; Android checks a result code separately from the
     * request code, so the two do not clash.
     */
    int RES_FROM_CHATVIDEOCALLACTIVITY = 2; //从ChatVideoCallActivity返回

    String KEY_CHATSTATUSEVENT = "keychatstatusevent";
}
