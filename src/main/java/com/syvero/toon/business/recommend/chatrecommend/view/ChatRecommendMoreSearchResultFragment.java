/*
 * A fragment that lists every search result of one data type for a keyword passed in the
 * arguments. onCreateHeader builds the presenter and stores dataType and searchKey.
 * onCreateContentView then requests the load with them, so the header must be created first. The
 * presenter replies through showAllData, and row clicks hand the whole adapter and the position
 * back to the presenter.
 */
package com.syvero.toon.business.recommend.chatrecommend.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.recommend.R;
import com.syvero.toon.business.recommend.chatrecommend.adapter.ChatRecommendSearchResultAdapter;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendSearchBean;
import com.syvero.toon.business.recommend.chatrecommend.contract.ChatRecommendMoreSearchResultContract;
import com.syvero.toon.business.recommend.chatrecommend.presenter.ChatRecommendMoreSearchResultPresenter;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonPauseOnScrollListener;

import java.util.List;

/**
 * 搜索结果更多
 */
@NBSInstrumented
public class ChatRecommendMoreSearchResultFragment extends BaseFragment implements ChatRecommendMoreSearchResultContract.View, AdapterView.OnItemClickListener {

    private ListView searchResultListView;
    private String mSearchKey;
    private String mDataType;
    private ChatRecommendSearchResultAdapter mAdapter;
    private ChatRecommendMoreSearchResultContract.Presenter mPresenter;

    @Override
    public void setPresenter(ChatRecommendMoreSearchResultContract.Presenter presenter) {

    }

    @Override
    protected Header onCreateHeader(RelativeLayout container) {

        // Created during header setup because onCreateContentView calls loadData on it straight
        // away.
        mPresenter = new ChatRecommendMoreSearchResultPresenter(this);
        if (getArguments() != null) {
            mDataType = getArguments().getString("dataType");
            mSearchKey = getArguments().getString("searchKey");
            int chatType = getArguments().getInt("chatType", 0);
            String myFeedId = getArguments().getString("myFeedId");
            String talker = getArguments().getString("talker");
            // Without arguments, dataType and searchKey stay null and are passed to loadData as
            // null.
            mPresenter.init(chatType, myFeedId, talker);
        }
        Header.Builder builder = new Header.Builder(getActivity(), container);
        builder.setTitle(R.string.chat_recommend_serach_result);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Back closes the whole host activity instead of popping the fragment.
                getActivity().finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return builder.build();
    }

    private void loadData(String dataType, String currentSearchKey) {
        mPresenter.loadData(dataType, currentSearchKey);
    }

    @Override
    protected View onCreateContentView() {
        View mView = View.inflate(getActivity(), R.layout.chat_recommend_fragment_search_result_view, null);
        searchResultListView = (ListView) mView.findViewById(R.id.lv_search_result);
        // Image loading pauses while the list scrolls; the two true flags are the listener's own
        // settings.
        searchResultListView.setOnScrollListener(new ToonPauseOnScrollListener(ToonImageLoader.getInstance(), true, true));
        searchResultListView.setOnItemClickListener(this);
        // The list and click listener are wired before the load so the results have somewhere to
        // go.
        loadData(mDataType, mSearchKey);
        return mView;
    }

    @Override
    public void showAllData(List<ChatRecommendSearchBean> datas, String keySearch) {
        // The first result set creates the adapter; later sets replace its data. The keyword is
        // always applied before the list redraws.
        if (mAdapter == null) {
            mAdapter = new ChatRecommendSearchResultAdapter(getActivity(), datas, new ChatRecommendSearchResultAdapter.SearchItemViewType());
            mAdapter.setKeySearch(keySearch);
            searchResultListView.setAdapter(mAdapter);
        } else {
            mAdapter.setKeySearch(keySearch);
            mAdapter.notifyDataSetChanged(datas);
        }
    }

    @Override
    public Context getContext() {
        // Returns the host activity as the context.
        return getActivity();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The presenter gets the adapter rather than the row item and looks the row up itself.
        mPresenter.setOnItemClick(mAdapter, position);
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed once and nulled so it cannot be destroyed twice.
        mAdapter = null;
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
