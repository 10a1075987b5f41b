/*
 * Checks the fields a manager screen hands over, builds a string map for each request and posts it
 * through a new ComProvider, then answers through the view. Every write request carries the feedId
 * read once from the screen's intent; the load request carries the stored user id instead. A
 * successful write calls onDone, a successful load calls showCompanies, and any failure shows a
 * prompt with the service's code. Once onDestroyPresenter clears the view, late responses are
 * dropped.
 */
package com.syvero.toon.business.companymanage.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.syvero.toon.R;
import com.syvero.toon.business.company.bean.CompanyCardForm;
import com.syvero.toon.business.company.provider.ComProvider;
import com.syvero.toon.business.companymanage.contract.CompanyManageContract;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The company manager's requests to the company service, for the company card of the screen's extra "feedId":
 * the cards the user manages, the manager's account and password, a new manager. An empty field is refused with
 * a prompt before anything is sent.
 */
public class CompanyManagePresenter implements CompanyManageContract.Presenter {

    private CompanyManageContract.View mView;
    private final String feedId;

    public CompanyManagePresenter(CompanyManageContract.View view) {
        mView = view;
        // The view's context must be the Activity itself, or this cast fails; the feedId is read
        // once here, so every later request uses the value the screen was opened with.
        feedId = ((Activity) view.getContext()).getIntent().getStringExtra("feedId");
        // Registering here is what gives the view its presenter; BaseManageActivity.initPresenter
        // only constructs this object.
        view.setPresenter(this);
    }

    @Override
    public void loadCompanies() {
        Map<String, String> input = new HashMap<>();
        input.put("userId", SharedPreferencesUtil.getInstance().getUserId());
        new ComProvider().post("/user/getListManagedOrgCard", input, new TypeToken<List<CompanyCardForm>>() {
        }.getType(), new Listener<List<CompanyCardForm>>() {
            @Override
            public void onSuccess(MetaBean meta, List<CompanyCardForm> data) {
                // A null list from the service leaves the screen's list as it was.
                if (mView != null && data != null) {
                    mView.showCompanies(data);
                }
            }
        });
    }

    @Override
    public void createAccount(String account, String password, String confirm) {
        if (refused(account, password)) {
            return;
        }
        // The empty check comes first and covers only account and password, so confirm is judged
        // only by the match: password "a" with confirm "" passes refused, then stops here with the
        // mismatch prompt.
        if (!TextUtils.equals(password, confirm)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.company_password_differ));
            return;
        }
        send("/user/createAdminAccount", "adminAccount", account, "password", password);
    }

    @Override
    public void changeAccount(String account) {
        if (!refused(account)) {
            send("/user/changeAdminAccount", "adminAccount", account);
        }
    }

    @Override
    public void modifyPassword(String oldPassword, String newPassword) {
        if (!refused(oldPassword, newPassword)) {
            send("/user/modifyAdminPassword", "oldPassword", oldPassword, "password", newPassword);
        }
    }

    @Override
    public void finishChangeManager(String account) {
        if (!refused(account)) {
            send("/user/changeOrgManager", "account", account);
        }
    }

    /** True (after a prompt) when one of VALUES is empty. */
    private boolean refused(String... values) {
        // Stops at the first empty value, null or "", so one prompt shows however many fields are
        // empty.
        for (String value : values) {
            if (TextUtils.isEmpty(value)) {
                ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.company_field_empty));
                return true;
            }
        }
        return false;
    }

    /** Sends the card's feedId with the NAME_VALUES pairs to PATH; onDone when the service kept it. */
    private void send(String path, String... nameValues) {
        Map<String, String> input = new HashMap<>();
        input.put("feedId", feedId);
        // Reads NAME_VALUES as name, value pairs: four values give pairs 0-1 and 2-3, and a lone
        // trailing name is dropped. feedId goes in first, so a pair named "feedId" would replace
        // it.
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            input.put(nameValues[i], nameValues[i + 1]);
        }
        new ComProvider().post(path, input, Object.class, new Listener<Object>() {
            @Override
            public void onSuccess(MetaBean meta, Object data) {
                if (mView != null) {
                    mView.onDone();
                }
            }
        });
    }

    /** Tells a failure in a prompt. */
    private abstract class Listener<T> implements ToonModelListener<T> {
        /**
         * Shared by every request here, so each one only supplies onSuccess; the failure code is
         * put into the prompt text.
         */
        @Override
        public void onFail(int code) {
            if (mView != null) {
                ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.company_request_fail, code));
            }
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
