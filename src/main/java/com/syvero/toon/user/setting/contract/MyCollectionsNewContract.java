/*
 * Defines the presenter, model and view roles for the collections list, with the model wrapping
 * list, remove, find and add requests in RxJava observables. The presenter holds the collection
 * list and a data type value, loads entries, and asks the view to show the list or an empty state,
 * delete rows, toast or open a two-button dialog.
 */
package com.syvero.toon.user.setting.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.toontnp.user.TNPUserFindCollectionInput;
import com.syvero.toon.common.toontnp.user.TNPUserFindCollectionOutput;
import com.syvero.toon.common.toontnp.user.TNPUserNewAddCollectionInput;
import com.syvero.toon.common.toontnp.user.TNPUserNewCollection;
import com.syvero.toon.common.toontnp.user.TNPUserNewGetListCollectionByTypeInput;
import com.syvero.toon.common.toontnp.user.TNPUserNewGetListCollectionByTypeOutput;
import com.syvero.toon.common.toontnp.user.TNPUserNewRemoveCollectionInput;

import java.util.List;

import rx.Observable;

public interface MyCollectionsNewContract {
    interface Presenter extends IBasePresenter {
        void getMyCollection(boolean isPullDown);
        /**
         * Takes both the entries and their list positions; View.deleteData receives the same kind
         * of position list.
         */
        void deleteMyCollection(List<TNPUserNewCollection> list, List<Integer> positions);
        void getFeedIds(List<TNPUserNewCollection> collections, boolean isOpenDetail);
        List<TNPUserNewCollection> getCollectList();
        /**
         * The view's showTwoButtonNoticeDialog, which takes a DialogViewListener, is the only
         * dialog hook in this contract.
         */
        void showDeleteCollectionDialog(TNPUserNewCollection t, int position);
        void openFrame(TNPUserNewCollection t);
        /**
         * Paired with getDataType, so the presenter holds the current type between calls.
         */
        void setDataType(String dataType);
        String getDataType();
        void openSendCollection(TNPUserNewCollection t);
    }
    /**
     * Each request returns an RxJava 1 Observable; removal emits Object because no typed result is
     * declared for it.
     */
    interface Model {
        Observable<TNPUserNewGetListCollectionByTypeOutput> getMyCollections(TNPUserNewGetListCollectionByTypeInput input);
        Observable<Object> deleteMyCollection(TNPUserNewRemoveCollectionInput input);
        Observable<TNPUserFindCollectionOutput> findCollection(TNPUserFindCollectionInput input);
        Observable<TNPUserNewCollection> addMyCollection(TNPUserNewAddCollectionInput input);
    }
    interface View extends IBaseExtraView<Presenter> {

        void showMyCollections(boolean b) ;

        void showEmptyView(boolean isShow);

        void showPopWindow();

        void initPopWindow();

        void deleteData(List<Integer> positions);

        void setViewData(int position);

        void showToast(String message);

        void showTwoButtonNoticeDialog(String title, String content, String leftTitle, String rightTitle, DialogViewListener listener);
    }
}
