/*
 * Backs a sectioned city picker whose first row is a header showing the located city and the
 * currently chosen city, followed by one row per city. A ContactsSectionIndexer is built from each
 * city's initial in the constructor and again in replaceList, and getSectionIndexer hands it to
 * the base class. Binding the header stores its two city TextViews in fields. The AddressBtn
 * listener attached there compares those two texts to decide whether to close the picker or send a
 * city back through HomePageSelectCityActivity.
 */
package com.syvero.toon.business.homepageround.adapter;

import com.syvero.toon.common.base.ContactsSectionIndexer;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.homepageround.models.SelectCityDB;
import com.syvero.toon.business.homepageround.view.HomePageSelectCityActivity;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.base.ClassifyBaseAdapter;
import com.syvero.toon.common.dao.entity.SelectCity;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市Adapter
 */
public class SelectCityAdapter extends ClassifyBaseAdapter<SelectCity> {

    /**
     * These are set each time the header row is bound and read later by AddressBtn, so they always
     * refer to the most recently bound header.
     */
    private TextView currentselectcity;
    private TextView currentlocatiioncity;
    private int ITEM_TYPE_HEADER = 0;
    private int ITEM_TYPE_CONTENT = 1;
    private ContactsSectionIndexer mSectionIndex;
    /**
     * Located city name from the caller. When it is empty, the header shows the location_failure
     * string and hides the location icon.
     */
    private String cityName;

    public SelectCityAdapter(Context context, List<SelectCity> dataList, String cityName) {
        super(context, dataList);
        this.cityName = cityName;
        mSectionIndex = createContactsSectionIndexer(mList);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, whatever the data; every later position is a city row.
        return position == 0 ? ITEM_TYPE_HEADER : ITEM_TYPE_CONTENT;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return viewType == ITEM_TYPE_HEADER ? R.layout.activity_homepage_selectcity_headview : R.layout.adapter_selectcity_item;
    }

    @Override
    public void replaceList(List<SelectCity> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        // The indexer is rebuilt after every list change so section names and counts match the new
        // contents. A null or empty list gives an indexer with no sections.
        mSectionIndex = createContactsSectionIndexer(mList);
        notifyDataSetChanged();
    }

    /**
     * Groups cities by initial in order of first appearance and counts each group. For example,
     * initials A, A, B, A give sections [A, B] with counts [3, 1]. Each lookup is a linear search
     * of the sections found so far.
     */
    private ContactsSectionIndexer createContactsSectionIndexer(List<SelectCity> list) {
        List<String> sections = new ArrayList<String>();
        List<Integer> countsForSection = new ArrayList<Integer>();

        for (SelectCity bean : list) {
            //设置字母的位置
            int i = sections.indexOf(bean.getInitial());
            if (i == -1) {
                sections.add(bean.getInitial());
                countsForSection.add(1);
            } else {
                countsForSection.set(i, countsForSection.get(i) + 1);
            }
        }

        String[] sectionsArray = new String[sections.size()];
        int[] countsForSectionArray = new int[countsForSection.size()];
        sections.toArray(sectionsArray);

        for (int i = 0; i < countsForSectionArray.length; i++) {
            countsForSectionArray[i] = countsForSection.get(i);
        }

        return new ContactsSectionIndexer(sectionsArray, countsForSectionArray);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Content rows fill in the name, falling back to an empty string, and only they call
        // super.onBindViewHolder. The header row instead hides the views tagged header, shortLine
        // and normalLine.
        if (position > 0) {
            TextView nameView = (TextView) holder.get(R.id.cityname);
            SelectCity bean = getItem(position);
            if (nameView != null && bean != null) {
                nameView.setText(!TextUtils.isEmpty(bean.getName()) ? bean.getName() : "");
            }
            super.onBindViewHolder(holder, position);
        } else if (position == 0) {
            TextView header = (TextView) holder.getConvertView().findViewWithTag("header");
            View shortLine = holder.getConvertView().findViewWithTag("shortLine");
            View normalLine = holder.getConvertView().findViewWithTag("normalLine");
            header.setVisibility(View.GONE);
            shortLine.setVisibility(View.GONE);
            normalLine.setVisibility(View.GONE);

            TextView initialText = (TextView) holder.get(R.id.initialText);
            currentselectcity = (TextView) holder.get(R.id.currentselectcity);
            holder.get(R.id.locationview);
            ImageView locationImg = (ImageView) holder.get(R.id.locationImg);

            // The initial shown in the header comes from the first city row at position 1. It is
            // left unchanged when that initial is empty.
            if (getItemCount() > 0 && getItem(1) != null) {
                SelectCity bean = getItem(1);
                if (!TextUtils.isEmpty(bean.getInitial())) {
                    initialText.setText(bean.getInitial());
                }
            }

            currentlocatiioncity = (TextView) holder.get(R.id.currentlocatiioncity);
            if (!TextUtils.isEmpty(cityName)) {
                locationImg.setVisibility(View.VISIBLE);
                currentlocatiioncity.setText(cityName);
            } else {
                locationImg.setVisibility(View.GONE);
                currentlocatiioncity.setText(mContext.getString(R.string.location_failure));
            }
            // The selected-city text comes first from the SelectCity stored under "savecityinfo",
            // then from the located cityName, and otherwise reads "未选择".
            SelectCity sc = SharedPreferencesUtil.getInstance().getObject("savecityinfo", SelectCity.class);
            if (sc != null && !TextUtils.isEmpty(sc.getName())) {
                currentselectcity.setText(sc.getName());
            } else if (!TextUtils.isEmpty(cityName)) {
                currentselectcity.setText(cityName);
            } else {
                currentselectcity.setText("未选择");
            }
            currentlocatiioncity.setOnClickListener(new AddressBtn(position));
        }
    }

    @Override
    public ContactsSectionIndexer getSectionIndexer() {
        return mSectionIndex;
    }

    /**
     * When isupdata is true, only the header row is redrawn, so its bind re-reads the saved
     * selection from preferences.
     */
    public void updataSelectedCity(String cityname, boolean isupdata) {
        if (isupdata) {
            notifyItemChanged(0);
        }

    }

    private class AddressBtn implements View.OnClickListener {
        private int pos;

        public AddressBtn(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            // There are three outcomes. If both fields hold the same text, the picker closes. If
            // the location text is location_failure, a SelectCity carrying that string as its name
            // is returned. Otherwise the located name is looked up in SelectCityDB and its first
            // match is returned, while a null or empty lookup result does nothing.
            if (currentlocatiioncity.getText().equals(currentselectcity.getText())) {
                HomePageSelectCityActivity.activity.finish();
            } else if (currentlocatiioncity.getText().toString().equals(mContext.getString(R.string.location_failure))) {
                SelectCity sc = new SelectCity();
                sc.setName(mContext.getString(R.string.location_failure));
                HomePageSelectCityActivity.activity.ResultBackActivity(sc);
            } else {
                List<SelectCity> list = SelectCityDB.getInstance().getCityListOfName(currentlocatiioncity.getText().toString());
                if (list != null) {
                    if (list.size() > 0) {
                        SelectCity sc = list.get(0);
                        if (sc != null)
                            HomePageSelectCityActivity.activity.ResultBackActivity(sc);
                    }
                }
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
