package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK's platforms (com.umeng:share): the ones the share panel asks about.
 */
public enum SHARE_MEDIA {
    /**
     * The real enum has many more platforms than these five.
     */
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA
}
