/*
 * Contact picker variant that formats friend feeds through ContactToolUtil before showing them,
 * and searches by remark name, falling back to the title only when no remark is set.
 */
package com.syvero.toon.business.contact.presenter;

import android.text.TextUtils;

import com.syvero.toon.business.contact.util.ContactToolUtil;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.feed.ContactFeed;

import java.util.ArrayList;
import java.util.List;

public class MCContactChoosePeoplePresenter extends ContactChoosePeoplePresenter {
    public MCContactChoosePeoplePresenter(IBaseView view) {
        super(view);
    }

    @Override
    protected void showFriendList(List<ContactFeed> mList) {
        mContactList = ContactToolUtil.formatContactFeed(mList);
        mView.showContactFriendList(mContactList);
    }

    @Override
    protected List<ContactFeed> getContactsByKeyWordsLast(List<ContactFeed> contactList, String inputName) {
        List<ContactFeed> dataList = new ArrayList<>();
        if (contactList != null) {
            for (ContactFeed data : contactList) {
                if (data != null) {
                    String title = data.getTitle();
                    String remark = data.getRemarkName();

                    if (!TextUtils.isEmpty(remark)) {
                        if (remark.contains(inputName)) {
                            dataList.add(data);
                        }
                    } else {
                        if (title != null && title.contains(inputName)) {
                            dataList.add(data);
                        }
                    }
                }
            }
        }
        return dataList;
    }

}
