/*
 * Declares the model calls of the settings screen that lists the apps of a card, a company or a
 * staff member and grants staff apps. Results and failure codes reach a ToonModelListener.
 */
package com.syvero.toon.hybrid.apps.contract;

import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.company.OrgAdminEntity;
import com.syvero.toon.common.toontnp.plugin.TNPGetListRegisterAppOutput;
import com.syvero.toon.common.toontnp.plugin.TNPGrantAppOrgGrayInput;
import com.syvero.toon.common.toontnp.plugin.TNPListStaffRegisterAppInput;

import java.util.List;

/**
 * The apps of a card, company or staff in the settings: the model lists them and grants staff apps.
 */
public interface PluginAppAddForSettingContract {

    interface Model {

        /**
         * Same signature as the listener form of getRegisteredAppList in IAppProvider, which
         * AppProvider passes on to AppNewModel.
         */
        void getRegisteredAppList(String feedId, String companyId, int onlyGroup,
                                  ToonModelListener<List<TNPGetListRegisterAppOutput>> modelListener,
                                  OrgAdminEntity entity);

        void getListCompanyStaffRegisteredApp(TNPListStaffRegisterAppInput input,
                                              ToonModelListener<List<TNPGetListRegisterAppOutput>> modelListener);

        /**
         * Unlike the staff list call, granting takes an OrgAdminEntity alongside its input.
         */
        void grantCompanyStaffRegisteredApp(TNPGrantAppOrgGrayInput input, OrgAdminEntity entity,
                                            ToonModelListener<Object> modelListener);
    }
}
