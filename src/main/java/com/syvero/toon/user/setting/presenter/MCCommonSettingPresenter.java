/*
 * Replaces the common settings list with four fixed rows, each given an id and a name from string
 * resources, reusing the items list and view inherited from CommonSettingPresenter.
 */
package com.syvero.toon.user.setting.presenter;

import com.syvero.toon.R;
import com.syvero.toon.common.toontnp.user.TNPUserCommonSettingItem;

import java.util.List;

public class MCCommonSettingPresenter extends CommonSettingPresenter{



    @Override
    public List<TNPUserCommonSettingItem> getListData() {
        // Clearing first keeps repeated calls from piling up rows; the same list object is
        // returned each time.
        items.clear();

        TNPUserCommonSettingItem item1 = new TNPUserCommonSettingItem();
        item1.setId(1);
        item1.setName(mView.getContext().getString(R.string.new_version_download));
        items.add(item1);

        TNPUserCommonSettingItem item2 = new TNPUserCommonSettingItem();
        item2.setId(2);
        item2.setName(mView.getContext().getString(R.string.user_agreement));
        items.add(item2);

        TNPUserCommonSettingItem item5 = new TNPUserCommonSettingItem();
        // Ids run 1 to 4 in the order the rows are added, while the variable names item5 and item6
        // do not match their ids.
        item5.setId(3);
        item5.setName(mView.getContext().getString(R.string.common_setting_blacklist));
        items.add(item5);

        TNPUserCommonSettingItem item6 = new TNPUserCommonSettingItem();
        item6.setId(4);
        item6.setName(mView.getContext().getString(R.string.service_user_agreement));
        items.add(item6);

        return items;
    }

}
