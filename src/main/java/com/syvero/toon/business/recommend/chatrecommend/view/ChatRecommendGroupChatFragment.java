/*
 * A fragment that lists group chats and lets the user narrow them by a card chosen from a header
 * panel, or by typing a search keyword. onCreateHeader creates the presenter and reads the
 * fragment arguments. onCreateContentView then uses those values to draw the card icon and request
 * the first load, so the header must be built before the content view. Search text goes through a
 * PublishSubject with a 200 ms debounce, and the last keyword reaches the presenter on the main
 * thread together with currentFeedId. The presenter answers through the view callbacks, which show
 * exactly one of three views: the main list, the search result list or the empty page.
 */
package com.syvero.toon.business.recommend.chatrecommend.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.recommend.R;
import com.syvero.toon.business.recommend.chatrecommend.adapter.ChatRecommendGroupChatAdapter;
import com.syvero.toon.business.recommend.chatrecommend.adapter.ChatRecommendSearchResultAdapter;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendFeedGroupChat;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendSearchBean;
import com.syvero.toon.business.recommend.chatrecommend.contract.ChatRecommendGroupChatContract;
import com.syvero.toon.business.recommend.chatrecommend.presenter.ChatRecommendGroupChatPresenter;
import com.syvero.toon.business.recommend.chatrecommend.router.ChatRecommendCardModuleRouter;
import com.syvero.toon.business.recommend.chatrecommend.router.ChatRecommendFeedModuleRouter;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.TitleBarIconView;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonPauseOnScrollListener;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

