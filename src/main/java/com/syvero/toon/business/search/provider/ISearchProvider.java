/*
 * Defines how callers open the search screen: SearchModel ties each search scene to the scene
 * string that travels in launch intents and analytics, and the two methods launch a general search
 * or the message search with its data source and click callback.
 */
package com.syvero.toon.business.search.provider;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.syvero.toon.business.search.out.IGetNoticeData;
import com.syvero.toon.business.search.out.ISearchItemClick;

/**
 * 探索首页搜索接口
 */

public interface ISearchProvider {

    enum SearchModel{
        TRENDS("trendsHome"),//动态
        DISCOVERY("findHome"),//发现
        NOTICE("noticeHome"),//消息
        HOMEPAGE("homePage");//运营后台首页
        public String name;

        SearchModel(String name) {

            this.name = name;
        }

        public String getName() {
            return name;
        }
        /**
         * Reverse of getName: returns the constant whose scene string matches exactly, or null for
         * any other string; a null scene makes the string switch throw NullPointerException.
         */
        public static SearchModel getSearchModel(String scene) {
            SearchModel searchModel = null;
            switch (scene) {
                case "trendsHome":
                    searchModel = TRENDS;
                    break;
                case "findHome":
                    searchModel = DISCOVERY;
                    break;
                case "noticeHome":
                    searchModel = NOTICE;
                    break;
                case "homePage":
                    searchModel = HOMEPAGE;
                    break;
            }
            return searchModel;
        }
    }

    void openSearchActivity(Activity activity, @NonNull SearchModel searchModel, @Nullable String myFeedId, int requestCode);

    void openSearchActivity_Notice(Activity activity, @Nullable String myFeedId, int requestCode, @Nullable IGetNoticeData iGetNoticeData, @NonNull ISearchItemClick iSearchItemClick);

}
