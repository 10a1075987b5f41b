/*
 * Declares the two sides of the manager screens: the presenter takes raw field text from a screen
 * and sends it, and the view gets back either the managed company cards or a signal that a request
 * succeeded.
 */
package com.syvero.toon.business.companymanage.contract;

import com.syvero.toon.business.company.bean.CompanyCardForm;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

import java.util.List;

/**
 * Ties the company manager's screens (the managed companies, the manager's account and password, handing the
 * company over to another manager) to their presenter.
 */
public interface CompanyManageContract {

    interface View extends IBaseView<Presenter> {
        /** The company cards the user manages came. */
        void showCompanies(List<CompanyCardForm> companies);

        /** The service kept what was sent. */
        void onDone();
    }

    /**
     * Each action gets the text as the screen read it; refusing empty or mismatched fields is left
     * to the implementation.
     */
    interface Presenter extends IBasePresenter {
        void loadCompanies();

        void createAccount(String account, String password, String confirm);

        void changeAccount(String account);

        void modifyPassword(String oldPassword, String newPassword);

        void finishChangeManager(String account);
    }
}
