/*
 * Shows one of two child fragments inside this fragment, switched from a two-tab strip that
 * replaces the hidden base header. Each child is created and attached the first time its tab is
 * shown; after that, switching tabs only changes which container and indicator line are visible.
 * The mIsCityAdded and mIsDiscoveryAdded flags record which children have been attached. Lifecycle
 * calls, permission results and theme refreshes are passed on only to attached children. The city
 * tab is selected while the content view is built, so the city child is always attached first.
 */
package com.syvero.toon.business.homepageround.view;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.discovery.view.DiscoveryHomeMCFragment;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ThemeUtil;

import java.util.List;

/**
 * 智慧城市：我城 、发现tab 切换
 */
public class SmartCityFragment extends BaseFragment {
    private RelativeLayout mCityTitleParent;//城市头父布局
    private RelativeLayout mDiscoveryTitleParent;//发现头父布局
    private RelativeLayout mCityContent;//城市容器
    private RelativeLayout mDiscoveryContent;//发现容器
    private TextView mCityTitle;//城市切换
    private TextView mDiscoveryTitle;//发现切换
    private View mCityLine;//城市指示线
    private View mDiscoveryLine;//发现指示线

    /**
     * Created once and kept, so later forwarding always reaches the same instance.
     */
    private MCNewHomePageFragment mCityFragment;
    private DiscoveryHomeMCFragment mDiscoveryFragment;

