/*
 * Loads the cards the user manages when its data step runs, lists their display names, and opens
 * the manager settings of a tapped card with its feedId and comId. The companies list mirrors the
 * rows shown, which is what lets a tap position pick the right card.
 */
package com.syvero.toon.business.companymanage.view;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.syvero.toon.R;
import com.syvero.toon.business.company.bean.CompanyCardForm;

import java.util.ArrayList;
import java.util.List;

/**
 * Company management's entry: the company cards the user manages; a row opens the manager's settings of that
 * card. With none, an empty picture shows.
 */
public class QuickLoginActivity extends BaseManageActivity {

    protected ImageView mEmptyImageView;
    private ListView listView;
    /**
     * Filled only by showCompanies, in the same order as the adapter's names, so entry N is row N
     * on screen.
     */
    private final List<CompanyCardForm> companies = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_quick_login;
    }

    @Override
    protected int getTitleId() {
        return R.string.company_manage;
    }

    @Override
    protected void initView() {
        mEmptyImageView = (ImageView) findViewById(R.id.iv_company_empty);
        listView = (ListView) findViewById(R.id.lv_company);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            CompanyCardForm company = companies.get(position);
            startActivity(new Intent(this, MCManagerSettingActivity.class).putExtra("feedId", company.feedId)
                    .putExtra("comId", company.comId));
        });
        setEmptyBackground();
    }

    @Override
    public void initDataForActivity() {
        presenter.loadCompanies();
    }

    /** The picture shown when the user manages no company. */
    public void setEmptyBackground() {
        // Sets only a background color on the empty view; whether it shows is decided in
        // showCompanies.
        mEmptyImageView.setBackgroundColor(0xfff2f2f2);
    }

    @Override
    public void showCompanies(List<CompanyCardForm> list) {
        // Copies the list rather than keeping it and builds a fresh adapter each time; the empty
        // view is switched only here, so before the first reply it keeps the visibility the layout
        // gives it.
        companies.clear();
        companies.addAll(list);
        List<String> names = new ArrayList<>();
        for (CompanyCardForm company : list) {
            names.add(company.displayName);
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        mEmptyImageView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
