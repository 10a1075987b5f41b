/*
 * Splits the change-leader screen into three parts. The Model makes the two group-service requests
 * (the member list and the owner exchange) as Observables. The View shows members, search results,
 * the empty placeholder and errors. The Presenter is driven by list clicks, search input and back
 * presses, and feeds the View.
 */
package com.syvero.toon.business.basicmodule.group.contract;

import android.widget.AdapterView;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.group.TNPExchangeGroupOwnerInput;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberInputForm;
import com.syvero.toon.common.toontnp.group.TNPGroupCardListOutput;
import com.syvero.toon.taf.group.grouplist.models.bean.ParticipantMemberBean;

import java.util.List;

import rx.Observable;

/**
 * Ties the screen that hands a group over to another member to its presenter and model.
 */
public interface GroupChangeLeaderContract {

    interface Model {
        Observable<TNPGroupCardListOutput> getListGroupCard(TNPGetGroupMemberInputForm input);

        Observable<Object> exchangeGroupOwner(TNPExchangeGroupOwnerInput input);
    }

    interface View extends IBaseExtraView<Presenter> {
        void setMemberData(List<ParticipantMemberBean> members);

        void filterResult(List<ParticipantMemberBean> members);

        /** Marks the member chosen as the new leader (-1: none). */
        void setNotifyTip(int position);

        void setSearchBgViewVisible(boolean visible);

        /** Shows the list (HASDATA) or the empty placeholder with its image, size and text. */
        void showDataView(boolean hasData, boolean showEmpty, int imgResId, int width, int height, String hint);

        /** The member already leads six groups: says so. */
        void showHaveSixGroupDialog(int errorCode);

        void showTextViewPrompt(String text);
    }

    interface Presenter extends IBasePresenter {
        void getGroupMemberData();

        /**
         * Receives the AdapterView click arguments unchanged: the list, the clicked row view, its
         * position i and its row id l.
         */
        void onItemClickListener(AdapterView<?> adapterView, android.view.View view, int i, long l);

        void onChangeLeaderClickListener(AdapterView<?> adapterView, int position);

        void searchListener(boolean b, String btnText);

        /**
         * Called with the search text as it changes.
         */
        void searchAddListener(CharSequence charSequence);

        /** Leaves the screen (the search closes first when open). */
        void onBackPressed();
    }
}
