/*
 * The presenter for the company card screens. It reads the card and company ids from the screen's
 * intent, loads the existing card when a feed id is given, and sends create and update requests
 * through a ComProvider. Every reply goes through listener(), which drops results once
 * onDestroyPresenter has cleared the view. When no comId extra came, comId is learned only from
 * the loaded card, so updates and staff creation rely on the load having finished.
 */
package com.syvero.toon.business.company.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toon.R;
import com.syvero.toon.business.company.bean.CompanyCardForm;
import com.syvero.toon.business.company.contract.ComCardContract;
import com.syvero.toon.business.company.provider.ComProvider;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.company.StaffCardEntity;
import com.syvero.toon.common.toontnp.company.TNPFeedIdStrInputForm;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;

/**
 * Creates a company with its company card, changes a company card or its company, creates a staff card of a
 * company, through the company service. The screen's extras: "feedId" (the card shown and changed, loaded first)
 * and "comId" (the company a new staff card joins).
 */
public class ComCardPresenter implements ComCardContract.Presenter {

    private ComCardContract.View mView;
    private final ComProvider provider = new ComProvider();
    private final String feedId;
    /**
     * This field is not final: load replaces it with the loaded card's company, overriding the
     * extra.
     */
    private String comId;

    public ComCardPresenter(ComCardContract.View view) {
        mView = view;
        // The view's context must be the Activity, as the cast requires; both extras are read
        // once, here.
        feedId = ((Activity) view.getContext()).getIntent().getStringExtra("feedId");
        comId = ((Activity) view.getContext()).getIntent().getStringExtra("comId");
        // The view receives the presenter before the load starts.
        view.setPresenter(this);
        if (!TextUtils.isEmpty(feedId)) {
            load();
        }
    }

    private void load() {
        TNPFeedIdStrInputForm form = new TNPFeedIdStrInputForm();
        form.setFeedIdStr(feedId);
        // An id with a leading "s" takes the staff-card branch; every other id goes to the
        // org-card endpoint.
        if (feedId.startsWith("s")) {
            provider.getListStaffCard(form, this.<StaffCardEntity>listener(staff -> {
                comId = staff.getComId();
                mView.showCard(staff);
            }));
        } else {
            provider.post("/user/getListOrgCard", form, CompanyCardForm.class, this.<CompanyCardForm>listener(org -> {
                comId = org.comId;
                mView.showCard(org);
            }));
        }
    }

    @Override
    public void createCompanyCard(CompanyCardForm form) {
        // The creator is always the logged-in user from the preferences, overwriting anything the
        // form carried.
        form.userId = SharedPreferencesUtil.getInstance().getUserId();
        provider.post("/user/createOrgCard", form, CompanyCardForm.class, saved());
    }

    @Override
    public void updateCompanyCard(CompanyCardForm form) {
        // The ids always come from the presenter, so an update sends the loaded card's ids even if
        // the form held others; with no feedId extra and no load, both are null.
        form.feedId = feedId;
        form.comId = comId;
        provider.post("/user/updateOrgCard", form, CompanyCardForm.class, saved());
    }

    @Override
    public void updateCompanyInfo(String comName, String comAddress, String comTel) {
        // All three arguments are trimmed, so none may be null. A name made only of spaces stops
        // here with a prompt.
        if (TextUtils.isEmpty(comName.trim())) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.company_empty_hint_company_name_mc));
            return;
        }
        // The fresh form carries only the three company fields plus the ids that updateCompanyCard
        // adds; the card fields go out unset.
        CompanyCardForm form = new CompanyCardForm();
        form.comName = comName.trim();
        form.comAddress = comAddress.trim();
        form.comTel = comTel.trim();
        updateCompanyCard(form);
    }

    @Override
    public void createStaffCard(StaffCardEntity staff) {
        // This is the company from the extra or from the loaded card; it is null when neither is
        // known yet.
        staff.setComId(comId);
        provider.post("/user/createStaffCard", staff, StaffCardEntity.class, this.<StaffCardEntity>listener(s -> mView.onSaved(s.getFeedId())));
    }

    /**
     * Create and update share this listener: the reply's feedId goes to onSaved, which for a new
     * card is the id the service assigned.
     */
    private ToonModelListener<CompanyCardForm> saved() {
        return listener(card -> mView.onSaved(card.feedId));
    }

    /** Hands the data to SHOW while the screen is there; a failure is told in a prompt. */
    private <T> ToonModelListener<T> listener(final rx.functions.Action1<T> show) {
        return new ToonModelListener<T>() {
            @Override
            public void onSuccess(MetaBean meta, T data) {
                // Null data or a gone view drops the reply silently, so show is never called with
                // null.
                if (mView != null && data != null) {
                    show.call(data);
                }
            }

            @Override
            public void onFail(int code) {
                if (mView != null) {
                    // The failure code is formatted into the prompt text.
                    ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.company_request_fail, code));
                }
            }
        };
    }

    @Override
    public void onDestroyPresenter() {
        // Only the view reference is cleared; requests already sent still complete, but their
        // listeners then do nothing.
        mView = null;
    }
}
