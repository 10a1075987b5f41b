/*
 * The contract of the staff more-info screen. The presenter feeds the view the staff card, its
 * trend pictures, its company card and the icon to preview, and it opens the QR code, the company
 * details and the staff trends.
 */
package com.syvero.toon.business.company.contract;

import java.util.List;
import com.syvero.toon.common.toontnp.company.OrgCardEntity;
import com.syvero.toon.common.toontnp.company.StaffCardEntity;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

/**
 * Ties the company screen to its presenter.
 */
public interface NewStaffMoreInfoContract {

    interface View extends IBaseView<Presenter> {
        void setData(StaffCardEntity data);

        void showStaffTrends(List<String> urls);

        void showStaffComInfo(OrgCardEntity entity);

        void showPreviewStaffIcon(String icon);

    }

    interface Presenter extends IBasePresenter {
        void openQrcode();

        void openCompanyInfoDetailView();

        void openCompanyStaffTrendsView();

        void showStaffIconPreview();
    }
}
