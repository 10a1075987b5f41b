/*
 * Fragment that only inflates the blank search layout.
 */
package com.syvero.toon.business.search.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.toon.R;

/**
 * 选中一个搜索类别后盖在类别列表上的空白页，只留出搜索框；返回键弹出它，回到类别列表。
 */
public class SearchBlankViewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_search_blank_view, container, false);
    }
}
