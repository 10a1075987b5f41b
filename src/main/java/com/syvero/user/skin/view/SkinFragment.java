/*
 * Shows skin choices in a grid and hands user actions to a presenter. The header callback captures
 * the activity as the context, the content view is inflated with it and then creates the
 * presenter, which feeds lists back through setShowDataList and updateBean. Lifecycle calls are
 * forwarded to the presenter, and the instance is retained across configuration changes, so the
 * adapter may outlive the grid that shows it.
 */
package com.syvero.user.skin.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.user.skin.bean.DesktopResBean;
import com.syvero.user.skin.adapter.SkinAdapter;
import com.syvero.user.skin.contract.SkinContract;
import com.syvero.user.skin.presenter.SkinPresenter;

import java.util.List;

import syvero.com.user.R;

public class SkinFragment extends BaseFragment implements SkinAdapter.OnClick, SkinContract.View {

    private Context mContext;

    private GridView mGridView;

    private SkinAdapter mSkinAdapter;

    private SkinContract.Presenter mPresenter;


    public void changeStyle() {
        loadStyle();
    }

    @Override
    protected Header onCreateHeader(RelativeLayout rootView) {
        // The content view is inflated with this context, so the header has to be built before
        // onCreateContentView runs.
        mContext = getActivity();
        Header.Builder builder = new Header.Builder(mContext, rootView);
        builder.setTitle(R.string.toobar_setting_skin_change);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return builder.build();
    }

    @Override
    protected View onCreateContentView() {
        // Inflates with no parent, so the returned root is attached to the fragment by its caller.
        View root = View.inflate(mContext, R.layout.fragment_desktop_skin, null);
        mGridView = (GridView) root.findViewById(R.id.skin_list);
        init();
        return root;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A retained instance keeps these fields across configuration changes while the views are
        // recreated.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    private void init() {
        // The presenter is created together with the content view; the lifecycle calls below use
        // it without a null check, so init must have run before resume.
        mPresenter = new SkinPresenter(this);
        mPresenter.init();
    }

    @Override
    public void setPresenter(SkinContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return mContext;
    }


    @Override
    public void onResume() {
        // The presenter is notified before the base class handles resume.
        mPresenter.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mPresenter.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // After this, getContext returns null, including for anything the presenter does during
        // its own teardown.
        mContext = null;
        mPresenter.onDestroyPresenter();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter can survive the view on a retained fragment, so its cache is cleared
        // whenever the view goes away.
        if (mSkinAdapter != null) {
            mSkinAdapter.clearCache();
        }
    }

    @Override
    public void onClickListener(int positon) {
        // Passes the list the grid currently shows, so clickItem's position refers to that list;
        // without an adapter, only the position is sent.
        if (mSkinAdapter != null) {
            mPresenter.setSkinBeanList(mSkinAdapter.getDataList());
        }
        mPresenter.clickItem(positon);

    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void showDialog(boolean isHide) {
        showLoadingDialog(isHide);
    }

    @Override
    public void setShowDataList(List<DesktopResBean> skinBeanList) {
        // A new list or a recreated grid view gets a fresh adapter; the same list on the same grid
        // only refreshes it.
        if (mSkinAdapter == null || mGridView.getAdapter() != mSkinAdapter
                || mSkinAdapter.getDataList() != skinBeanList) {
            mSkinAdapter = new SkinAdapter(mContext, skinBeanList, this);
            mGridView.setAdapter(mSkinAdapter);
        }else{
            mSkinAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateBean() {
        // Must only be called after setShowDataList has created an adapter, because mSkinAdapter
        // is not checked for null here.
        mSkinAdapter.notifyDataSetChanged();
    }
}