    /**
     * Both flags start false, are set true only after a commit, and are never reset here; they
     * gate both lazy attaching and every forwarding call below.
     */
    private boolean mIsCityAdded = false;//城市是否已经加载
    private boolean mIsDiscoveryAdded = false;//发现是否已经加载
    private LinearLayout mTitleBg;

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        // The title is left empty and the header hidden, because the tab strip in the content
        // layout serves as the header.
        Header.Builder mBuilder = new Header.Builder(getActivity(), container);
        mBuilder.setTitle("");
        Header mHeader = mBuilder.build();
        mHeader.hideHeader();
        return mHeader;
    }

    @Override
    protected View onCreateContentView() {
        // On API 19 and later the base class's mViewTop is made visible above the content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mViewTop.setVisibility(View.VISIBLE);
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_smart_city_view, null);
        mTitleBg = (LinearLayout) view.findViewById(R.id.smart_city_title_bg);
        mCityTitleParent = (RelativeLayout) view.findViewById(R.id.smart_city_city_title_parent);
        mDiscoveryTitleParent = (RelativeLayout) view.findViewById(R.id.smart_city_discovery_title_parent);
        mCityLine = view.findViewById(R.id.smart_city_city_title_line);
        mDiscoveryLine = view.findViewById(R.id.smart_city_discovery_title_line);
        mCityContent = (RelativeLayout) view.findViewById(R.id.smart_city_content_city);
        mDiscoveryContent = (RelativeLayout) view.findViewById(R.id.smart_city_content_discovery);
        mCityTitle = (TextView) view.findViewById(R.id.smart_city_city_title);
        mDiscoveryTitle = (TextView) view.findViewById(R.id.smart_city_discovery_title);

        // Both lines get the theme colour now; changeSkin applies it again on every onShow.
        mCityLine.setBackgroundColor(ThemeUtil.getTitleBarLeftTxtColor());
        mDiscoveryLine.setBackgroundColor(ThemeUtil.getTitleBarLeftTxtColor());

        // Must run after the lookups above, because showCityHead changes mCityLine and the content
        // containers.
        initFragment();
        initData();

        return view;
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        // The city tab is the default selection.
        showCity();
    }

    /**
     * 显示城市
     */
    private void showCity() {
        //顶部选择样式修改
        showCityHead();
        //内容
        if (!mIsCityAdded) {
            //加载数据
            initCityInfo();
        }
    }

    /**
     * 显示发现
     */
    private void showDiscovery() {
        //顶部选择样式修改
        showDiscoveryHead();
        //内容
        if (!mIsDiscoveryAdded) {
            //加载数据
            initDiscoveryInfo();
        }
    }

    /**
     * 我城fragment
     */
    private void initCityInfo() {
        // replace removes whatever sits in the container and adds the child; commit is
        // asynchronous, so the flag is set before the child is actually attached.
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (mCityFragment == null) {
            mCityFragment = new MCNewHomePageFragment();
        }
        transaction.replace(R.id.smart_city_content_city, mCityFragment);
        transaction.commit();
        mIsCityAdded = true;

    }

    /**
     * 发现fragment
     */
    private void initDiscoveryInfo() {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (mDiscoveryFragment == null) {
            mDiscoveryFragment = new DiscoveryHomeMCFragment();
        }
        transaction.replace(R.id.smart_city_content_discovery, mDiscoveryFragment);
        transaction.commit();
        mIsDiscoveryAdded = true;
    }

    /**
     * Both tabs route through the throttled listener's onClickBack to the same show methods that
     * initFragment uses.
     */
    private void initData() {
        mCityTitleParent.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                showCity();
            }
        });
        mDiscoveryTitleParent.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                showDiscovery();
            }
        });
    }

    /**
     * Only the discovery child is given onResume; the city child is not.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mIsDiscoveryAdded && mDiscoveryFragment != null) {
            mDiscoveryFragment.onResume();
        }
    }

    /**
     * The theme is reapplied before the children are told, discovery first and then city.
     */
    @Override
    protected void onShow() {
        super.onShow();
        changeSkin();
        if (mIsDiscoveryAdded && mDiscoveryFragment != null) {
            mDiscoveryFragment.onShow();
        }
        if (mIsCityAdded && mCityFragment!= null){
            mCityFragment.onShow();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (mIsDiscoveryAdded && mDiscoveryFragment != null) {
            mDiscoveryFragment.onStop();
        }
        if (mIsCityAdded && mCityFragment!= null){
            mCityFragment.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mIsDiscoveryAdded && mDiscoveryFragment != null) {
            mDiscoveryFragment.onDestroy();
        }
        if (mIsCityAdded && mCityFragment!= null){
            mCityFragment.onDestroy();
        }

    }

    /**
     * 换肤
     */
    private void changeSkin() {
        if (mTitleBg != null) {
            mTitleBg.setBackgroundColor(ThemeUtil.getTitleBgColor());
        }
        if (mCityTitle != null) {
            mCityTitle.setTextColor(ThemeUtil.getTitleTxtColor());
        }
        if (mDiscoveryTitle != null) {
            mDiscoveryTitle.setTextColor(ThemeUtil.getTitleTxtColor());
        }
        if (mCityLine != null) {
            mCityLine.setBackgroundColor(ThemeUtil.getTitleBarLeftTxtColor());
        }
        if (mDiscoveryLine != null) {
            mDiscoveryLine.setBackgroundColor(ThemeUtil.getTitleBarLeftTxtColor());
        }
    }

    /**
     * 选择发现HEAD样式
     */
    private void showDiscoveryHead() {
        // INVISIBLE keeps the unselected line's space so the tabs don't shift, while GONE removes
        // the hidden container from layout.
        mCityLine.setVisibility(View.INVISIBLE);
        mDiscoveryLine.setVisibility(View.VISIBLE);
        mCityContent.setVisibility(View.GONE);
        mDiscoveryContent.setVisibility(View.VISIBLE);
    }

    /**
     * 选择城市HEAD样式
     */
    private void showCityHead() {
        mCityLine.setVisibility(View.VISIBLE);
        mDiscoveryLine.setVisibility(View.INVISIBLE);
        mCityContent.setVisibility(View.VISIBLE);
        mDiscoveryContent.setVisibility(View.GONE);
    }

    /**
     * Permission results go to every attached child, which lets each one filter for the
     * permissions it asked for.
     */
    @Override
    public void onPermissionGranted(List<String> permissions) {
        super.onPermissionGranted(permissions);
        if (mIsDiscoveryAdded && mDiscoveryFragment != null) {
            mDiscoveryFragment.onPermissionGranted(permissions);
        }
        if (mIsCityAdded && mCityFragment != null) {
            mCityFragment.onPermissionGranted(permissions);
        }
    }

    @Override
    public void onPermissionDenied(List<String> permissions) {
        super.onPermissionDenied(permissions);
        if (mIsDiscoveryAdded && mDiscoveryFragment != null) {
            mDiscoveryFragment.onPermissionDenied(permissions);
        }
        if (mIsCityAdded && mCityFragment != null) {
            mCityFragment.onPermissionDenied(permissions);
        }
    }

    /**
     * Activity results reach only the city child.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mIsCityAdded && mCityFragment != null) {
            mCityFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
