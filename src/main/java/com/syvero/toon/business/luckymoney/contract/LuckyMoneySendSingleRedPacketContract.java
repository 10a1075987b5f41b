/*
 * Pairs the screen for sending a packet in a single chat with its presenter. The presenter reads
 * the launch Intent, starts sending with an entity number and scope name, and, after password
 * entry, generates an id and sends with the password. It also handles forwarded activity results
 * and wallet recharge. The view shows a confirmation dialog, a success or failure popup, and
 * finishes with a result Intent.
 */
package com.syvero.toon.business.luckymoney.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface LuckyMoneySendSingleRedPacketContract {

    /**
     * Unlike the group view, this view has no member count, and its dialog flag is named
     * exclusive.
     */
    interface View extends IBaseExtraView<Presenter> {

        /**
         * 提示框
         */
        void showDialogPromptByTwoBtnHaveCallBack(boolean exclusive);

        /**
         * 关闭Activity
         */
        void finishActivity(Intent intent);

        /**
         * 弹出领取红包界面
         *
         * @param entityNo      关联内容
         * @param scopeName     范围名称
         * @param dialogSuccess 成功或者失败红包弹框
         */
        void showCreateRedPacketPopup(String entityNo, String scopeName, boolean dialogSuccess);

        /**
         * 关闭弹出界面
         */
        void dissMissPopupView();

    }

    /**
     * createRedPacketLogic takes no exclusive flag or name here. onActivityResult has the same
     * signature as Activity's, so a hosting activity can forward its results to it.
     */
    interface Presenter extends IBasePresenter<View> {

        /**
         * 点击发红包
         * 1.生成红包id
         * 2.生成的红包id的回调：弹出支付界面
         * 3.点击支付界面弹出密码框
         *
         * @param entityNo  关联信息
         * @param scopeName 范围名称、范围id
         */
        void createRedPacketLogic(String entityNo, String scopeName);

        /**
         * 设置页面加载、设置广播刷新数据，防止从密码界面取消订单
         */
        void setRefreshReceiver();

        /**
         * 关闭输入密码窗口
         */
        void toCallbackPwd();

        /**
         * 前往充值或者其它要使用钱包支付的地方
         */
        void gotoWalletPay();

        /**
         * 设置传入的值，用来直接处理数据
         */
        void setIntentData(Intent intentData);

        /**
         * 页面返回结果回调
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * 密码输入完成：生成红包id，再用支付密码发出红包
         */
        void genRedPacketId(String pwd, String account);
    }
}
