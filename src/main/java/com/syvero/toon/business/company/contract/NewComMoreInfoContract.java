/*
 * The contract of the company more-info screen. NewComMoreInfoPresenter pushes the loaded card
 * through setData and the trend picture URLs through showOrgTrends.
 */
package com.syvero.toon.business.company.contract;

import java.util.List;
import com.syvero.toon.common.toontnp.company.OrgCardEntity;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

/**
 * Ties the company screen to its presenter.
 */
public interface NewComMoreInfoContract {

    interface View extends IBaseView<Presenter> {
        /**
         * When NewComMoreInfoPresenter calls it, comOrStaff is its COMPANY constant, 1.
         */
        void setData(OrgCardEntity orgCardEntity, int comOrStaff);

        void showOrgTrends(List<String> trendsInfo);

    }

    interface Presenter extends IBasePresenter {
        void openQrcode();

        void openTrendsDetails();

        void showStaffIconPreview();
    }
}
