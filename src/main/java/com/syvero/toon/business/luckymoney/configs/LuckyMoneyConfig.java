/*
 * Holds shared constants for the lucky money feature: int result codes for trade password checks
 * and the no-balance case, relative API paths for recharge and red packet calls, Intent extra
 * keys, and String codes for packet type, group mode and status. Every field is static final
 * except isForeground, a mutable flag that any class can read and write.
 */
package com.syvero.toon.business.luckymoney.configs;

/**
 * Only static members are declared, so callers reach every value through the class name and never
 * need an instance.
 */
public class LuckyMoneyConfig {

    //查询交易密码返回code
    public static final int CHECK_TRADE_PASSWORD_ERROR = 125009;//密码错误
    /**
     * These codes are ints and are matched against numeric result codes, while the type and status
     * codes further down are Strings.
     */
    public static final int CHECK_TRADE_PASSWORD_LOCK = 125010;//密码锁定

    /**
     * 返回红包界面无余额使用
     */
    public static final int REQUEST_LUCKY_NOTHING_CODE = 125022;

    /**
     * 充值URL
     */
    public static final String URL_USER_RECHARGE = "/user/recharge";
    /**
     * 创建红包 获取生成的红包id
     */
    public static final String URL_USER_GENREDPACKETID = "/user/genRedPacketId";
    /**
     * 发红包
     */
    public static final String URL_USER_CREATEREDPACKET = "/user/createRedPacket";
    /**
     * 拆红包
     */
    public static final String URL_USER_OPENREDPACKET = "/user/openRedPacket";
    /**
     * 指定红包详情
     */
    public static final String URL_USER_GETREDPACKETDETAIL = "/user/getRedPacketDetail";
    /**
     * 收到的红包列表
     */
    public static final String URL_USER_GETLISTRECVPACKET = "/user/getListRecvPacket";
    /**
     * 发出的红包
     */
    public static final String URL_USER_GETLISTSENDPACKET = "/user/getListSendPacket";
    /**
     * 发出的红包详情
     */
    public static final String URL_USER_GETSENDPACKETDETAIL = "/user/getSendPacketDetail";
    /**
     * 红包的领取数量与总额列表
     */
    public static final String URL_USER_GETRECVNUMBER = "/user/getRecvNumber";
    /**
     * 收到的红包详情
     */
    public static final String URL_USER_GETRECVPACKETDETAIL = "/user/getRecvPacketDetail";
    /**
     * 某个红包接收者列表
     */
    public static final String URL_USER_GETLISTPACKETRECEIVER = "/user/getListPacketReceiver";

    /**
     * 跳转到红包的拆开页面参数
     */
    public static final String LUCKY_MONEY_PACKET_PARAMS = "TNPRedPacketParam";

    /**
     * 跳转到拆开后的红包的结果页面
     */
    public static final String LUCKY_MONEY_RESULT_PACKET_PARAMS = "resultPacketParam";

    /**
     * 发红包还是收红包
     */
    public static final String INTENT_LUCKYMONEYINPUT = "luckyMoneyInput";

    /**
     * 红包的返回该界面的标识
     */
    public static final String INTENT_REDPACKETID = "redPacketId";

    //红包有两种类型:单聊、群聊
    public static final String LUCKYMONEY_SINGLE_TYPE = "1";
    /**
     * The same string value recurs across groups: "2" means group chat here and random amounts
     * below, so a code only has meaning next to the field it was read from.
     */
    public static final String LUCKYMONEY_GROUP_TYPE = "2";

    //群红包类型:拼手气、普通
    public static final String LUCKYMONEY_RANDOM_TYPE = "2";
    public static final String LUCKYMONEY_GENERAL_TYPE = "1";

    //群红包有三种状态:抢红包、全部领完、红包过期
    public static final String LUCKYMONEY_UNDERWAY_TYPE = "1";//抢红包中
    /**
     * These codes are Strings, so compare them with equals(), because == compares references.
     */
    public static final String LUCKYMONEY_COMPLETE_TYPE = "2";//红包抢完（谁的手气最好？）
    public static final String LUCKYMONEY_OVERDUE_TYPE = "3";//红包过期


    //红包回调接口的状态值
    public static final String LUCKYMONEY_UNCLAIMED_TYPE = "0";//待领取
    public static final String LUCKYMONEY_ABNORMAL_TYPE = "0";//异常

    /**
     * Starts false, meaning background, and keeps its last value until some code sets it again.
     */
    public static boolean isForeground = false;//判断应用在前台还是后台:false 在后台

}
