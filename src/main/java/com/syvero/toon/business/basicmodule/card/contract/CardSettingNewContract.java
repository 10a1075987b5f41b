/*
 * Declares the model, presenter and view roles for a card's settings screen. The presenter loads
 * card data through the model and fills the view with title, avatar, app and link lists, exchange
 * and location modes, and trend switches. It also handles clicks, deletions and returned activity
 * results. Most presenter calls take the current client id as an argument.
 */
package com.syvero.toon.business.basicmodule.card.contract;

import android.content.Context;
import android.content.Intent;
import android.widget.AdapterView;

import com.syvero.toon.business.basicmodule.card.interfaces.ICardOtherSettingDialogCallBack;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.card.TNPDeleteCardInput;
import com.syvero.toon.common.toontnp.card.TNPGetListCardInput;
import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.plugin.TNPGetListRegisterAppOutput;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public interface CardSettingNewContract {

    /**
     * Card loading comes in Observable and listener forms, and deletion returns an Observable.
     */
    interface Model {

        /***
         * 获取名片数据
         */
        Observable<List<TNPGetListCardResult>> getListCard(Context context, final TNPGetListCardInput listCardInput);

        /**
         * 获取名片数据
         */
        Observable<List<TNPGetListCardResult>> getListCard(final TNPGetListCardInput listCardInput);

        /***
         * 获取名片数据
         */
        void getListCard(final TNPGetListCardInput listCardInput, final ToonModelListener<List<TNPGetListCardResult>> listener);

        /***
         * 删除名片数据
         */
        Observable<Object> deleteCard(final TNPDeleteCardInput tnpGetListCardInput);
    }

    /**
     * The three change methods receive the new checked state and have same-named view counterparts
     * that take it back.
     */
    interface Presenter extends IBasePresenter {

        /***
         * 开始加载数据
         */
        void loadData(String curClientId);

        /**
         * 删除名片
         */
        void deleteCard(String curClientId);

        /**
         * 点击开放模式
         */
        void openExchangeMode();

        /**
         * 点击位置显示
         */
        void openLocationMode();

        /**
         * 打开名片黑名单
         */
        void openBlackList(String curClientId);

        /**
         * 打开名片不再关注TA
         */
        void openNotAccessOtherTrends(String curClientId);

        /**
         * 处理内容不被关注
         */
        void openNotAllowOtherAccessTrends(String curClientId);

        /**
         * 处理不接受名片的动态
         */
        void changeDymicNotReceiveCardRecommendStatus(String curClientId, boolean isChecked);

        /**
         * 处理不接受组群的动态
         */
        void changeDymicNotReceiveGroupRecommendStatus(String curClientId, boolean isChecked);

        /**
         * 处理内容不被关注
         */
        void changeDymicNotAllowOtherAccessStatus(String curClientId, boolean isChecked);

        /***
         * 处理back界面传递回来的数据
         */
        void dealBackData(int requestCode, int resultCode, Intent intent, String curClientId);

        /**
         * 删除应用
         */
        boolean deleteApp(AdapterView<?> parent, int position, String curClientId);


        /**
         * These receive the adapter view and row position, so the presenter looks up the chosen
         * entry itself.
         */
        void dealAppData(AdapterView<?> parent, int position, String curClientId);

        void dealLinkData(AdapterView<?> parent, int position, String curClientId);

        /**
         * 删除链接
         */
        boolean deleteLink(AdapterView<?> parent, int position, String curClientId);

        void onBackPressed();
    }

    /**
     * Declared with the raw IBaseExtraView type, so no presenter type is bound here.
     */
    interface View extends IBaseExtraView {

        void setCardTitle(String cardTitle);

        void setCardSubTitle(String cardSubTitle);

        void setCardAvatar(String avatarId);

        void setCardSocial(String cardSocial);

        /**
         * Takes a raw list, matching CardSettingNewBean.getApps, which mixes recommended entries
         * with registered ones; showLinkData takes the typed list that getLinks returns.
         */
        void showAppData(ArrayList appList);

        void showLinkData(ArrayList<TNPGetListRegisterAppOutput> linkList);

        void setExchangeMode(String exchangeMode);

        void showLocationMode(String lbsMode);

        void showToast(String msg);

        /**
         * These three set the trend switches to the state passed in.
         */
        void changeDymicNotReceiveCardRecommendStatus(boolean isChecked);

        void changeDymicNotReceiveGroupRecommendStatus(boolean isChecked);

        void changeDymicNotAllowOtherAccessStatus(boolean isChecked);

        void showServiceLevel(String serviceLevel, String serviceLeverName);

        /**
         * The callback is passed along with the flag and text, so the caller can react to the
         * dialog.
         */
        void showDialog(int dialogFlag, String content, ICardOtherSettingDialogCallBack callBack);

        void setChangeData(boolean isChange);
    }
}
