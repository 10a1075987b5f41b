/*
 * Lets the user arrange a personal list of "my apps" on top of a catalogue of all apps grouped by
 * category. The presenter is created first and asked to load data, and it calls back into
 * showAllServe for the grouped catalogue and ShowNativeApp for the saved list from MyAppDB. The
 * isManager flag switches both adapters between browse mode and edit mode. In edit mode, adding an
 * app comes in through addData and removing one goes through delApp, which also clears the app's
 * mark in the catalogue. Leaving edit mode writes the working list nativeApp back to MyAppDB
 * through resetDB.
 */
package com.syvero.toon.business.homepageround.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.homepageround.adapter.ManagerAppsAdapter;
import com.syvero.toon.business.homepageround.adapter.MyAppViewAdapter;
import com.syvero.toon.business.homepageround.adapter.MyAppsAdapter;
import com.syvero.toon.business.homepageround.bean.AppGroupsBean;
import com.syvero.toon.business.homepageround.contract.CustomManagerAppContract;
import com.syvero.toon.business.homepageround.listener.AddDataInterface;
import com.syvero.toon.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toon.business.homepageround.models.MyAppDB;
import com.syvero.toon.business.homepageround.presenter.CustomManagerAppPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.dao.entity.FirstPageInfo;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.toon.common.ui.view.drager.OnStartDragListener;
import com.syvero.toon.common.ui.view.drager.SimpleItemTouchHelperCallback;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomManagerAppActivity extends BaseTitleActivity
        implements CustomManagerAppContract.View, View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, AddDataInterface, OnItemClickAPP, OnStartDragListener
        , View.OnLongClickListener {

    private CustomManagerAppContract.Presenter mPresenter;
    /**
     * Single mode flag: false means browse mode, where taps open apps; true means edit mode, where
     * taps delete. It starts false on every creation, so the first setup always takes the browse
     * branches.
     */
    private boolean isManager = false;
    private ImageView backBtn;
    private TextView operationBtn;
    private ManagerAppsAdapter managerAdapter;
    private NoScrollListView allapplist;
    private NoScrollGridView gridview;
    private View view_type_a;
    /**
     * Working copy of the user's apps with "notitle" placeholder rows removed; resetDB saves it to
     * MyAppDB when edit mode ends.
     */
    private List<FirstPageInfo> nativeApp = new ArrayList<>();
    private TextView serviceType;
    /**
     * Last non-empty group list passed to showAllServe. delApp searches it to find which catalogue
     * group holds a removed app, and it stays null until data arrives.
     */
    private List<AppGroupsBean> TempAppGroups;
    private RecyclerView myAppsRecyclerView;
    private MyAppsAdapter myAppsAdapter;
    private MyAppViewAdapter headviewAdapter;

    private ItemTouchHelper mItemTouchHelper;

    private View intervalview;

    private View rl_search_bg;
    private View noapp;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        rootView.setVisibility(View.GONE);
        return null;
    }

    @Override
    public View onCreateContentView() {

        mPresenter = new CustomManagerAppPresenter(this,this);

        View view = View.inflate(this, R.layout.activity_custom_manager_app, null);

        // The order matters: initClick uses backBtn from intView and myAppsAdapter from
        // initHeadView, and the mode check below needs both adapters to exist already.
        intView(view);
        initHeadView(view);
        initClick();
        if (isManager) {
            managerAdapter.showBG(isManager);
            myAppsAdapter.setEdit(true);
        } else {
            managerAdapter.showBG(isManager);
            myAppsAdapter.setEdit(false);
        }

        if (mPresenter != null) {
            // Starts loading. Results come back asynchronously through showAllServe and
            // ShowNativeApp.
            mPresenter.onShow();
        }

        return view;
    }

    private void intView(View view) {
        backBtn = (ImageView) view.findViewById(R.id.backBtn);
        backBtn.setImageDrawable(ThemeUtil.getTitleBarBackIcon());
        operationBtn = (TextView) view.findViewById(R.id.operationBtn);
        if (isManager) {
            operationBtn.setText(R.string.accomplish_text);
        } else {
            operationBtn.setText(R.string.manage_text);
        }

        rl_search_bg = view.findViewById(R.id.rl_search_bg);
        allapplist = (NoScrollListView) view.findViewById(R.id.allapplist);
        managerAdapter = new ManagerAppsAdapter(this);
        managerAdapter.setNoScrollListView(allapplist);

        managerAdapter.setAppItemClick(this);
        managerAdapter.setOperationApp(this);
        allapplist.setAdapter(managerAdapter);
    }

    private void initHeadView(View headview) {
        view_type_a = headview.findViewById(R.id.view_type_a);
        noapp = headview.findViewById(R.id.noapp);
        view_type_a.setFocusable(true);
        view_type_a.setFocusableInTouchMode(true);
        view_type_a.requestFocus();
        intervalview = headview.findViewById(R.id.intervalview);
        intervalview.setVisibility(View.GONE);
        serviceType = (TextView) headview.findViewById(R.id.serviceType);
        gridview = (NoScrollGridView) headview.findViewById(R.id.gridview);

        noapp.setVisibility(View.GONE);
        gridview.setVisibility(View.GONE);

        myAppsRecyclerView = (RecyclerView) headview.findViewById(R.id.recyclerview);
        // "My apps" is laid out as a grid with four items per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        myAppsRecyclerView.setLayoutManager(layoutManager);
        myAppsAdapter = new MyAppsAdapter(this);
        myAppsRecyclerView.setHasFixedSize(true);
        myAppsRecyclerView.setAdapter(myAppsAdapter);

        myAppsAdapter.setDragListener(this);
        // Drag-to-reorder: the callback works on myAppsAdapter, and the adapter asks this activity
        // to start a drag through onStartDrag.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(myAppsAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(myAppsRecyclerView);
    }

    private void initClick() {
        myAppsAdapter.setOnLongClickListener(this);
        myAppsAdapter.setDelClickListener(this);
        myAppsAdapter.setItemClickListener(this);
        backBtn.setOnClickListener(this);
        operationBtn.setOnClickListener(this);
        rl_search_bg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.operationBtn:
                // The toggle runs before resetDB, so resetDB sees the new mode and the new button
                // label and saves only on the switch back to browse mode.
                operationAppStatus();
                resetDB();
                break;
            case R.id.rl_search_bg:
                mPresenter.JumpSearch();
                break;
            default:

                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes myAppsAdapter's data, not the catalogue list.
        FirstPageInfo fpi = myAppsAdapter.getData().get(position);
        if (isManager) {
            if (fpi != null) {
                delApp(fpi, position);
            }
        } else {
            mPresenter.ListViewItemClick(fpi);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!isManager) {
            onitemLongClick();
        }
        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }

    //处理点击的模块
    @Override
    public void onitemClick(FirstPageInfo fpi) {
        if (fpi != null) {
            mPresenter.ListViewItemClick(fpi);
        }
    }

    @Override
    public void onitemLongClick() {
        operationAppStatus();
    }

    @Override
    public void OnClickMyCard() {

    }

    //显示我的应用，过滤占位项
    private void showMyServiceAPP() {

        // Rebuilds nativeApp only when the database returns rows. With a null or empty result,
        // nativeApp keeps its previous contents. A database that holds only the placeholder row
        // yields an empty nativeApp, so the empty hint is shown.
        List<FirstPageInfo> fpiListtemp = MyAppDB.getInstance().getAppList();
        if (fpiListtemp != null && fpiListtemp.size() > 0) {
            nativeApp.clear();
            for (FirstPageInfo fi : fpiListtemp) {
                if ("notitle".equals(fi.getAppTitle())) {
                    continue;
                } else {
                    nativeApp.add(fi);
                }
            }
        }

        if (nativeApp != null && nativeApp.size() > 0) {
            // Both branches hand nativeApp to the adapter, and only the visibility of the empty
            // hint differs. The cast holds because nativeApp is created as an ArrayList.
            myAppsAdapter.setData((ArrayList<FirstPageInfo>) nativeApp);
            noapp.setVisibility(View.GONE);
        } else {
            myAppsAdapter.setData((ArrayList<FirstPageInfo>) nativeApp);
            noapp.setVisibility(View.VISIBLE);
        }
    }

    //点击管理，改变状态
    private void operationAppStatus() {

        // Flips the mode, then brings the button label, the my-apps edit state and the catalogue
        // highlight in line with it. notifyDataSetChanged redraws the catalogue rows.
        if (isManager) {
            isManager = false;
        } else {
            isManager = true;
        }
        if (isManager) {
            operationBtn.setText(R.string.accomplish_text);
        } else {
            operationBtn.setText(R.string.manage_text);
        }

        if (isManager) {
            myAppsAdapter.setEdit(true);
        } else {
            myAppsAdapter.setEdit(false);
        }
        if (isManager) {
            managerAdapter.showBG(isManager);
        } else {
            managerAdapter.showBG(isManager);
        }
        managerAdapter.notifyDataSetChanged();

    }

    //点击完成时保存我的应用，无应用时添加一个占位
    private void resetDB(){

        // Saves only after edit mode has just been left, and only when the button shows the browse
        // label. The table is cleared and then refilled from nativeApp.
        if(!isManager && operationBtn.getText().equals("管理")){
            if(nativeApp != null){
                MyAppDB.getInstance().clear();
                if(nativeApp != null && nativeApp.size() > 0){
                    MyAppDB.getInstance().addAppList(nativeApp);
                }else if(nativeApp != null && nativeApp.size() == 0){
                    // An empty list is saved as a single "notitle" row with id 99 and -1 in the
                    // other fields. showMyServiceAPP and addData filter this row out.
                    FirstPageInfo fpi = new FirstPageInfo();
                    fpi.setId(99L);
                    fpi.setAppId(-1L);
                    fpi.setIsAuthentication(-1);
                    fpi.setShowOrder(-1);

                    fpi.setAppTitle("notitle");
                    List<FirstPageInfo> applist = new ArrayList<>();
                    applist.add(fpi);
                    MyAppDB.getInstance().addAppList(applist);
                }
            }
        }

    }

    @Override
    public void setPresenter(CustomManagerAppContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    //显示所有应用
    @Override
    public void showAllServe(List<AppGroupsBean> appGroups) {

        // A null or empty catalogue is ignored, and the previous groups and adapter contents are
        // kept. The cast requires the caller to pass an ArrayList.
        if (appGroups != null && appGroups.size() > 0) {
            TempAppGroups = appGroups;
            managerAdapter.setList((ArrayList<AppGroupsBean>) appGroups);
        }
    }

    @Override
    public void ShowNativeApp() {
        showMyServiceAPP();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showTextViewPrompt(message);
    }

    @Override
    public void showLoadingDialogs(boolean isshow) {
        showLoadingDialog(isshow);
    }

    @Override
    public void dismissLoadingDialogs() {
        dismissLoadingDialog();
    }

    @Override
    public void ShownetStatus() {
        ToastUtil.showTextViewPrompt(getString(R.string.net_error));
    }

    //添加应用到我的应用列表
    @Override
    public void addData(FirstPageInfo data, String classifyName) {

        if (data != null && !"notitle".equals(data.getAppTitle())) {
            // Placeholder rows and null are rejected. A real app makes the grid visible again if a
            // deletion hid it, and it hides the empty hint.
            if (myAppsRecyclerView.getVisibility() == View.GONE) {
                myAppsRecyclerView.setVisibility(View.VISIBLE);
            }

            myAppsAdapter.add(data);
            if (noapp.getVisibility() == View.VISIBLE) {
                noapp.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void delData(FirstPageInfo fpi, int position) {
        delApp(fpi, position);
    }

    private void delApp(FirstPageInfo data, int position) {
        // The row is removed from the adapter first. The empty hint replaces the grid whenever
        // nativeApp is empty at this point.
        myAppsAdapter.delete(position);
        if (nativeApp == null || nativeApp.size() == 0) {
            noapp.setVisibility(View.VISIBLE);
            myAppsRecyclerView.setVisibility(View.GONE);
        }

        // With no catalogue loaded there is no group mark to clear.
        if (TempAppGroups == null) {
            return;
        }
        for (int i = 0; i < TempAppGroups.size(); i++) {

            List<FirstPageInfo> list_fpi = TempAppGroups.get(i).getAppInfoList();
            for (int j = 0; j < list_fpi.size(); j++) {
                // The scan stops at the first group that holds an entry with the same id. For
                // example, a match in group 2 calls updateItemData(2, id, false) to clear that
                // entry's mark.
                if (data.getId() == list_fpi.get(j).getId()) {
                    managerAdapter.updateItemData(i, data.getId(), false);
                    return;
                }
            }
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Hands the holder to the ItemTouchHelper that was attached in initHeadView, which then
        // follows the finger.
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public boolean onLongClick(View v) {
        // Long-pressing a my-apps item only enters edit mode and never leaves it. The press is
        // always consumed.
        if (!isManager) {
            onitemLongClick();
        }
        return true;
    }
}
