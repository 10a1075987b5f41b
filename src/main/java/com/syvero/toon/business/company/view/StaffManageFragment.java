/*
 * Lists a company's staff cards under a create button and opens the staff screens with the page's
 * arguments passed along. load posts the arguments to the server and rebuilds both the entity list
 * and the adapter rows from the answer, keeping each row's position equal to its entity's index.
 * onShow runs load only while isFragmentResumed holds.
 */
package com.syvero.toon.business.company.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.syvero.toon.R;
import com.syvero.toon.business.company.provider.ComProvider;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.company.StaffCardEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The staff page of company management: the staff cards of the company (arguments "comId" / "feedId" of the
 * company card); a row opens the staff card, the button creates one. The list is read again each time the page
 * comes into sight while it is the host's page (isFragmentResumed).
 */
public class StaffManageFragment extends BaseFragment {

    protected Context context;
    /** The tab index of this page in its host. */
    protected int mFragmentIndex;
    /**
     * Kept in the adapter's row order, because the row click reads a staff card by position.
     */
    private final List<StaffCardEntity> staffs = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Only a ComManageActivity host sets the index. indexOf gives -1 when this fragment is not
        // one of that host's tabs, and any other host leaves the index at 0.
        if (context instanceof ComManageActivity) {
            mFragmentIndex = ((ComManageActivity) context).indexOf(this);
        }
    }

    /** Whether the page is in sight (a host with tabs says which page is). */
    public boolean isFragmentResumed() {
        // A page hidden by the host's FragmentTransaction.hide is resumed but hidden, so this
        // returns false for it.
        return isResumed() && !isHidden();
    }

    @Override
    protected View onCreateContentView() {
        LinearLayout page = new LinearLayout(getActivity());
        page.setOrientation(LinearLayout.VERTICAL);
        Button create = new Button(getActivity());
        create.setId(R.id.staff_manage_create);
        create.setText(R.string.company_staff_create);
        // No staff id is passed, so the new screen gets only the page's arguments, such as the
        // company's comId and feedId.
        create.setOnClickListener(v -> open(MCStaffCreateActivity.class, null));
        page.addView(create);
        ListView list = new ListView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> open(MCStaffInfoActivity.class, staffs.get(position).getFeedId()));
        page.addView(list);
        return page;
    }

    private void open(Class<?> screen, String staffFeedId) {
        Intent intent = new Intent(getActivity(), screen);
        Bundle args = getArguments();
        if (args != null) {
            // All arguments are copied first; for a row, the staff card's feedId then replaces the
            // company card's feedId under the same key, while comId stays. Example: arguments
            // comId=c1 and feedId=f1 with a row whose staff feedId is s7 give the extras comId=c1
            // and feedId=s7.
            intent.putExtras(args);
        }
        if (staffFeedId != null) {
            intent.putExtra("feedId", staffFeedId);
        }
        startActivity(intent);
    }

    @Override
    protected void onShow() {
        super.onShow();
        if (isFragmentResumed()) {
            load();
        }
    }

    private void load() {
        // With no arguments, the request goes out with an empty map.
        Map<String, String> input = new HashMap<>();
        Bundle args = getArguments();
        if (args != null) {
            input.put("comId", args.getString("comId"));
            input.put("feedId", args.getString("feedId"));
        }
        new ComProvider().post("/user/getListStaffCardByComId", input, new TypeToken<List<StaffCardEntity>>() {
        }.getType(), new ToonModelListener<List<StaffCardEntity>>() {
            @Override
            public void onSuccess(MetaBean meta, List<StaffCardEntity> data) {
                // A null answer, or no view yet, keeps the old list.
                if (adapter == null || data == null) {
                    return;
                }
                staffs.clear();
                staffs.addAll(data);
                adapter.clear();
                for (StaffCardEntity staff : data) {
                    // A row shows the name, then two spaces and the department when there is one;
                    // a null department gives the name alone.
                    adapter.add(staff.getName() + (staff.getDepartment() == null ? "" : "  " + staff.getDepartment()));
                }
            }

            @Override
            public void onFail(int code) {
            }
        });
    }
}