@NBSInstrumented
public class ChatRecommendGroupChatFragment extends BaseFragment implements ChatRecommendGroupChatContract.View,
        View.OnClickListener {

    /**
     * Root view group; its intercept listener closes the soft keyboard whenever it sees a touch.
     */
    private ChatRecommendViewGroup contactChatViewGroup;
    /**
     * Search hint and edit box take turns: the box stays GONE until the hint is clicked, and then
     * the hint is hidden.
     */
    private LinearLayout mSearch;
    private EditText mSearchEditView;
    private View mEmpty;
    private ListView mListView;
    private ListView mSearchResultListView;
    /**
     * Both adapters are created on the first data callback and reused afterwards, so item clicks
     * check them for null.
     */
    private ChatRecommendGroupChatAdapter mAdapter;
    private ChatRecommendSearchResultAdapter mSearchAdapter;

    /**
     * Selected card id; empty means no card. It drives the header icon, every load and search
     * call, and finishPage. If the arguments lack "feedId" it can become null, which
     * TextUtils.isEmpty treats like empty.
     */
    private String currentFeedId = "";
    private ChatRecommendGroupChatContract.Presenter mPresenter;
    /**
     * A panel result whose feed id equals this value leaves the selection unchanged.
     */
    private String noChoose = "-100";//没选择
    /**
     * PublishSubject only emits to current subscribers, so delaySearch must subscribe before any
     * keyword is pushed.
     */
    private PublishSubject<String> mSubject = PublishSubject.create();

    @Override
    public void setPresenter(ChatRecommendGroupChatContract.Presenter presenter) {

    }

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        // Created here rather than in onCreateContentView because the content view calls
        // mPresenter.loadData right away.
        mPresenter = new ChatRecommendGroupChatPresenter(this);
        if (getArguments() != null) {
            currentFeedId = getArguments().getString("feedId");
            // chatType defaults to 0 when absent; the presenter is initialised only when arguments
            // exist.
            int chatType = getArguments().getInt("chatType", 0);
            String myFeedId = getArguments().getString("myFeedId");
            String talker = getArguments().getString("talker");
            mPresenter.init(chatType, myFeedId, talker);
        }

        Header.Builder builder = new Header.Builder(getActivity(), container);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Same exit path as onBackPress: the presenter is told which card was active when
                // the page closes.
                mPresenter.finishPage(currentFeedId);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        builder.setTitle(getActivity().getResources().getString(R.string.chat_recommend_chat_group_chat));
        // Runs when the right item is created; with no card chosen it puts the themed
        // icon_common_all drawable on the item.
        Header.ItemDecor<Header.TextIconItemHolder> headerItemDecor = new Header.ItemDecor<Header.TextIconItemHolder>() {
            @Override
            public void decorate(Header.TextIconItemHolder itemHolder) {
                if (TextUtils.isEmpty(currentFeedId)) {
                    itemHolder.setIcon(ThemeUtil.getDrawableWithColor("icon_common_all", "title_bar_left_icon_color"));
                }
            }
        };
        // 最右侧按钮
        builder.addRightItem(1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Marked expanded while the card panel is open; the panel callback
                        // collapses it again once a feed comes back.
                        mHeader.getRightItemHolder(1).setExpand(true);
                        switchCard(v);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }, headerItemDecor,
                R.drawable.icon_recommend_card_all, null,
                TitleBarIconView.Shape.RoundRect, true, false, true, false);
        return builder.build();
    }


    @Override
    protected View onCreateContentView() {

        View view = View.inflate(getActivity(), R.layout.chat_recommend_fragment_group_chat, null);
        contactChatViewGroup = (ChatRecommendViewGroup) view.findViewById(R.id.contact_chat_group);
        mSearch = (LinearLayout) view.findViewById(R.id.search_hint_view_send_chat);
        mSearchEditView = (EditText) view.findViewById(R.id.search_input_et_send_chat);
        mSearchEditView.setVisibility(View.GONE);
        mEmpty = view.findViewById(R.id.empty_page);
        mListView = (ListView) view.findViewById(R.id.lv_send_group_chat);
        mSearchResultListView = (ListView) view.findViewById(R.id.lv_send_group_search_chat);
        // Draws the card icon for the id read from the arguments, then asks the presenter for that
        // card's group chats.
        showCardView();
        getCardData(currentFeedId);
        setListener();
        return view;
    }

    private void getCardData(String feedId) {
        mPresenter.loadData(feedId);
    }

    private void setListener() {
        // Subscribes the debounce pipeline before the text watcher below can push keywords into
        // the subject.
        delaySearch();
        mSearch.setOnClickListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(itemView, position, this);
                if (mAdapter != null) {
                    ChatRecommendFeedGroupChat mFeed = (ChatRecommendFeedGroupChat) mAdapter.getItem(position);
                    // The presenter receives the list item together with its position.
                    mPresenter.setOnItemClick(mFeed, position);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        mListView.setOnScrollListener(new ToonPauseOnScrollListener(ToonImageLoader.getInstance(), true, true));
        mSearchResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                if (mSearchAdapter != null) {
                    ChatRecommendSearchBean searchBean = (ChatRecommendSearchBean) mSearchAdapter.getItem(position);
                    // Search rows wrap a payload object; rows whose payload is null are ignored,
                    // and the presenter receives the unwrapped payload.
                    Object obj = searchBean.getObject();
                    if (obj != null) {
                        mPresenter.setOnItemClick(obj, position);
                    }
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        mSearchResultListView.setOnScrollListener(new ToonPauseOnScrollListener(ToonImageLoader.getInstance(), true, true));
        mSearchEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME search key only hides the keyboard, because searching already follows
                // every text change. Returning false leaves the default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SysUtils.dismissKeyBoard(getActivity());
                }
                return false;
            }
        });
        mSearchEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int startPosition, int beforeSize, int countSize) {
            }

            @Override
            public void onTextChanged(CharSequence s, int startPosition, int beforeSize, int countSize) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed and an empty box sends "", so the presenter also sees
                // cleared input. For example, "  ab " sends "ab" and "   " sends "".
                if (!TextUtils.isEmpty(s)) {
                    queryWithRxJava(s.toString().trim());
                } else {
                    queryWithRxJava("");
                }
            }
        });
        contactChatViewGroup.setInterceptTouchListener(new ChatRecommendViewGroup.InterceptTouchListener() {
            @Override
            public boolean setInterceptTouchListener(MotionEvent event) {
                SysUtils.dismissKeyBoard(getActivity());
                return false;
            }
        });
    }

    private void delaySearch() {
        // Only a keyword followed by a 200 ms pause passes. Typing "a", "ab", "abc" with gaps
        // under 200 ms delivers just "abc". Debounce emits on the computation scheduler, so
        // observeOn moves the call to the main thread before the presenter touches views.
        mSubject.debounce(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<String>() {
            @Override
            public void call(String keyword) {
                // onDestroy nulls the presenter while this subscription can still deliver a
                // pending keyword, hence the check.
                if (mPresenter != null) {
                    mPresenter.setAddTextChangedListener(keyword, currentFeedId);
                }
            }
        }).subscribe();
    }

    private void queryWithRxJava(String keyword) {
        mSubject.onNext(keyword);
    }

    private void switchCard(View view) {
        // The panel is anchored to the clicked item's parent view and told which card is current.
        CPromise promise = new ChatRecommendCardModuleRouter().openCardsListPanel(getActivity(), (View) view.getParent(), currentFeedId);
        promise.call(new Resolve<TNPFeed>() {
            @Override
            public void call(TNPFeed feed) {
                // A null result returns before the expand flag is reset.
                if (feed == null) {
                    return;
                }
                mHeader.getRightItemHolder(1).setExpand(false);
                // Mapping example: the noChoose id changes nothing, "-1" becomes "", and any other
                // id is used as is. The header and list reload only when the mapped id differs, so
                // choosing "-1" while already at "" does nothing.
                if (!noChoose.equals(feed.getFeedId())) {
                    String newFeedId;
                    if ("-1".equals(feed.getFeedId())) {
                        newFeedId = "";
                    } else {
                        newFeedId = feed.getFeedId();
                    }

                    if (!TextUtils.equals(newFeedId, currentFeedId)) {
                        currentFeedId = newFeedId;
                        showCardView();
                        mPresenter.loadData(currentFeedId);
                    }
                }
            }
        });
    }

    /**
     * 设置卡片
     */
    public void showCardView() {
        // Returns quietly if the header or its right item or icon is not available yet, leaving
        // the icon unchanged.
        if (mHeader == null || mHeader.getRightItemHolder(1) == null
                || mHeader.getRightItemHolder(1).getIconView() == null) {
            return;
        }

        if (TextUtils.isEmpty(currentFeedId)) {
            mHeader.getRightItemHolder(1).setIconShape(TitleBarIconView.Shape.RoundRect);
            mHeader.getRightItemHolder(1).setIcon(ThemeUtil.getDrawableWithColor("icon_recommend_card_all",
                    "title_bar_left_icon_color"));
        } else {
            // Ids starting with "o_" or "s_" get a rounded-square icon; all other ids get a
            // circle.
            if (currentFeedId.startsWith("o_") || currentFeedId.startsWith("s_")) {
                mHeader.getRightItemHolder(1).setIconShape(TitleBarIconView.Shape.RoundRect);
            } else {
                mHeader.getRightItemHolder(1).setIconShape(TitleBarIconView.Shape.Circle);
            }

            // The avatar comes from the feed router; if no feed is found for the id, the previous
            // icon stays.
            TNPFeed feed = new ChatRecommendFeedModuleRouter().getFeedById(currentFeedId);
            if (feed != null) {
                mHeader.getRightItemHolder(1).setIcon(feed.getAvatarId());
            }
        }
    }

    private void setSearchStatus() {
        mSearch.setVisibility(View.GONE);
        mSearchEditView.setVisibility(View.VISIBLE);
        // Focus must be enabled before requestFocus so the box can take input before the keyboard
        // is shown.
        mSearchEditView.setFocusable(true);
        mSearchEditView.setFocusableInTouchMode(true);
        mSearchEditView.requestFocus();
        SysUtils.showKeyBoard(getActivity());
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (R.id.search_hint_view_send_chat == v.getId()) {
            setSearchStatus();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void resetView() {
        // Clearing the text fires afterTextChanged, so "" reaches the presenter through the
        // debounce about 200 ms later.
        mSearchEditView.setText("");
    }

    @Override
    public void showAllData(List<ChatRecommendFeedGroupChat> dataList) {
        // Switches to the main list before filling it: the empty page and search list are hidden.
        showEmptyView(false);
        if (mAdapter == null) {
            mAdapter = new ChatRecommendGroupChatAdapter(getActivity(), dataList);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged(dataList);
        }
    }

    @Override
    public void showSearchResultData(List<ChatRecommendSearchBean> datas, String keySearch) {

        // Search results replace both the main list and the empty page. The keyword is set on the
        // adapter before its data is refreshed.
        mListView.setVisibility(View.GONE);
        mEmpty.setVisibility(View.GONE);
        mSearchResultListView.setVisibility(View.VISIBLE);
        if (mSearchAdapter == null) {
            mSearchAdapter = new ChatRecommendSearchResultAdapter(getActivity(), datas, new ChatRecommendSearchResultAdapter.SearchItemViewType());
            mSearchAdapter.setKeySearch(keySearch);
            mSearchResultListView.setAdapter(mSearchAdapter);
        } else {
            mSearchAdapter.setKeySearch(keySearch);
            mSearchAdapter.notifyDataSetChanged(datas);
        }
    }

    @Override
    public void showEmptyView(boolean flag) {
        // true shows only the empty page; false shows only the main list. In both cases the search
        // list is hidden.
        if (flag) {
            mEmpty.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            mSearchResultListView.setVisibility(View.GONE);
        } else {
            mEmpty.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mSearchResultListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showChoiceView(boolean choice) {
        if (choice) {
            // Shows or hides the card switcher item entirely.
            mHeader.getRightItemHolder(1).setVisibility(View.VISIBLE);
        } else {
            mHeader.getRightItemHolder(1).setVisibility(View.GONE);
        }
    }

    @Override
    public void showMyLoadingDialog(boolean isShowDialog, String mess, Map<String, Object> map) {
        showLoadingDialog(isShowDialog, mess, map);
    }

    @Override
    public boolean onBackPress() {
        // The presenter is told first, then BaseFragment's own back handling decides the return
        // value.
        mPresenter.finishPage(currentFeedId);
        return super.onBackPress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSubject = null;
        mAdapter = null;
        if (mPresenter != null) {
            // The presenter is released once and then nulled, which the debounced search callback
            // checks for.
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
