/*
 * Loads the company's cards from the server each time the page is shown and lists their shown
 * names. The card entities and the adapter's rows are rebuilt together, so a row's position is
 * also the index of its card. A tap on a row starts MCComInfoApplyActivity with that card's feed
 * id under "feedId".
 */
package com.syvero.toon.business.company.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.syvero.toon.R;
import com.syvero.toon.business.company.provider.ComProvider;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.company.OrgCardEntity;
import com.syvero.toon.common.utils.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The company-card page of company management: the company cards of the company (arguments "comId" / "feedId");
 * a row opens the card's editor.
 */
public class ComCardManageFragment extends BaseFragment {

    /**
     * Kept in the same order as the adapter's rows. The click listener reads a row's card by
     * position, so both must be refilled together.
     */
    private final List<OrgCardEntity> cards = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    /** The page's layout (a list lv_com_card). */
    protected int getLayoutId() {
        return R.layout.activity_com_card_manage_mc;
    }

    @Override
    protected View onCreateContentView() {
        View page = View.inflate(getActivity(), getLayoutId(), null);
        ListView list = (ListView) page.findViewById(R.id.lv_com_card);
        // Starts with an empty list; rows come only from the request in onShow.
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getActivity(), MCComInfoApplyActivity.class);
            intent.putExtra("feedId", cards.get(position).getFeedId());
            startActivity(intent);
        });
        return page;
    }

    @Override
    protected void onShow() {
        super.onShow();
        Map<String, String> input = new HashMap<>();
        Bundle args = getArguments();
        if (args != null) {
            input.put("comId", args.getString("comId"));
            input.put("feedId", args.getString("feedId"));
        }
        // Sends comId and feedId from the arguments. With no arguments the map is empty and the
        // request goes out without them. The answer is parsed as a list of OrgCardEntity.
        new ComProvider().post("/user/getListOrgByComId", input, new TypeToken<List<OrgCardEntity>>() {
        }.getType(), new ToonModelListener<List<OrgCardEntity>>() {
            @Override
            public void onSuccess(MetaBean meta, List<OrgCardEntity> data) {
                // A null answer keeps the old rows, and adapter is null only before the view is
                // made. ArrayAdapter.add refreshes the list by default, one row per card.
                if (adapter != null && data != null) {
                    cards.clear();
                    cards.addAll(data);
                    adapter.clear();
                    for (OrgCardEntity card : data) {
                        adapter.add(card.getDisplayName());
                    }
                }
            }

            // A failed request leaves the list as it was and shows nothing.
            @Override
            public void onFail(int code) {
            }
        });
    }

    /** Reminds the manager that the card feedId waits to be received until timeEnd. */
    public void showTipDialog(String feedId, String timeEnd) {
        // Fills feedId and then timeEnd into company_card_receive_tip, in that order; the dialog
        // has an empty title and one button.
        DialogUtils.getInstance().dialogExistTitleOneBtn(getActivity(), "",
                getString(R.string.company_card_receive_tip, feedId, timeEnd));
    }
}
