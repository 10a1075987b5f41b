/*
 * Builds and maintains local address-book records from the Android system contacts, then opens
 * card exchange for stored contacts. insertLocalData runs a full import. syncIncrementData
 * compares version maps, deletes records the system no longer has and rebuilds changed contacts
 * through updateIncrementData. It then looks up their unknown numbers remotely, and
 * updateInstallState marks the matches. Each record keeps three comma-joined lists (phones, status
 * codes, feed ids) aligned by index, which getJumpData relies on when exchangeFriend loads a
 * record off the main thread and opens the card page.
 */
package com.syvero.toon.business.addressbook.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvero.toon.business.addressbook.bean.AddressBookBean;
import com.syvero.toon.business.addressbook.contract.IAddressBookModel;
import com.syvero.toon.business.addressbook.model.AddressBookModel;
import com.syvero.toon.business.basicmodule.card.bean.RelationOfCardBean;
import com.syvero.toon.business.basicmodule.card.contract.ICardProvider;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.dao.entity.PhoneFriend;
import com.syvero.toon.common.rxevent.RefreshContactEvent;
import com.syvero.toon.common.toontnp.user.TNPUserGetUserIdByMobileOutput;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.StringsUtils;
import com.syvero.toon.user.setting.interfaces.ISettingProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AddressBookOperationUtil {
    /**
     * Shared by the import and sync paths; updateInstallState and exchangeFriend create their own
     * AddressBookModel instead.
     */
    private final IAddressBookModel mModel = new AddressBookModel();

    /**
     * 导入android通讯录到本地
     */
    public List<String> insertLocalData() {
        // Collects formatted, valid, not-yet-seen numbers from contacts without a toon link, for
        // the caller to look up; returned empty when there are no system contacts.
        List<String> phoneMobiles = new ArrayList<>();
        List<AddressBookBean> phoneFriendBeans = mModel.getAllAndroidAddressBook();
        if (phoneFriendBeans == null || phoneFriendBeans.size() == 0)
            return phoneMobiles;

        List<AddressBookBean> tempBookFriendList = new ArrayList<>();
        for (AddressBookBean bean : phoneFriendBeans) {
            boolean isMySelf = false;
            boolean hasToonUrl = false;
            String friendFeedId = null;
            if (bean.getWebsiteList() != null && bean.getWebsiteList().size() > 0) {
                for (String website : bean.getWebsiteList()) {
                    // The first website starting with "toon" and holding text after "//" marks the
                    // contact as already linked; its feed id is the text between the first and second "//".
                    if (!TextUtils.isEmpty(website) && website.startsWith("toon") && website.split("//").length > 1) {
                        hasToonUrl = true;
                        friendFeedId = website.split("//")[1];
                        break;
                    }
                }
            }
            // One entry is appended to each builder per non-empty phone, so index i of all three
            // lists refers to the same number. For example, two unlinked numbers give status "0,0"
            // and feed ids "-1,-1".
            StringBuilder number = new StringBuilder();
            StringBuilder status = new StringBuilder();
            StringBuilder feedId = new StringBuilder();
            if (bean.getPhoneList() != null && bean.getPhoneList().size() > 0) {
                for (String phone : bean.getPhoneList()) {
                    if (!TextUtils.isEmpty(phone)) {
                        phone = AddressBookToolUtil.formatPhoneNumber(phone);
                        // A number already collected from an earlier contact is still written into
                        // this contact's own list below, but is returned only once.
                        if (!hasToonUrl && AddressBookToolUtil.isPhoneNumber(phone)
                                && !phoneMobiles.contains(phone)) {
                            phoneMobiles.add(phone);

                            // The own-number check sits inside this branch, so it only applies to
                            // numbers that are being collected.
                            if(phone.equals(SharedPreferencesUtil.getInstance().getMobile())){
                                isMySelf = true;
                            }
                        }

                        number.append(phone).append(",");
                        if (hasToonUrl) {
                            status.append("2").append(",");
                            feedId.append(friendFeedId).append(",");
                        } else {
                            status.append("0").append(",");
                            feedId.append("-1").append(",");
                        }
                    }
                }
                // Drops the trailing comma; if every phone was empty the string stays empty and is
                // stored as such.
                String val = number.toString();
                if (!TextUtils.isEmpty(val) && val.length() >= 1) {
                    val = val.substring(0, val.length() - 1);
                }
                bean.setMobilePhone(val);

                val = status.toString();
                if (!TextUtils.isEmpty(val) && val.length() >= 1) {
                    val = val.substring(0, val.length() - 1);
                }
                bean.setStatus(val);

                val = feedId.toString();
                if (!TextUtils.isEmpty(val) && val.length() >= 1) {
                    val = val.substring(0, val.length() - 1);
                }
                bean.setFriendFeedId(val);
            } else {
                // With no phones, a single status and feed id are still stored alongside an empty
                // phone string.
                bean.setMobilePhone("");
                if (hasToonUrl) {
                    bean.setStatus("2");
                    bean.setFriendFeedId(friendFeedId);
                } else {
                    bean.setStatus("0");
                    bean.setFriendFeedId("-1");
                }
            }
            // Contacts holding the user's own number are left out of the save. Otherwise the
            // initial is the first character of the spelled form of the name's first character,
            // kept if it is A–Z. It becomes "#" when that character is anything else, or when the
            // name or the spelling is empty.
            if(!isMySelf){
                if (!TextUtils.isEmpty(bean.getName())) {
                    String letter = bean.getName().substring(0, 1);
                    String temp = StringsUtils.converterToSpell(letter.trim());
                    if (!TextUtils.isEmpty(temp)) {
                        String sortString = temp.toUpperCase().substring(0, 1);
                        if (sortString.matches("[A-Z]")) {
                            bean.setInitial(sortString.toUpperCase());
                        } else {
                            bean.setInitial("#");
                        }
                    } else {
                        bean.setInitial("#");
                    }

                } else {
                    bean.setInitial("#");
                }
                tempBookFriendList.add(bean);
            }
        }

        // All contacts are saved in one batch before the flag marks that a full import has run.
        mModel.addOrUpdateAddressBookList(tempBookFriendList);
        SharedPreferencesUtil.getInstance().putIsContactsLoaded(true);
        return phoneMobiles;
    }

    /**
     * 同步通讯录增量数据
     */
    public Observable<Object> syncIncrementData() {
        List<AddressBookBean> phoneFriendBeans = new ArrayList<>();

        // Both maps are keyed by the contact key passed to getAndroidAddressBook and
        // deleteAddressBook, with a version string as value.
        Map<String, String> sysBeans = mModel.getSysPhoneContactVersions();
        Map<String, String> phoneBeans = mModel.getPhoneContactVersions();

        //先删除数据库中系统已删除的数据
        if (phoneBeans != null && phoneBeans.size() > 0) {
            for (Map.Entry<String, String> phoneEntry : phoneBeans.entrySet()) {
                // Deletion only happens when the system map is non-empty, so an empty or null
                // system map removes nothing.
                if (sysBeans != null && sysBeans.size() > 0) {
                    if (!sysBeans.containsKey(phoneEntry.getKey())) {
                        mModel.deleteAddressBook(phoneEntry.getKey(), false);
                    }
                }
            }
        }

        //根据比对版本号获取增量数据
        if (sysBeans != null && sysBeans.size() > 0) {
            // A system contact is refetched when it has no local entry, an empty local version, or
            // a different one. For example, system "5" against local "4" is refetched, while "5"
            // against "5" is skipped. With an empty local map every system contact is fetched.
            for (Map.Entry<String, String> sysEntry : sysBeans.entrySet()) {
                if (phoneBeans != null && phoneBeans.size() > 0) {
                    if (phoneBeans.containsKey(sysEntry.getKey())) {
                        if (TextUtils.isEmpty(phoneBeans.get(sysEntry.getKey()))) {
                            AddressBookBean bean = mModel.getAndroidAddressBook(sysEntry.getKey());
                            // Stamps the fetched bean with the current system version before it is
                            // saved.
                            bean.setSysVersion(sysEntry.getValue());
                            phoneFriendBeans.add(bean);
                        } else if (!sysEntry.getValue().equals(phoneBeans.get(sysEntry.getKey()))) {
                            AddressBookBean bean = mModel.getAndroidAddressBook(sysEntry.getKey());
                            bean.setSysVersion(sysEntry.getValue());
                            phoneFriendBeans.add(bean);
                        }
                    } else {
                        AddressBookBean bean = mModel.getAndroidAddressBook(sysEntry.getKey());
                        bean.setSysVersion(sysEntry.getValue());
                        phoneFriendBeans.add(bean);
                    }
                } else {
                    AddressBookBean bean = mModel.getAndroidAddressBook(sysEntry.getKey());
                    bean.setSysVersion(sysEntry.getValue());
                    phoneFriendBeans.add(bean);
                }
            }
        }

        // Both early exits still send the refresh event and emit one placeholder object, so
        // subscribers get a value even when no remote lookup is made.
        List<String> phoneList = updateIncrementData(phoneFriendBeans);
        if (phoneList == null || phoneList.size() == 0) {
            RxBus.getInstance().send(new RefreshContactEvent());
            return Observable.just(new Object());
        }

        ISettingProvider settingProvider = PublicProviderUtils.getProvider(ISettingProvider.class);
        if(settingProvider == null){
            RxBus.getInstance().send(new RefreshContactEvent());
            return Observable.just(new Object());
        }
        // Only numbers with no existing local record reach this lookup.
        return settingProvider.getUserIdByMobile("", phoneList, "0086")
                .flatMap(new Func1<List<TNPUserGetUserIdByMobileOutput>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(List<TNPUserGetUserIdByMobileOutput> result) {
                        //根据返回值更改手机号码安装状态
                        int unread = SharedPreferencesUtil.getInstance().getAddressBookUnReadCount();
                        // The unread count grows by the number of returned matches. It is updated
                        // before the statuses change and the refresh event is sent.
                        SharedPreferencesUtil.getInstance().setAddressBookUnReadCount(result.size() + unread);
                        updateInstallState(result);
                        RxBus.getInstance().send(new RefreshContactEvent());
                        return Observable.just(new Object());
                    }
                });
    }

    /**
     * 根据版本号处理每一条增量数据
     */
    private List<String> updateIncrementData(List<AddressBookBean> incrementBeans) {
        // Unlike insertLocalData, the own number is dropped from the stored lists rather than
        // kept. Unlinked numbers reuse the first stored PhoneFriend's status and feed id when one
        // exists, so an earlier "1" survives a resync. Only numbers with no stored record are
        // returned.
        List<String> phoneList = new ArrayList<>();
        if (incrementBeans == null || incrementBeans.size() == 0)
            return phoneList;

        List<AddressBookBean> tempBookFriendList = new ArrayList<>();
        for (AddressBookBean bean : incrementBeans) {

            boolean isMySelf = false;
            boolean hasToonURl = false;
            String friendFeedId = null;
            if (bean.getWebsiteList() != null && bean.getWebsiteList().size() > 0) {
                for (String website : bean.getWebsiteList()) {
                    if (!TextUtils.isEmpty(website) && website.startsWith("toon") && website.split("//").length > 1) {
                        hasToonURl = true;
                        friendFeedId = website.split("//")[1];
                        break;
                    }
                }
            }
            StringBuilder number = new StringBuilder();
            StringBuilder status = new StringBuilder();
            StringBuilder feedId = new StringBuilder();

            if (bean.getPhoneList() != null && bean.getPhoneList().size() > 0) {
                for (String phone : bean.getPhoneList()) {
                    if (TextUtils.isEmpty(phone))
                        continue;

                    phone = AddressBookToolUtil.formatPhoneNumber(phone);
                    // Skipping here keeps the own number out of all three lists and, through
                    // isMySelf, keeps the whole contact from being saved.
                    if (phone.equals(SharedPreferencesUtil.getInstance().getMobile())) {
                        isMySelf = true;
                        continue;
                    }
                    if (hasToonURl) {
                        number.append(phone).append(",");
                        status.append("2").append(",");
                        feedId.append(friendFeedId).append(",");
                    } else {
                        List<PhoneFriend> friends = mModel.getPhoneFriendByPhone(phone);
                        if (friends != null && friends.size() > 0) {
                            number.append(phone).append(",");
                            status.append(friends.get(0).getStatus()).append(",");
                            feedId.append(friends.get(0).getFriendFeedId()).append(",");
                        } else {
                            number.append(phone).append(",");
                            status.append("0").append(",");
                            feedId.append("-1").append(",");
                            // No duplicate check here, so a number shared by two changed contacts
                            // is returned twice.
                            if (AddressBookToolUtil.isPhoneNumber(phone)) {
                                phoneList.add(phone);
                            }
                        }
                    }
                }

                // Trailing commas are removed. If every phone was empty or the user's own, all
                // three fields end up empty.
                String val = number.toString();
                if (!TextUtils.isEmpty(val) && val.length() >= 1) {
                    val = val.substring(0, val.length() - 1);
                }
                bean.setMobilePhone(val);

                val = status.toString();
                if (!TextUtils.isEmpty(val) && val.length() >= 1) {
                    val = val.substring(0, val.length() - 1);
                }
                bean.setStatus(val);

                val = feedId.toString();
                if (!TextUtils.isEmpty(val) && val.length() >= 1) {
                    val = val.substring(0, val.length() - 1);
                }
                bean.setFriendFeedId(val);
            } else {
                bean.setMobilePhone("");
                if (hasToonURl) {
                    bean.setStatus("2");
                    bean.setFriendFeedId(friendFeedId);
                } else {
                    bean.setStatus("0");
                    bean.setFriendFeedId("-1");
                }
            }

            if (!isMySelf) {
                if (!TextUtils.isEmpty(bean.getName())) {
                    String letter = bean.getName().substring(0, 1);
                    String temp = StringsUtils.converterToSpell(letter.trim());
                    if (!TextUtils.isEmpty(temp)) {
                        String sortString = temp.toUpperCase().substring(0, 1);
                        if (sortString.matches("[A-Z]")) {
                            bean.setInitial(sortString.toUpperCase());
                        } else {
                            bean.setInitial("#");
                        }
                    } else {
                        bean.setInitial("#");
                    }
                } else {
                    bean.setInitial("#");
                }
                tempBookFriendList.add(bean);
            }
        }

        mModel.addOrUpdateAddressBookList(tempBookFriendList);
        return phoneList;
    }


    /**
     * 根据手机号查询结果，更改等待换名片状态
     *
     * @param result 手机号查询结果
     */
    public void updateInstallState(List<TNPUserGetUserIdByMobileOutput> result) {
        if (result == null || result.size() == 0) {
            return;
        }
        // Each entry is "phone,status,feedId". For example, mobile "13800000000" becomes
        // "13800000000,1,-1", setting status "1" and resetting the feed id.
        List<String> tempList = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            String temp = String.format("%s,%s,%s", "" + result.get(i).getMobilePhone(), "1", "-1");
            tempList.add(temp);
        }
        IAddressBookModel model = new AddressBookModel();
        if (tempList.size() > 0) {
            model.updateStatusByPhones(tempList);
        }
    }

    /**
     * 打开名片交换页
     */
    public void exchangeFriend(final Context context, final String contactId) {
        // Loads the stored record on the io scheduler and hands it to getJumpData on the main
        // thread; errors are only printed.
        Observable.create(new Observable.OnSubscribe<AddressBookBean>() {
            @Override
            public void call(Subscriber<? super AddressBookBean> subscriber) {
                IAddressBookModel model = new AddressBookModel();
                AddressBookBean bean = model.getAddressBook(contactId);
                subscriber.onNext(bean);
                // Emits exactly one value and then unsubscribes without calling onCompleted.
                subscriber.unsubscribe();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AddressBookBean>() {
                    @Override
                    public void call(AddressBookBean bean) {
                        getJumpData(context, bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 构造跳到名片交换页需要的数据
     */
    private void getJumpData(Context context, AddressBookBean bean) {
        // Assumes the status and phone lists have the same length and order, as the import and
        // sync paths write them. For example, status "0,1" with phones "A,B" selects only B.
        String[] statusList = bean.getStatus().split(",");
        String[] phoneList = bean.getMobilePhone().split(",");
        HashMap<String, String> itemMap = new HashMap<>();
        ArrayList<String> itemPhoneList = new ArrayList<>();
        if (statusList != null && statusList.length > 0) {
            for (int i = 0; i < statusList.length; i++) {
                if ("1".equals(statusList[i])) {
                    String phone = AddressBookToolUtil.formatPhoneNumber(phoneList[i]);
                    itemMap.put(phone, bean.getName());
                    itemPhoneList.add(phone);
                }
            }
        }

        // If no number has status "1", a warning toast is shown instead of opening the card page.
        if (itemPhoneList.size() == 0) {
            ToastUtil.showWarnToast(context.getString(com.syvero.toon.R.string.address_book_have_exchange));
        } else {
            ICardProvider cardProvider = PublicProviderUtils.getProvider(ICardProvider.class);
            if (cardProvider != null) {
                RelationOfCardBean relationOfCardBean = new RelationOfCardBean("1", 10, itemMap, itemPhoneList);
                // The context must be an Activity, because it is cast here.
                cardProvider.openRelationOfCard((Activity) context, relationOfCardBean);
            }
        }

    }
}
