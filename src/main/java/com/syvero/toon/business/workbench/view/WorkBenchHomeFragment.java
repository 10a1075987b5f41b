/*
 * Builds the workbench home page inside BaseFragment's frame: onCreateContentView inflates the
 * layout, hides the more-apps grid and fills the function list once from the subclass's
 * getUserFunction. The inner adapter copies that list, so later changes to it show only after
 * another updateData call. Taps reach onItemClick, which this abstract class takes on through the
 * listener interface and leaves to its subclasses.
 */
package com.syvero.toon.business.workbench.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.workbench.bean.BJWorkBenchUserFunctionBean;
import com.syvero.toon.business.workbench.bean.WorkBenchUserFunctionItem;
import com.syvero.toon.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The workbench ("我的") home: the list of the user's functions (each build gives them, {@link #getUserFunction()}),
 * and a grid of more apps, hidden until it has apps; a tap on a function goes to {@link #onItemClick}.
 */
public abstract class WorkBenchHomeFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    protected ListView lvUserFunction;
    protected GridView gvMoreAppList;
    /**
     * Subclasses can reach it to push a new function list through updateData.
     */
    protected UserFunctionAdapter userFunctionAdapter;

    /** The functions listed, in order. */
    protected abstract List<WorkBenchUserFunctionItem> getUserFunction();

    @Override
    protected View onCreateContentView() {
        // Inflated without a parent; BaseFragment's onCreateView puts it into its frame with
        // full-size params.
        View view = View.inflate(getContext(), R.layout.fragment_workbench_home, null);
        lvUserFunction = (ListView) view.findViewById(R.id.lv_user_function);
        gvMoreAppList = (GridView) view.findViewById(R.id.gv_more_app_list);
        // Nothing here fills the grid, so it stays gone unless a subclass shows it.
        gvMoreAppList.setVisibility(View.GONE);
        userFunctionAdapter = new UserFunctionAdapter();
        // getUserFunction runs during view creation, so its list must be ready by then; a null
        // list gives an empty page.
        userFunctionAdapter.updateData(getUserFunction());
        lvUserFunction.setAdapter(userFunctionAdapter);
        lvUserFunction.setOnItemClickListener(this);
        return view;
    }

    /**
     * The function rows: icon and title, and the authentication state for a function that carries one.
     */
    protected class UserFunctionAdapter extends BaseAdapter {

        /**
         * The adapter's own copy, so the caller can change its list without the ListView seeing it
         * between counting and drawing.
         */
        private final List<WorkBenchUserFunctionItem> items = new ArrayList<>();

        /** Shows these functions in place of the ones shown before. */
        public void updateData(List<? extends WorkBenchUserFunctionItem> list) {
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public WorkBenchUserFunctionItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change whenever the list does.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a reused view keeps the old item's content until the setters
            // below overwrite it.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_workbench_user_function, null);
            }
            WorkBenchUserFunctionItem item = getItem(position);
            TextView title = (TextView) convertView.findViewById(R.id.tv_function_title);
            TextView desc = (TextView) convertView.findViewById(R.id.tv_function_desc);
            title.setText(item.getTitle());
            // Resource id 0 clears any icon a recycled row still had.
            title.setCompoundDrawablesWithIntrinsicBounds(item.getLocalIcon(), 0, 0, 0);
            // Set on every row, even to empty, so a recycled row never keeps another item's
            // authentication text.
            desc.setText(item instanceof BJWorkBenchUserFunctionBean ? ((BJWorkBenchUserFunctionBean) item).getAuthDec() : "");
            return convertView;
        }
    }
}
