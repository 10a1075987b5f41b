package com.syvero.toon.business.search.out;

/**
 * T is the module's own bean type, returned by getT, so a click handler receives the module's
 * object rather than this search-facing view of it.
 */
public interface INoticeBeanToSearchBean<T extends INoticeBeanToSearchBean> {
    String CONTACT = "contact";
    String CHATGROUP = "chatgroup";

    /**
     * 关键字
     *
     * @return key
     */
    public String getKeyword();

    /**
     * 头像
     *
     * @return feedId
     */
    public String getAvatarId();

    /**
     * 把当前类转换成开发者需要的类
     *
     * @return
     */
    public T getT();

    /**
     * 标题
     *
     * @return 标题
     */
    public String getTitle();

    /**
     * chatType
     *
     * @return chatType
     */
    public int getChatType();

    /**
     * chatId
     *
     * @return chatId
     */
    public String getChatId();

    /**
     * 我的feedId
     *
     * @return 我的feedId
     */
    public String getMyFeedId();

    /**
     * 类型
     *
     * @return
     */
    public String getType();
}
