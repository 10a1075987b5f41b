/*
 * Links the company-card screens to ComCardPresenter: the view receives the loaded card and the
 * saved feed id, and the presenter takes the forms to create or update. ComCardPresenter posts
 * each call and answers through showCard or onSaved.
 */
package com.syvero.toon.business.company.contract;

import com.syvero.toon.business.company.bean.CompanyCardForm;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.company.StaffCardEntity;

/**
 * Ties the screens that create or change a company, its company card or a staff card to their presenter.
 */
public interface ComCardContract {

    interface View extends IBaseView<Presenter> {
        /** The stored card of the screen's "feedId" came (a CompanyCardForm, or a StaffCardEntity for a staff card). */
        void showCard(Object card);

        /** The service kept what was sent; feedId names the (new) card. */
        void onSaved(String feedId);
    }

    interface Presenter extends IBasePresenter {
        void createCompanyCard(CompanyCardForm form);

        void updateCompanyCard(CompanyCardForm form);

        void updateCompanyInfo(String comName, String comAddress, String comTel);

        /**
         * The new staff card joins the company whose comId came with the screen or with the loaded
         * card.
         */
        void createStaffCard(StaffCardEntity staff);
    }
}
