/*
 * Runs the search entry screen. On creation it joins the user's card feed ids into a comma list
 * and asks the model for the search categories of the intent's scene, then shows them or an empty
 * state. Checking a category stores it in searchType and pushes the blank fragment onto the back
 * stack, and the back-stack listener animates the search box narrower or wider through self-posted
 * handler messages. Typed text goes through the presenter to a suggestion drop-down. Submitting a
 * keyword or picking a suggestion opens the all-category result screen, or the single-category one
 * when a category is chosen.
 */
package com.syvero.toon.business.search.view;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.search.bean.SearchPromptOutput;
import com.syvero.toon.business.search.bean.SearchTypeBean;
import com.syvero.toon.business.search.bean.SearchTypeInput;
import com.syvero.toon.business.search.contract.SearchAdditionalContract;
import com.syvero.toon.business.search.model.SearchModel;
import com.syvero.toon.business.search.out.OutSetting;
import com.syvero.toon.business.search.presenter.SearchPromptPresenter;
import com.syvero.toon.business.search.util.BuriedPointUtil;
import com.syvero.toon.business.search.util.OnClickListenerThrottle;
import com.syvero.toon.business.search.util.SearchUtil;
import com.syvero.toon.business.search.util.SimpleHandler;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.ToonApplication;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.core.utils.NetWorkUtils;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.ToonMetaData;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SearchActivity extends BaseTitleActivity implements SimpleHandler.ISimpleHandler {

    private SearchEditText discoverySearchEditText;
    private SearchTypeView searchTypeView;
    private ImageView img_back;
    private String searchKey, searchType;
    private FragmentManager fragmentManager;
    private SearchBlankViewFragment searchBlankViewFragment;
    private View frameView, emptyView;
    private TextView emtyTv;
    private ImageView emtyImag;
    private FragmentTransaction ft;
    /**
     * Holds the category request so onDestroy can unsubscribe it and stop late results from
     * reaching views that are already released.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    /**
     * allType is the comma-joined list of every category code, set in showSearchTypeResult; scene
     * comes from the intent; myFeedId is the comma-joined list of the user's card feed ids.
     */
    private String allType, scene, myFeedId;
    private SearchAdditionalContract.presenter presenter;
    private SearchPromptView searchPromptView;


    @Override
    public Header onCreateHeader(RelativeLayout container) {
        // The title bar is hidden because the inflated layout supplies its own back icon and
        // cancel button.
        container.setVisibility(View.GONE);
        return new Header.Builder(this, container).build();

    }

    @Override
    public View onCreateContentView() {
        View view = getLayoutInflater().inflate(R.layout.search_activity_search, container, false);
        discoverySearchEditText = (SearchEditText) view.findViewById(R.id.searchNode);
        img_back = (ImageView) view.findViewById(R.id.img_back);
        if (ToonMetaData.TOON_APP_TYPE == 102 || ToonMetaData.TOON_APP_TYPE == 105) {
            img_back.setImageDrawable(ThemeUtil.getDrawableWithColor("icon_circle_back", "search_back"));
        }
        // The back icon pops the category fragment off the back stack, which returns the screen to
        // the category list.
        img_back.setOnClickListener(new OnClickListenerThrottle() {

            @Override
            public void onClickBack(View v) {
                changeSearchTypeView();
            }
        });
        discoverySearchEditText.setOnSearchListener(onSearchListener);
        view.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                discoverySearchEditText.hideSoftInput();
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The presenter is built before the text hook is installed, since that hook calls
        // presenter.getSearchPrompt.
        initAdditionalPresenter();
        initEditInputPrompt();
        searchTypeView = (SearchTypeView) view.findViewById(R.id.searchType);
        frameView = view.findViewById(R.id.frame);
        emptyView = view.findViewById(R.id.empty);
        emtyTv = (TextView) view.findViewById(R.id.tv_empty);
        emtyImag = (ImageView) view.findViewById(R.id.img_empty);
        // A single fragment instance is reused for every category that is pushed.
        searchBlankViewFragment = new SearchBlankViewFragment();

        fragmentManager = getSupportFragmentManager();
        // A count of 1 means a category fragment is showing, so the box shrinks to make room for
        // the back icon. A count of 0 means the list is back, so searchType is cleared and the box
        // widens again.
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (fragmentManager.getBackStackEntryCount() == 1) {
                    showBackSearchTypeBtn();
                } else if (fragmentManager.getBackStackEntryCount() == 0) {
                    searchType = null;
                    hideBackSearchTypeBtn();
                }
            }
        });
        // The box starts at full screen width and can shrink to 36dp less. For example, if
        // dp2px(36) is 108 on a 1080 px screen, the minimum is 972.
        layoutParams = (RelativeLayout.LayoutParams) discoverySearchEditText.getLayoutParams();
        searchEditMaxWidth = ScreenUtil.widthPixels;
        searchEditMinWidth = searchEditMaxWidth - ScreenUtil.dp2px(36.0F);
        layoutParams.width = searchEditMaxWidth;
        scene = getIntent().getStringExtra("scene");
        // myFeedId is still null on first creation, so the ids are always joined here, with no
        // trailing comma: [a, b, c] becomes "a,b,c", and an empty list gives "".
        if (TextUtils.isEmpty(myFeedId)) {
            List<String> list = FeedCardProvider.getInstance().getAllMyCardFeedIds();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i));
                if (i < list.size() - 1) {
                    sb.append(",");
                }
            }
            myFeedId = sb.toString();
        }
        // A null scene extra goes straight to empty state 3.
        getSearchType(scene);
        return view;
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    RelativeLayout.LayoutParams layoutParams;
    int searchEditMaxWidth;
    int searchEditMinWidth;

    /**
     * Shrinks the box 10 px per step and clamps at the minimum, then posts message 1 after 10 ms;
     * handleMessage calls back here until the minimum is reached. A 108 px gap takes 11 steps: ten
     * of 10 px and one clamped 8 px step.
     */
    void showBackSearchTypeBtn() {
        if (layoutParams.width > searchEditMinWidth) {
            layoutParams.width -= 10;
            if (layoutParams.width < searchEditMinWidth) {
                layoutParams.width = searchEditMinWidth;
            }
            discoverySearchEditText.setLayoutParams(layoutParams);
            simpleHandler.sendEmptyMessageDelayed(1, 10);
        }

    }

    /**
     * Mirrors the shrink: it grows 10 px per step, clamps at the maximum and re-posts message 2
     * until full width is reached.
     */
    void hideBackSearchTypeBtn() {
        if (layoutParams.width < searchEditMaxWidth) {
            layoutParams.width += 10;
            if (layoutParams.width > searchEditMaxWidth) {
                layoutParams.width = searchEditMaxWidth;
            }
            discoverySearchEditText.setLayoutParams(layoutParams);
            simpleHandler.sendEmptyMessageDelayed(2, 10);
        }
    }

    /**
     * 返回到搜索类别
     */
    private void changeSearchTypeView() {
        // Clears searchType at once, so a search made before the back-stack listener fires already
        // covers every category.
        searchType = null;
        fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStack();
    }

    /**
     * 切换到指定搜索类别
     *
     * @param type 类别
     */
    private void changeSearchTypeView(String type) {
        // searchType is set before the commit, so a keyword submitted during the transition
        // already goes to the single-category result screen.
        searchType = type;
        fragmentManager = getSupportFragmentManager();
        ft = fragmentManager.beginTransaction();
        // The same push-right pair is used for enter, exit and both pop directions.
        ft.setCustomAnimations(R.anim.basic_push_right_in, R.anim.basic_push_right_out,
                R.anim.basic_push_right_in, R.anim.basic_push_right_out);

        ft.replace(R.id.content, searchBlankViewFragment);
        // The back-stack entry lets system back or the back icon return to the list, and it drives
        // the width listener.
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Ignores null, empty and whitespace-only keywords, and trims the rest. With no category
     * chosen it searches every code in allType; otherwise it searches the chosen type. Both
     * branches record a tracking event with scene, type and keyword.
     */
    private SearchEditText.OnSearchListener onSearchListener = new SearchEditText.OnSearchListener() {
        @Override
        public void onSearch(String keyword) {
            if (!TextUtils.isEmpty(keyword)) {
                searchKey = keyword.trim();
                if (!TextUtils.isEmpty(searchKey)) {
                    discoverySearchEditText.hideSoftInput();
                    if (searchType == null) {
                        SearchUtil.openMoreTypeResultActivity(SearchActivity.this, searchKey, allType, scene, myFeedId);
                        BuriedPointUtil.sensorsDataBuried(scene, allType, searchKey);
                    } else {
                        SearchUtil.openOneTypeResultActivity(SearchActivity.this, searchKey, searchType, scene, myFeedId);
                        BuriedPointUtil.sensorsDataBuried(scene, searchType, searchKey);
                    }
                }
            }
        }
    };

    /**
     * Delivers delayed messages back to handleMessage, where ids 1 and 2 are the shrink and grow
     * steps of the search-box animation.
     */
    SimpleHandler<SearchActivity> simpleHandler = new SimpleHandler<>(this);

    @Override
    public void handleMessage(int msgId, Object object) {
        switch (msgId) {
            case 1:
                showBackSearchTypeBtn();
                break;
            case 2:
                hideBackSearchTypeBtn();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases views and state, cancels the request, dismisses the suggestion popup, destroys
        // the presenter and clears the shared search settings and type names.
        discoverySearchEditText = null;
        if (searchTypeView != null) {
            searchTypeView.destroy();
            searchTypeView = null;
        }
        img_back = null;
        searchKey = null;
        searchType = null;
        fragmentManager = null;
        searchBlankViewFragment = null;
        ft = null;
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
        if (searchPromptView != null && searchPromptView.isShowing()) {
            searchPromptView.dismiss();
        }
        searchPromptView = null;
        if (presenter != null) presenter.onDestroyPresenter();
        OutSetting.getInstance().clean();
        SearchUtil.cleanTypeName();

    }

    /**
     * 获取搜索的类别
     *
     * @param searchType
     */
    private void getSearchType(String searchType) {
        // When offline, it shows empty state 1 and never makes the request.
        if (!NetWorkUtils.isNetworkAvailable(ToonApplication.getInstance())) {
            showEmpty(1);
            return;
        }
        if (searchType != null) {
            // The loading dialog stays until onNext or onError dismisses it. The isFinishing
            // guards skip those view updates when the screen is already closing.
            showLoadingDialog(true);
            Observable<List<SearchTypeBean>> observable = new SearchModel().getSearchType(new SearchTypeInput(searchType, myFeedId));
            // The request runs on the io scheduler and its results are delivered on the main
            // thread, where views can be touched.
            Subscription subscription = observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<SearchTypeBean>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (!isFinishing()) {
                                dismissLoadingDialog();
                                showEmpty(2);

                            }
                        }

                        @Override
                        public void onNext(List<SearchTypeBean> output) {
                            if (!isFinishing()) {
                                dismissLoadingDialog();
                                showSearchTypeResult(output);
                            }

                        }
                    });
            compositeSubscription.add(subscription);
        } else {
            showEmpty(3);
        }
    }

    /**
     * 获取搜索类别结果
     *
     * @param SearchTypes
     */
    private void showSearchTypeResult(List<SearchTypeBean> SearchTypes) {
        // A null or empty list shows empty state 2. Otherwise the codes are joined, so codes A and
        // B give allType "A,B".
        if (SearchTypes == null || SearchTypes.size() == 0) {
            showEmpty(2);
        } else {
            emptyView.setVisibility(View.GONE);
            frameView.setVisibility(View.VISIBLE);
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < SearchTypes.size(); i++) {
                stringBuilder.append(SearchTypes.get(i).getCode());
                if (i != SearchTypes.size() - 1) stringBuilder.append(",");
            }
            allType = stringBuilder.toString();
            searchTypeView.setSearchTypeBeanArrayList(SearchTypes);
            // Checking a category pushes the blank fragment, with that category name as the new
            // searchType.
            searchTypeView.setSearchTypeChecked(new SearchTypeView.ISearchTypeChecked() {
                @Override
                public void onSearchTypeChecked(String typeName) {
                    changeSearchTypeView(typeName);
                }
            });
        }
    }

    /**
     * Hides the content frame, search box and back icon, then picks an image and text. Code 1
     * means no network; codes 2 and 3 mean no results. Any other code keeps img at 0 and returns
     * early, leaving the previous image and text.
     */
    private void showEmpty(int errocode) {
        int img = 0, tip = 0;
        emptyView.setVisibility(View.VISIBLE);
        frameView.setVisibility(View.GONE);
        discoverySearchEditText.setVisibility(View.GONE);
        img_back.setVisibility(View.GONE);
        switch (errocode) {
            case 1:
                img = R.drawable.icon_empty_non_net;
                tip = R.string.socia_vicinity_net_error;
                break;
            case 2:
            case 3:
                img = R.drawable.icon_empty_search;
                tip = R.string.search__no_err_;
                break;

        }
        if (img == 0 || tip == 0) return;
        emtyTv.setText(getString(tip));
        emtyImag.setImageResource(img);
    }

    private void initAdditionalPresenter() {
        // A non-empty keyword recommendation list fills the drop-down; an empty one hides it.
        presenter = new SearchPromptPresenter(new SearchPromptPresenter.SearchPromptPresenterCallBack() {
            @Override
            public void getData(SearchPromptOutput data) {
                if (data.getKeywordRecommend().size() > 0) {
                    showEditPrompt(data.getKeywordRecommend());
                } else {
                    hideEditPrompt();
                }
            }
        });
    }

    private void initEditInputPrompt() {
        // Non-empty trimmed input asks for suggestions in the current category, falling back to
        // scene when none is chosen. Empty input hides the popup.
        discoverySearchEditText.setSearchPrompt(new SearchAdditionalContract.SearchPrompt() {
            @Override
            public void getEditInput(String input) {
                if (input.length() > 0) {
                    String type = searchType;
                    if (TextUtils.isEmpty(type)) {
                        type = scene;
                    }
                    presenter.getSearchPrompt(input, type);
                } else {
                    hideEditPrompt();
                }
            }
        });
    }

    private void showEditPrompt(List<String> data) {
        // The popup is created once and reused. Clicking an item searches the trimmed text the
        // same way as submitting it.
        if (searchPromptView == null) {
            searchPromptView = new SearchPromptView(this);
            searchPromptView.setmOnItemClickListener(new SearchPromptView.OnItemClickListener() {
                @Override
                public void onItemClick(String result) {
                    discoverySearchEditText.hideSoftInput();
                    if (searchType == null) {
                        SearchUtil.openMoreTypeResultActivity(SearchActivity.this, result.trim(),
                                allType, scene, myFeedId);
                        BuriedPointUtil.sensorsDataBuried(scene, allType, result.trim());
                    } else {
                        SearchUtil.openOneTypeResultActivity(SearchActivity.this, result.trim(),
                                searchType, scene, myFeedId);
                        BuriedPointUtil.sensorsDataBuried(scene, searchType, result.trim());
                    }
                }
            });

        }
        // The data is refreshed on every call, but the popup is only anchored under the search box
        // when it isn't already showing and has items.
        searchPromptView.setData(data);
        if (!searchPromptView.isShowing() && data.size() > 0) {
            searchPromptView.showAsDropDown(discoverySearchEditText, 0, 0);
        }
    }

    private void hideEditPrompt() {
        // Dismisses only a popup that exists and is showing, so it can be called freely.
        if (searchPromptView != null && searchPromptView.isShowing()) {
            searchPromptView.dismiss();
        }
    }
}
