/*
 * Callback through which a module receives its own notice entity when clicked.
 */
package com.syvero.toon.business.search.out;

public interface ISearchItemClick<T extends INoticeBeanToSearchBean> {
    /**
     * 消息的点击
     *
     * @param t 各个模块的消息实体对象
     */
    public void onSearchItemClickListener(T t);
}
