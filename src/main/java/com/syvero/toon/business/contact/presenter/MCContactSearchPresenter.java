/*
 * Searches locally stored friend cards. It loads the friends of a fixed feed id, keeps those of
 * type ContactFeed whose remark name, or title when the remark is empty, contains the search key,
 * and emits that list once.
 */
package com.syvero.toon.business.contact.presenter;

import android.text.TextUtils;

import com.syvero.toon.business.contact.contract.IContactFriendDBModel;
import com.syvero.toon.business.contact.model.ContactFriendDBModel;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 通讯录 搜索本地数据
 */
public class MCContactSearchPresenter extends ContactSearchPresenter {

    public MCContactSearchPresenter(IBaseView view) {
        super(view);
    }

    @Override
    protected Observable<List<ContactFeed>> getFriendCard(final String key) {

        return Observable.create(new Observable.OnSubscribe<List<ContactFeed>>() {
            @Override
            public void call(Subscriber<? super List<ContactFeed>> subscriber) {
                // The lookup always uses this fixed id. The key parameter is not read; matching
                // uses the mSearchKey field instead.
                String feedId = "-1";
                IContactFriendDBModel mFriendDBModel = new ContactFriendDBModel();
                List<TNPFeed> friendList = mFriendDBModel.getFriendsByFeedId(feedId);
                List<ContactFeed> mSearchList = new ArrayList<>();

                if (null != friendList && friendList.size() > 0) {
                    for (TNPFeed tnpFeed : friendList) {
                        if (tnpFeed == null) {
                            continue;
                        }
                        String title = tnpFeed.getTitle();

                        // 搜索备注名称
                        if (tnpFeed instanceof ContactFeed) {
                            ContactFeed mContactFeed = (ContactFeed) tnpFeed;
                            String mRemarkName = mContactFeed.getRemarkName();
                            // A non-empty remark name is the only field matched. A friend whose
                            // title matches but whose remark does not is left out.
                            if (!TextUtils.isEmpty(mRemarkName)) {
                                if (mRemarkName.contains(mSearchKey)) {
                                    mSearchList.add(mContactFeed);
                                }
                            } else {
                                // 通过title去搜索
                                if (!TextUtils.isEmpty(title)) {
                                    if (title.contains(mSearchKey)) {
                                        mSearchList.add(mContactFeed);
                                    }
                                }
                            }
                        }

                    }
                }

                // A null or empty friend list still emits an empty list and completes.
                subscriber.onNext(mSearchList);
                subscriber.onCompleted();
            }
        });


    }

}
