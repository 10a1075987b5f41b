/*
 * Shows the phone contacts that the address book provider returns for status "0" and lets the user
 * pick which ones get an invitation by SMS. On start, the contacts come straight from the provider
 * if they were already imported. Otherwise a worker thread imports them, looks up user IDs for the
 * numbers, updates install status and posts SHOW_DATA to a main-thread handler that builds the
 * list. Selection is held in two places that must agree: checkMap, keyed by row position, and
 * inputList, which holds the chosen beans. The invite button turns inputList into a prefilled SMS
 * intent.
 */
package com.syvero.toon.ta.mystuffs.home.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.business.addressbook.adapter.AddressBookInviteAdapter;
import com.syvero.toon.business.addressbook.bean.AddressBookBean;
import com.syvero.toon.business.addressbook.provider.IAddressBookProvider;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.user.TNPUserGetUserIdByMobileOutput;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.ta.mystuffs.home.view.SharePhoneContactView;
import com.syvero.toon.user.setting.interfaces.ISettingProvider;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SharePhoneContactActivity extends BaseTitleActivity implements SharePhoneContactView.Listener {
    public static final String CONTENT = "content";
    private static final String TAG = "AddressBookInviteActivity";
    public static final String IS_INSTALL = "is_install";
    public static final int UNINSTALL = 0;
    public static final int INSTALL = 1;
    private SharePhoneContactView mView;
    private String shareTextContent;
    private SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
    private List<String> mPhoneMobiles = new ArrayList();
    /**
     * Contacts currently selected for the SMS; showData fills it with every shown contact, row
     * clicks add or remove one, and the select-all row empties or refills it.
     */
    private List<AddressBookBean> inputList = new ArrayList();
    /**
     * Row position to checked flag, handed to the adapter through setCheckMap; it becomes null in
     * onDestroy, which the handler checks.
     */
    private HashMap<Integer, Boolean> checkMap = new HashMap();
    private List<AddressBookBean> mPhoneFriendBeans = new ArrayList();
    /**
     * Sorted contacts backing the list view; replaced wholesale by showData and used to refill
     * inputList on select-all.
     */
    private List<AddressBookBean> bookFriendList = new ArrayList<>();
    private AddressBookInviteAdapter mAdapter;
    private CheckBox allCheckBox;
    private Thread dataThread;
    /**
     * Message code sent once background loading ends, on success, on failure and when no numbers
     * were imported alike.
     */
    public static final int SHOW_DATA = 3;
    private String shareContent = "玩转社交、乐享服务、轻松工作、体验娱乐，在门城通的世界里，我门城通通搞的定！想和我一样？那就开启门城通的旅程吧！";
    private String shareUrl = "https://app.shareapp.example/mct";
    private String title = "";
    /**
     * SMS body taken from the CONTENT extra and passed to sendMsg by the invite button.
     */
    private String content = "";

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setBackButton(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setRightButton(R.string.address_book_list_invite, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SMS screen opens only when at least one contact is selected.
                if (nextStep()){
                    sendMsg(content);
                }
            }
        });
        builder.setTitle(R.string.invite_relation_not_installed);
        return builder.build();
    }

    @Override
    public void initDataFromFront() {
        // Both extras fall back to an empty string, so later uses of content and title never get
        // null from a missing extra.
        if(getIntent() != null){
            if(getIntent().getStringExtra(CONTENT) != null){
                content = getIntent().getStringExtra(CONTENT);
            }else{
                content = "";
            }
            if(getIntent().getStringExtra("title") != null){
                title = getIntent().getStringExtra("title");
            }else{
                title = "";
            }
        }
    }

    @Override
    public View onCreateContentView() {
        mView = new SharePhoneContactView(this, this);
        return mView;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        showLoadingDialog(true);
        initData();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_DATA:
                    if (checkMap == null) {
                        break;
                    }
                    showData();
                    dismissLoadingDialog();
                    break;
            }
        }
    };

    private void showData() {
        IAddressBookProvider provider = PublicProviderUtils.getProvider(IAddressBookProvider.class);
        if (provider != null) {
            // If the provider is missing, the previous list is kept and checked as it is.
            bookFriendList = provider.getDataByStatus("0");
        }
        if (bookFriendList != null && bookFriendList.size() > 0) {
            dismissNoDataView();
            // filledData rewrites initials and reorders, so row positions and checkMap keys refer
            // to the sorted order.
            bookFriendList = filledData(bookFriendList);
            // Every row starts checked; with three contacts checkMap becomes {0:true, 1:true,
            // 2:true} and inputList receives all three.
            for (int i = 0; i < bookFriendList.size(); i++) {
                checkMap.put(i, true);
            }
            inputList.addAll(bookFriendList);
            mAdapter = new AddressBookInviteAdapter(SharePhoneContactActivity.this, bookFriendList, 0);
            mAdapter.setCheckMap(checkMap);
            mView.getContactListView().setAdapter(mAdapter);
            allCheckBox = mView.getAll_check_box();
            mView.getLl_all_check().setVisibility(View.VISIBLE);
        } else {
            // Empty state: the image and text key depend on the stored phone-status flag.
            if (SharedPreferencesUtil.getInstance().isOpenPhoneStatus()) {
                showNoDataView(R.drawable.icon_empty_contact, "relation_507_006", 500, 455);
            } else {
                showNoDataView(R.drawable.icon_empty_contacts, "import_mobile_contact", 500, 455);
            }
        }
    }

    private void initData() {
        showLoadingDialog(true);
        // Already imported: the list is built synchronously on the calling thread and the dialog
        // is dismissed at once.
        if (sp.isContactsLoaded()) {
            showData();
            dismissLoadingDialog();
        } else {
            dataThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    IAddressBookProvider provider = PublicProviderUtils.getProvider(IAddressBookProvider.class);
                    ISettingProvider settingProvider = PublicProviderUtils.getProvider(ISettingProvider.class);
                    if (provider != null && settingProvider != null) {
                        // Imports device contacts and returns their phone numbers, which drive the
                        // user-ID lookup below.
                        List<String> phoneList = provider.insertAddressBookData();
                        if (phoneList != null && phoneList.size() > 0) {
                            // Numbers are looked up with country code "0086"; install status is
                            // updated only when at least one result comes back.
                            settingProvider.getUserIdByMobile("", phoneList, "0086", new ToonModelListener<List<TNPUserGetUserIdByMobileOutput>>() {
                                @Override
                                public void onSuccess(MetaBean meta, List<TNPUserGetUserIdByMobileOutput> tpnUserList) {
                                    if (tpnUserList != null && tpnUserList.size() > 0) {
                                        provider.updateInstallStatus(tpnUserList);
                                    }
                                    mHandler.sendEmptyMessage(SHOW_DATA);
                                }

                                @Override
                                public void onFail(int errorCode) {
                                    mHandler.sendEmptyMessage(SHOW_DATA);
                                }
                            });
                        } else {
                            // No numbers imported: SHOW_DATA is still sent, so the empty state
                            // appears and the dialog closes.
                            mHandler.sendEmptyMessage(SHOW_DATA);
                        }
                    }
                }
            });
            dataThread.start();
        }
    }

    private void changeRightButton(boolean flag) {
        if (flag) {
            mHeader.setRightBtnColor(getResources().getColor(R.color.c20));
        } else {
            // Disabled look: black with alpha 0x50 out of 0xFF, a translucent grey.
            mHeader.setRightBtnColor(0x50000000);
        }
    }

    @Override
    protected void onDestroy() {
        // The lists are set to null here; a SHOW_DATA message that arrives after destruction is
        // skipped by the handler.
        super.onDestroy();
        mPhoneMobiles.clear();
        inputList.clear();
        checkMap.clear();
        if (mPhoneFriendBeans != null) {
            mPhoneFriendBeans.clear();
        }
        if (bookFriendList != null) {
            bookFriendList.clear();
        }
        mPhoneMobiles = null;
        inputList = null;
        checkMap = null;
        mPhoneFriendBeans = null;
        bookFriendList = null;
        mAdapter = null;
    }


    /**
     * True only while the selection is non-empty; false as well once onDestroy has nulled
     * inputList.
     */
    private boolean nextStep() {
        if (inputList != null && inputList.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Splits contacts by initial: those whose initial is exactly one letter A–Z are sorted, all
     * others are relabelled "#" and appended in their original order. With initials "B", "a", "A"
     * and empty, the result is A, B, then the "a" contact and the empty one, both now "#". The
     * beans passed in are changed in place.
     */
    private List<AddressBookBean> filledData(List<AddressBookBean> list) {
        List<AddressBookBean> friendBeans = new ArrayList<>();
        List<AddressBookBean> noSortLetterList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            AddressBookBean contact = list.get(i);
            if (!TextUtils.isEmpty(contact.getInitial())) {
                if (contact.getInitial().matches("[A-Z]")) {
                    friendBeans.add(contact);
                } else {
                    contact.setInitial("#");
                    noSortLetterList.add(contact);
                }
            } else {
                contact.setInitial("#");
                noSortLetterList.add(contact);
            }
        }
        Collections.sort(friendBeans, new Comparator<AddressBookBean>() {
            @Override
            public int compare(AddressBookBean lhs, AddressBookBean rhs) {
                // Initials are single capital letters here, so compareTo gives alphabetical order;
                // equal initials fall back to the locale collator on the name.
                if (!TextUtils.equals(lhs.getInitial(), rhs.getInitial())) {
                    return lhs.getInitial().compareTo(rhs.getInitial());
                } else {
                    return Collator.getInstance().compare(lhs.getName(), rhs.getName());
                }
            }
        });
        friendBeans.addAll(noSortLetterList);
        return friendBeans;
    }

    @Override
    public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        AddressBookBean item = (AddressBookBean) parent.getAdapter().getItem(position);
        LinearLayout l2;
        try {
            // Expects the row to be a LinearLayout whose third child is a LinearLayout with the
            // CheckBox first; any other layout logs the cast error and leaves the selection
            // unchanged.
            LinearLayout l = (LinearLayout) view;
            l2 = (LinearLayout) l.getChildAt(2);
        } catch (ClassCastException e) {
            ToonLog.log_e(TAG, e.toString());
            return;
        }
        if (l2.getChildAt(0) instanceof CheckBox) {
            CheckBox c = (CheckBox) l2.getChildAt(0);
            if (c.isChecked()) {
                c.setChecked(false);
                // The adapter's map and checkMap are both written, so they agree whether or not
                // the adapter holds the same map object.
                mAdapter.getCheckMap().put(position, false);
                checkMap.put(position, false);
                inputList.remove(item);
            } else {
                c.setChecked(true);
                mAdapter.getCheckMap().put(position, true);
                checkMap.put(position, true);
                // Re-selected contacts go to the end of inputList, so the SMS recipient order
                // follows click order rather than list order.
                inputList.add(item);
            }
        }
        changeRightButton(nextStep());
        // The select-all box shows checked only when no row is unchecked.
        if (checkMap.containsValue(false)) {
            mView.getAll_check_box().setChecked(false);
        } else {
            mView.getAll_check_box().setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (mView.getLl_all_check() == v) {
            //全选按钮
            if (allCheckBox.isChecked()) {
                allCheckBox.setChecked(false);
                Iterator<Map.Entry<Integer, Boolean>> iter = checkMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<Integer, Boolean> entry = iter.next();
                    if (entry.getValue()) {
                        // Values are changed through the entries, so the keys, one per row
                        // position, stay as they are.
                        entry.setValue(false);
                    }
                }
                inputList.clear();
                changeRightButton(false);
            } else {
                allCheckBox.setChecked(true);
                Iterator<Map.Entry<Integer, Boolean>> iter = checkMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<Integer, Boolean> entry = iter.next();
                    if (entry.getValue() == false) {
                        entry.setValue(true);
                    }
                }
                inputList.clear();
                // Refilling from bookFriendList restores the full selection in display order.
                inputList.addAll(bookFriendList);
                changeRightButton(true);
            }
            mAdapter.setCheckMap(checkMap);
        }
    }

    public void sendMsg(String smsContent) {
        StringBuilder sb = new StringBuilder("");
        for (AddressBookBean bean : inputList) {
            // Numbers are joined with ";" and a trailing separator, e.g. "111" and "222" give
            // "smsto:111;222;".
            sb.append(bean.getMobilePhone());
            sb.append(";");
        }
        // ACTION_SENDTO with an smsto: URI and the sms_body extra opens a messaging app with
        // recipients and text filled in; nothing is sent from here.
        Intent it = new Intent(Intent.ACTION_SENDTO);
        it.setData(Uri.parse("smsto:" + sb.toString()));
        it.putExtra("sms_body", smsContent);
        startActivity(it);
    }

}
