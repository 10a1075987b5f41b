/*
 * Declares the one model call the add-link settings screen needs: fetching the apps and links a
 * card registered. The list, or a failure code, is delivered through a ToonModelListener.
 */
package com.syvero.toon.hybrid.apps.contract;

import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.company.OrgAdminEntity;
import com.syvero.toon.common.toontnp.plugin.TNPGetListRegisterAppOutput;

import java.util.List;

/**
 * Adding a link from a card's settings: the model lists the apps and links the card registered.
 */
public interface AddLinkForSettingContract {

    interface Model {

        void getRegisteredAppList(String cardFeedId, int onlyGroup,
                                  ToonModelListener<List<TNPGetListRegisterAppOutput>> toonModelListener,
                                  OrgAdminEntity entity);
    }
}
