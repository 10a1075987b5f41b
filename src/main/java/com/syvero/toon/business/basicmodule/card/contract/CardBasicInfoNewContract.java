/*
 * Declares the model, presenter and view roles for editing a card's basic information. The view
 * displays each field and hands back edited text. The presenter turns view events and activity
 * results into updates. The model loads card records, saves updates, and answers lookups such as
 * whether a name exists and which self-description labels belong to a sex.
 */
package com.syvero.toon.business.basicmodule.card.contract;

import android.content.Context;
import android.content.Intent;

import com.syvero.toon.business.basicmodule.card.bean.CustomFieldBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.dto.card.TNPInterest;
import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;
import com.syvero.toon.common.toontnp.card.TNPUpdateCardInput;
import com.syvero.toon.common.toontnp.card.TNPUpdateCardResult;
import com.syvero.toon.common.toontnp.card.TNPUserCardSelfIntrolLabel;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.List;

import rx.Observable;

public interface CardBasicInfoNewContract {

    /**
     * Card loading and one form of updateCard return Observables, while the other updateCard
     * reports through a listener. The name check and the label lookup return their results
     * directly, so they run synchronously on the calling thread.
     */
    interface Model {

        /**
         * 获取名片数据
         */
        Observable<List<TNPGetListCardResult>> getListCard(Context context, String feedId);

        /**
         * 更新名片数据
         */
        void updateCard(TNPUpdateCardInput input, ToonModelListener<TNPUpdateCardResult> modelListener);

        /**
         * 更新名片数据
         */
        Observable<TNPUpdateCardResult> updateCard(TNPUpdateCardInput input);

        /**
         * 判断名片昵称是否存在
         */
        boolean isNameExist(String cardName, String currentId);

        /**
         * 获取性别下面的自我简介
         */
        List<TNPUserCardSelfIntrolLabel> getSelfDescriptionsBySex(Integer sex);

        /**
         * 添加或者更新个人标签
         */
        void addOrUpdateInterest(TNPInterest tnpInterest);
    }

    /**
     * Most field updates take the new value as a string, while the avatar, occupation,
     * professional and school updates take no argument.
     */
    interface Presenter extends IBasePresenter {

        /**
         * 根据传递名片信息获取基本信息
         */
        void getBasicInfo(TNPFeed tnpFeed);

        /**
         * Overload that starts from an already loaded card record instead of a feed.
         */
        void getBasicInfo(TNPGetListCardResult cardResult);

        /**
         * 更新头像
         */
        void updateAvatar();

        /**
         * 更新性别信息
         */
        void updateSex(String sex);

        /**
         * 更新出生日期信息
         */
        void updateBirthday(String birthday);

        /**
         * 更新血型信息
         */
        void updateBloodType(String bloodType);

        /**
         * 更新籍贯信息
         */
        void updateBirthplace(String birthplace);

        /**
         * 更新居住地信息
         */
        void updateResidence(String residence);

        /**
         * 更新工作信息
         */
        void updateOccupation();

        /**
         * 更新个人专业信息
         */
        void updateProfessional();

        /**
         * 更新学校信息
         */
        void updateSchool();

        /**
         * 修改自我简介
         */
        void changeSelfDescription(Object tnpUserCardSelfIntrolLabel);

        /**
         * 修改兴趣
         */
        void changeInterestStatus(Object name);

        /**
         * 新增兴趣圈
         */
        void addInterest();

        /**
         * 自定义字段
         */
        void addCustomField();

        /**
         * 自定义字段
         */
        void updateCustomField(int position);

        String getBirthday();

        void saveData();

        void onBackPressed();

        void onBackDialogDoOk();

        /**
         * Same shape as the Android activity callback, so the hosting screen can forward activity
         * results to the presenter.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * The generic parameter binds views to this contract's Presenter, unlike the settings
     * contract, whose view type is raw.
     */
    interface View extends IBaseExtraView<Presenter> {

        /**
         * 设置基本信息显示
         */
        void showTitle(String name);

        void showSubtitle(String name);

        void showIntroduce(String introduce);

        void showAvatar(String avatarUrl);

        void showSex(String sex);

        void showBirthday(String birthdayContent);

        void showResidence(String residence);

        void showBirthPlace(String content);

        void showBloodType(String bloodType);

        void showOccupation(String occupation);

        void showProfessional(String professional);

        void showSelfDescription(List<TNPUserCardSelfIntrolLabel> selfIntrolLabel);

        void showSchool(String school);

        void showInterestData(List<TNPInterest> tnpInterestArrayList);

        /**
         * Unlike the other show methods, these four take an index next to the value.
         */
        void showPhone(String phone, int index);

        void showEmail(String email, int index);

        void showNetAddress(String netAddress, int index);

        void showAddress(String address, int index);

        void showCustomField(List<CustomFieldBean> customFieldList);

        void makeAllEditLoseFocus();

        void setRightBtnEnable(boolean enable);

        void showBackDialog();

        /**
         * Supply the option lists for sex and blood type.
         */
        void setSexData(List<String> data);

        void setBloodTypeData(List<String> data);

        void showCheckSexHint();

        void showDataEmptyDialog(String dialogContent);

        void showToast(String message);

        void showMostSelfDescriptionHint();

        /**
         * These getters let the presenter read the current text back out of the view's fields.
         */
        String getSubtitle();

        String getIntroduce();

        String getOccupation();

        String getProfessional();

        String getSchool();

        String getPhoneContent();

        String getEmailsContent();

        String getNetContent();

        String getAddressContent();

        String getName();

        void hideOtherLink();
    }

}
