/*
 * Shows a city list for the user to pick from, with a search entry that opens a separate search
 * screen through the presenter. The presenter loads cities on creation and delivers them through
 * showListViewData, or delivers a single chosen city through setResultToActivity. Every selection
 * ends in ResultBackActivity. It stores the city in SharedPreferences and returns it to the caller
 * with result code 13.
 */
package com.syvero.toon.business.homepageround.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.business.homepageround.adapter.SelectCityAdapter;
import com.syvero.toon.business.homepageround.contract.HomePageSelectCityContract;
import com.syvero.toon.business.homepageround.presenter.HomePageSelectCityPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.dao.entity.SelectCity;
import com.syvero.toon.common.disposal.ui.ClassifyRecyclerView;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.List;

/**
 * 选择城市
 */
public class HomePageSelectCityActivity extends BaseTitleActivity
        implements HomePageSelectCityContract.View, View.OnClickListener,AdapterView.OnItemClickListener {

    /**
     * Static reference to the most recently created instance. It is assigned in
     * onCreateContentView and cleared in onDestroy.
     */
    public static HomePageSelectCityActivity activity;

    private HomePageSelectCityContract.Presenter presenter;
    private SelectCityAdapter adapter;
    private ClassifyRecyclerView mListView;
    private View searchhead_view;

    private String cityname;
    private final int REQ_CODE_SELECTCITY = 13;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {

        Header.Builder builder = new Header.Builder(this, rootView);

        builder.setTitle(R.string.homepage_round_select_city);
        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        activity = this;
        presenter = new HomePageSelectCityPresenter(this);

        // The current city name passed in by the caller, or null. It is given to the adapter, with
        // null replaced by an empty string.
        cityname = getIntent().getStringExtra("cityname");
        View view = View.inflate(this, R.layout.activity_homepage_selectcity, null);
        searchhead_view = view.findViewById(R.id.searchhead_view);
        mListView = (ClassifyRecyclerView) view.findViewById(R.id.lv_address_book_list);
        // Adjusts the side-index entries of the list view ("*" at position 0, "#" removed) before
        // any data is loaded.
        mListView.setElement("*", 0);
        mListView.delElement("#");

        setListener();
        // Starts loading the city list. The data arrives through showListViewData.
        presenter.Refresh();

        return view;
    }

    private void setListener(){
        searchhead_view.setOnClickListener(this);
    }

    @Override
    public void showListViewData(List<SelectCity> list) {

        // The adapter is built from the first non-empty list. If that list is null or empty, the
        // adapter stays null and the next call tries again. Once it exists, later lists replace
        // its contents.
        if(adapter == null){
            if (list != null && list.size() > 0) {
                adapter = new SelectCityAdapter(this, list, !TextUtils.isEmpty(cityname) ? cityname : "");
                mListView.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
            }
        }else{
            adapter.replaceList(list);
        }
    }

    @Override
    public void setPresenter(HomePageSelectCityContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setResultToActivity(SelectCity city) {
        ResultBackActivity(city);
    }

    @Override
    public void showLoadingDialogs() {
        showLoadingDialog(true);
    }

    @Override
    public void dismissLoadingDialogsa() {
        dismissLoadingDialog();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showTextViewPrompt(this, msg);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.searchhead_view:
                presenter.jumpSearchCity();

                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 never produces a selection, and only rows after it are looked up in the adapter.
        if(position > 0 && adapter != null){
            SelectCity scb = adapter.getItem(position);
            ResultBackActivity(scb);
        }
    }

    public void ResultBackActivity(SelectCity city) {

        // A null city or one without a name is ignored, and the screen stays open.
        if(city != null && !TextUtils.isEmpty(city.getName())){
            // A city named with the location_failure text is still returned but is not saved under
            // "savecityinfo".
            if (!city.getName().equals(getString(R.string.location_failure))) {
                SharedPreferencesUtil.getInstance().setObject("savecityinfo", city);
            }
            Intent intent = new Intent();
            intent.putExtra("city", city);
            setResult(REQ_CODE_SELECTCITY, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (presenter != null) {
            // Every result is forwarded to the presenter, which decides what to do with it.
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static field is cleared only when it still points at this instance, so a newer
        // instance keeps its reference.
        if (activity == this) {
            activity = null;
        }

        if (presenter != null) {
            presenter.onDestroyPresenter();
            presenter = null;
        }
    }
}
