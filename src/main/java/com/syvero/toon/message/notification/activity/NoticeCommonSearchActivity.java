/*
 * Search screen that turns each edit of the input box into a presenter query and shows the results
 * in a RecyclerView. onCreate creates the presenter with the intent's feed id, subscribes to
 * RxBus, builds the views, then attaches the listeners. The presenter calls back updateUI,
 * showEmptyView, hideInputKeyboard and the open*Detail methods, which start the matching chat,
 * group or catalog screen through the given provider. An RxBus Intent carrying isFinishChat lets
 * the presenter handle a group the user has left. onDestroy releases the presenter, unsubscribes
 * and clears the view fields.
 */
package com.syvero.toon.message.notification.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.disposal.ui.ClearEditText;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.message.chat.provider.IChatProvider;
import com.syvero.toon.message.notification.adapter.NoticeCommonSearchAdapter;
import com.syvero.toon.message.notification.bean.NoticeCommonSearchBean;
import com.syvero.toon.message.notification.contract.NoticeCommonSearchContract;
import com.syvero.toon.message.notification.presenter.NoticeCommonSearchPresenter;
import com.syvero.toon.message.notification.provider.INotificationProvider;
import com.syvero.toon.user.skin.util.ToonResourcesManager;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class NoticeCommonSearchActivity extends BaseActivity implements NoticeCommonSearchContract.View {

	/**
	 * Tag for logging errors from the RxBus subscription.
	 */
	private static final String TAG = NoticeCommonSearchActivity.class.getSimpleName();
	/**
	 * Held so that onDestroy can unsubscribe from RxBus.
	 */
	private Subscription mSubscription;

	private RecyclerView mRvList;
	private View mEmptyView; //空视图
	private ClearEditText mEtInput;
	private NoticeCommonSearchAdapter mAdapter;
	private NoticeCommonSearchContract.Presenter mPresenter;
	private InputMethodManager mInputMethodManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//从intent中获取当前使用的feedId
		String curFeedId = null;
		if (getIntent() != null) {
			curFeedId = getIntent().getStringExtra("feedId");
		}
		// The presenter exists and has its feed id before any listener can call it.
		mPresenter = new NoticeCommonSearchPresenter(this);
		mPresenter.setCurFeedId(curFeedId);

		initRxBus();
		this.mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The content must be built before initListener, which uses mEtInput, mAdapter and mRvList
		// assigned in getContainerView.
		setContentView(getContainerView());
		initListener();
	}

	private View getContainerView() {
		View containerView = View.inflate(this, R.layout.activity_notice_common_search, null);
		containerView.findViewById(R.id.tv_notice_search_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				finish();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		mEtInput = (ClearEditText)containerView.findViewById(R.id.et_notice_search_input);
		mRvList = (RecyclerView) containerView.findViewById(R.id.lv_notice_search_list);
		mRvList.setLayoutManager(new LinearLayoutManager(this));
		mAdapter = new NoticeCommonSearchAdapter(this);
		mRvList.setAdapter(mAdapter);
		mEmptyView = containerView.findViewById(R.id.notice_search_empty);
		// The empty-view text is looked up by this key through ToonResourcesManager.
		fillEmptyView("communication_321_001", mEmptyView);
		return containerView;
	}

	/**
	 * Sets the search-empty image and the text for the given key; does nothing when emptyView is
	 * null.
	 */
	private void fillEmptyView(String code, View emptyView) {
	    if (emptyView != null) {
            ImageView imageView = (ImageView) emptyView.findViewById(R.id.iv_base_empty_bg);
            imageView.setImageResource(R.drawable.icon_empty_search);
            TextView textView = (TextView)emptyView.findViewById(R.id.tv_base_empty_bg);
            textView.setText(ToonResourcesManager.getInstance(this).getString(code));
        }
	}

	private void initListener() {
		//ime键弹起事件监听
		mEtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					//点击搜索键时收起键盘
					hideInputKeyboard();
				}
				// Returning false leaves the IME action to the default handling after the keyboard
				// is hidden.
				return false;
			}
		});

		//输入框内容改变事件监听
		mEtInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The emptiness check is done before trimming, so whitespace-only input such as "
				// " still reaches the presenter as start("").
				if (s != null && !TextUtils.isEmpty(s.toString())) {
					if (mPresenter != null) {
						mPresenter.start(s.toString().trim());
					}
				} else {
					// Cleared input hides the list and shows the empty view.
					showEmptyView(false, true);
				}
			}
		});

		//列表条目点击事件监听
		mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NBSEventTraceEngine.onItemClickEnter(view, position, this);
				if (mPresenter != null) {
					mPresenter.gotoNextPage(position);
				}
				NBSEventTraceEngine.onItemClickExit();
			}
		});

		//列表滑动监听
		mRvList.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				// Any change of scroll state, including the start of a drag, hides the keyboard.
				hideInputKeyboard();
			}
		});
	}

	@Override
	public void updateUI(List<NoticeCommonSearchBean> dataList) {
		// Ignored once mRvList has been cleared in onDestroy, or when no list is given; otherwise
		// the list is shown and the empty view hidden before the data is replaced.
		if (mRvList == null || dataList == null) {
			return;
		}
		showEmptyView(true, false);
		mAdapter.replaceList(dataList);
	}

	@Override
	public void setPresenter(NoticeCommonSearchContract.Presenter presenter) {
		// A null presenter is ignored, so the one created in onCreate stays.
		if (presenter != null) {
			this.mPresenter = presenter;
		}
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The keyboard is requested again on every resume.
		showInputKeyboard();
	}
	
	@Override
	protected void onDestroy() {
		if (mPresenter != null) {
			mPresenter.onDestroyPresenter();
			mPresenter = null;
		}

		if (mSubscription != null) {
			if (!mSubscription.isUnsubscribed()) {
				mSubscription.unsubscribe();
			}
			mSubscription = null;
		}
		mRvList = null;
		mAdapter = null;
		mEmptyView = null;
		mEtInput = null;
		mInputMethodManager = null;
		super.onDestroy();
	}

	private void showInputKeyboard() {
		// The request is delayed 500 ms and runs on the Timer's thread; the null check matters
		// because onDestroy clears mInputMethodManager.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				if (mInputMethodManager != null) {
					mInputMethodManager.showSoftInput(mEtInput, 0);
				}
			}
		}, 500);
	}

	@Override
	public void hideInputKeyboard() {
		if (mInputMethodManager != null) {
			mInputMethodManager.hideSoftInputFromWindow(mEtInput.getWindowToken(), 0);
		}
	}

	@Override
	public void showEmptyView(boolean isListVisible, boolean isVisible) {
		if(isListVisible){
			mRvList.setVisibility(View.VISIBLE);
		}else{
			mRvList.setVisibility(View.GONE);
		}
		if(isVisible){
			mEmptyView.setVisibility(View.VISIBLE);
		}else {
			mEmptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void openChatSingleDetail(IChatProvider chatProvider, String chatId, String feedId) {
		// Single chats need both a chat id and a feed id; otherwise nothing opens.
		if (chatProvider != null && !TextUtils.isEmpty(chatId)
				&& !TextUtils.isEmpty(feedId)) {
			chatProvider.openChatSingle(this, feedId, chatId);
		}
	}

	@Override
	public void openChatGroupDetail(IChatProvider chatProvider, String chatId) {
		if (chatProvider != null && !TextUtils.isEmpty(chatId)) {
			// Group chats need only the chat id and pass null as the first id argument.
			chatProvider.openChatGroup(this, null, chatId);
		}
	}

	@Override
	public void openCatalogShellDetail(INotificationProvider notificationProvider, String sessionId,
											  String catalogName, String feedId) {
		// The catalog screen needs only a session id; catalogName and feedId are passed through
		// even when empty.
		if (notificationProvider != null && !TextUtils.isEmpty(sessionId)) {
			notificationProvider.openCatalogShellBySessionId(this, sessionId,
				catalogName, feedId);
		}
	}

	@Override
	public void openGroupDynamicsDetail(IChatProvider chatProvider, String chatId, String feedId) {
		if (chatProvider != null && !TextUtils.isEmpty(chatId)
				&& !TextUtils.isEmpty(feedId)) {
			chatProvider.openGroupDynamics(this, feedId, chatId);
		}
	}

	@Override
	public void openChatRebot(IChatProvider chatProvider, String chatId, String feedId) {
		// Unlike single chats, feedId may be empty here; only the chat id is required.
		if (chatProvider != null && !TextUtils.isEmpty(chatId)) {
			chatProvider.openChatRebot(this, feedId, chatId);
		}
	}

	private void initRxBus() {
		// Every Intent posted on RxBus is delivered on the main thread.
		mSubscription = RxBus.getInstance()
			.toObservable(Intent.class)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Action1<Intent>() {
				@Override
				public void call(Intent intent) {
					if (intent != null && mPresenter != null) {
						// Only intents flagged with isFinishChat are acted on, and their
						// quitGroupChatId is passed on even if it is null.
						boolean isQuitChatGroup = intent.getBooleanExtra("isFinishChat", false);
						if (isQuitChatGroup) {
							String chatId = intent.getStringExtra("quitGroupChatId");
							mPresenter.handleQuitChatGroup(chatId);
						}
					}
				}
			}, new Action1<Throwable>() {
				@Override
				public void call(Throwable throwable) {
					// Errors from the stream are only logged, as the stack trace array.
					ToonLog.log_e(TAG, Arrays.toString(throwable.getStackTrace()));
				}
			});
	}
}
