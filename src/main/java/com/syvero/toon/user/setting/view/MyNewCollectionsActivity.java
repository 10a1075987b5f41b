/*
 * Shows the user's saved collections in a pull-to-refresh list, with a header drop-down to filter
 * by type, an empty-state view, and tap and long-press handling. Setup runs through the base
 * activity hooks: initDataFromFront creates the presenter and reads the entry type, the header and
 * list are built, and initDataForActivity requests a full load. The presenter answers through
 * showMyCollections, which passes the presenter's list to setAdapterData; that method creates the
 * adapter once. Pull-down starts a fresh load, while pull-up asks for more and is guarded by
 * isPullUpping until an incremental result arrives. Choosing a filter sets the presenter's data
 * type and runs the full load again.
 */
package com.syvero.toon.user.setting.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.bean.TrendsMessageCountBean;
import com.syvero.toon.business.trends.holder.TrendsHomePageSocialHolder;
import com.syvero.toon.business.trends.listener.OnRecommendUpdateListener;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.user.TNPUserNewCollection;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshRecyclerView;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.user.setting.adapter.MyNewCollectionAdapter;
import com.syvero.toon.user.setting.contract.MyCollectionsNewContract;
import com.syvero.toon.user.setting.presenter.MyCollectionsNewPresenter;

import java.util.List;

public class MyNewCollectionsActivity extends BaseTitleActivity implements MyCollectionsNewContract.View, PullToRefreshBase.OnRefreshListener<RecyclerView> {

    private PullToRefreshRecyclerView mPtrfListView;
    private MyCollectionsNewContract.Presenter mPresenter;
    private MyNewCollectionAdapter mAdapter;
    private ImageView ivEmpty;
    private TextView tvEmptyContent;
    /**
     * Holds the most recently decoded empty-state image and is replaced on each showView call.
     */
    private Bitmap bitmap;
    /**
     * Read from the intent extras and 0 when there are none. A value of 0 makes a tap open the
     * item, 1 makes it forward the item, and any other value makes a tap do nothing.
     */
    private int enterCollectionType;
    private RelativeLayout myCollectionEmpty;
    private DrapDownMenu drapDownMenu;
    private Header header;
    private TextView typeBtn;

    /**
     * Set when a pull-up load is requested. It is cleared only when showMyCollections receives an
     * incremental result, so further pull-ups are ignored until then.
     */
    private boolean isPullUpping = false;
    /**
     * Built in initDataFromFront and passed to the adapter when the adapter is created; every
     * callback in it has an empty body.
     */
    private OnTrendsItemClickListener onTrendsItemClickListener;


    /**
     * The header has a back button that finishes the activity and a right button that opens the
     * type menu. The right button is kept in typeBtn so it can be hidden during full loads and
     * used as the menu's anchor.
     */
    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.my_collection);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        builder.setRightButton("分类", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                showPopWindow();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        header = builder.build();
        typeBtn = header.getRightButton();
        return header;
    }

    /**
     * The empty-state views and the list come from the same inflated layout. showEmptyView and
     * setAdapterData rely on all of them having been found here.
     */
    @Override
    public View onCreateContentView() {
        View mainView = getLayoutInflater().inflate(R.layout.activity_my_new_collection, null);
        initEmptyView(mainView);
        InitPullToRefreshListView(mainView);
        return mainView;
    }

    /**
     * The presenter is created here, before initDataForActivity uses it. The item listener is also
     * built here, so it exists before setAdapterData first creates the adapter.
     */
    @Override
    public void initDataFromFront() {
        mPresenter = new MyCollectionsNewPresenter(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            enterCollectionType = getIntent().getExtras().getInt("enterCollectionType");
        }
        initTrendsItemClickListener();
    }

    /**
     * Hides the type button while a full load is pending; showMyCollections fades it back in when
     * a non-incremental result arrives. The filter menu calls this again, so every filter change
     * starts a fresh, non-incremental load.
     */
    @Override
    public void initDataForActivity() {
        if (typeBtn != null) {
            typeBtn.setVisibility(View.GONE);
        }
        mPresenter.getMyCollection(false);
    }


    private void initEmptyView(View mainView) {
        myCollectionEmpty = (RelativeLayout) mainView.findViewById(R.id.new_my_collection_empty);
        ivEmpty = (ImageView) mainView.findViewById(R.id.new_iv_empty);
        tvEmptyContent = (TextView) mainView.findViewById(R.id.new_tv_empty_content);
    }

    /**
     * 条目点击与长按删除
     */
    public interface CollectionsItemClickListener {
        /**
         * Receives the adapter position of a tapped item. The activity checks the position against
         * the presenter's current list before using it.
         */
        void onItemClick(int position);

        /**
         * A long press asks the presenter to show a delete dialog for the item at that position.
         */
        void onItemLongClick(int position);
    }


    /**
     * Sets up a vertical list with pull-down refresh and pull-up load but with scroll-triggered
     * loading off. More data is therefore requested only by an explicit pull-up.
     */
    private void InitPullToRefreshListView(View mainView) {
        mPtrfListView = (PullToRefreshRecyclerView) mainView.findViewById(R.id.my_collect_list_listview);
        mPtrfListView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        mPtrfListView.setPullLoadEnabled(true);
        mPtrfListView.setPullRefreshEnabled(true);
        mPtrfListView.setScrollLoadEnabled(false);
        mPtrfListView.setOnRefreshListener(this);
        mPtrfListView.getRefreshableView().setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void showToast(String toast) {
        ToastUtil.showTextViewPrompt(toast);
    }

    @Override
    public void showTwoButtonNoticeDialog(String title, String message, String btnLeft, String btnRight, DialogViewListener listener) {
        DialogUtils.getInstance().dialogExistTitleTwoBtnHaveCallBack(this, title, message, btnLeft, btnRight, listener);
    }

    /**
     * Called by the presenter after a load. A full load shows the type button again with a 300 ms
     * fade to full opacity, while an incremental load releases the pull-up guard instead. Either
     * way the presenter's list goes to setAdapterData with node type 2, so an empty result shows
     * the empty-collection view.
     */
    @Override
    public void showMyCollections(boolean isIncrement) {
        if (!isIncrement) {
            if (typeBtn != null) {
                typeBtn.setVisibility(View.VISIBLE);
                typeBtn.animate().alpha(1).setDuration(300).start();
            }
        } else {
            isPullUpping = false;
        }
        setAdapterData(mPresenter.getCollectList(), 2);
    }

    /**
     * A non-empty list hides the empty view and updates the adapter. The adapter and its click
     * handling are created only on the first non-empty list. A null or empty list shows the empty
     * view, with the picture and text chosen by nodeType.
     */
    private void setAdapterData(List<TNPUserNewCollection> collectionBeanlist, int nodeType) {
        if (collectionBeanlist != null && collectionBeanlist.size() > 0) {
            showEmptyView(false);
            if (mAdapter == null) {
                mAdapter = new MyNewCollectionAdapter(this,onTrendsItemClickListener);
                RecyclerView listview = mPtrfListView.getRefreshableView();
                listview.setAdapter(mAdapter);
                mAdapter.setClickListener(new CollectionsItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Log.i("rex", "click position " + position);
                        // A negative position, or one that is not inside the presenter's current
                        // list, is ignored.
                        if (mPresenter != null && position >= 0 && mPresenter.getCollectList().size() > position) {
                            TNPUserNewCollection collectionBean = mPresenter.getCollectList().get(position);
                            // An object type equal to the string "3" gets only a warning toast
                            // instead of being forwarded.
                            if (enterCollectionType == 0) {
                                mPresenter.openFrame(collectionBean);
                            } else if (enterCollectionType == 1) {
                                if (collectionBean.getObjectType().equals("3")){
                                    ToastUtil.showWarnToast("暂不支持转发该类型");
                                }else {
                                    mPresenter.openSendCollection(collectionBean);
                                }
                            }
                        }
                    }

                    @Override
                    public void onItemLongClick(int position) {
                        Log.i("rex", "longclick position " + position);
                        if (mPresenter != null && position >= 0 && mPresenter.getCollectList().size() > position) {
                            TNPUserNewCollection collectionBean = mPresenter.getCollectList().get(position);
                            mPresenter.showDeleteCollectionDialog(collectionBean, position);
                        }
                    }
                });
            }
            // Runs for every non-empty result, including the first one, which arrives just after
            // the adapter is created.
            mAdapter.update(collectionBeanlist);
        } else {
            showEmptyView(true);
            setViewData(nodeType);
        }
    }

    /**
     * Maps a node type to an empty-state picture and text: 1 for no search result, 2 for an empty
     * collection, 3 for the no-network message. Any other value leaves the empty view unchanged.
     * For type 2, data type "0" (the "全部" entry) gives the general empty text, and any other value
     * such as "2" gives the type-specific text.
     */
    @Override
    public void setViewData(int nodeType) {
        switch (nodeType) {
            case 1:
                showView(R.drawable.icon_empty_search, getString(R.string.my_collection_no_search));
                break;
            case 2:
                showView(R.drawable.icon_empty_collection, mPresenter.getDataType().equals("0") ? getString(R.string.my_collection_empty) : getString(R.string.my_collection_type_empty));
                break;
            case 3:
                showView(R.drawable.icon_empty_non_net, getString(R.string.common_000_001));
                break;
            default:
                break;
        }
    }

    /**
     * Decodes the drawable into a new bitmap on every call and stores it in the bitmap field.
     */
    private void showView(int resId, String text) {
        bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), resId);
        ivEmpty.setImageBitmap(bitmap);
        tvEmptyContent.setText(text);
    }

    /**
     * Switches between the empty layout and the list; after the call exactly one of the two is
     * visible.
     */
    @Override
    public void showEmptyView(boolean isShow) {
        if (isShow) {
            myCollectionEmpty.setVisibility(View.VISIBLE);
            mPtrfListView.setVisibility(View.GONE);
        } else {
            myCollectionEmpty.setVisibility(View.GONE);
            mPtrfListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The labels and icons are parallel arrays, and the clicked position becomes the presenter's
     * data type as a string. For example, position 0 ("全部") gives "0" and the third entry gives
     * "2", so reordering or adding entries changes these codes.
     */
    @Override
    public void initPopWindow() {
        String[] dataArray = {"全部", getString(R.string.card), getString(R.string.contact_group), getString(R.string.main_app_trend)};
        drapDownMenu = new DrapDownMenu(this, ScreenUtil.dp2px(130), ViewGroup.LayoutParams.WRAP_CONTENT);
        drapDownMenu.setItemTextColor(getResources().getColor(R.color.c8));
        drapDownMenu.setItemTextColorForNoclick(getResources().getColor(R.color.c12));
        drapDownMenu.setItemView(dataArray, new int[]{R.drawable.collection_type_all_icon, R.drawable.collection_type_card_icon, R.drawable.collection_type_group_icon, R.drawable.collection_type_trends_icon});
        drapDownMenu.setItemDivider(R.color.c6);
        drapDownMenu.setOnDrapDownMenuItemClickListener(new DrapDownMenu.OnDrapDownMenuItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                drapDownMenu.dismiss();
                mPresenter.setDataType(String.valueOf(position));
                // Reloads with the new type, and the type button stays hidden until the result
                // arrives.
                initDataForActivity();
            }
        });
    }

    /**
     * The menu is built on first use and reused afterwards. It drops down from typeBtn, shifted 60
     * dp left and 7 dp down.
     */
    @Override
    public void showPopWindow() {
        if (drapDownMenu == null) {
            initPopWindow();
        }
        drapDownMenu.showAsDropDown(typeBtn, -ScreenUtil.dp2px(60), ScreenUtil.dp2px(7));
    }
    /**
     * Passes the positions to remove to the adapter. The adapter exists only once a non-empty list
     * has been shown.
     */
    @Override
    public void deleteData(List<Integer> lists) {
        mAdapter.delData(lists);
    }

    @Override
    public void setPresenter(MyCollectionsNewContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The refresh animation is ended at once, before the request. A full, non-incremental load is
     * then requested.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        mPtrfListView.onPullDownRefreshComplete();
        mPresenter.getMyCollection(false);
    }
    /**
     * The pull-up animation ends immediately. An incremental request is sent only if none is
     * pending, so repeated pulls while waiting are dropped.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        mPtrfListView.onPullUpRefreshComplete();
        if (!isPullUpping) {
            isPullUpping = true;
            mPresenter.getMyCollection(true);
        }
    }

    /**
     * Every callback in this listener has an empty body, so these trend actions do nothing on this
     * screen.
     */
    private void initTrendsItemClickListener() {
        onTrendsItemClickListener = new OnTrendsItemClickListener() {
            @Override
            public void toComment(TextView praiseView, TextView commentNumView, String container, int position, String feedId, int price, Long amount, TNPFeed tnpFeed, String containerId) {

            }

            @Override
            public void doLikeAndCancel(String operator, String feedId, int position) {

            }

            @Override
            public void share(String operator, String feedId, View view) {

            }

            @Override
            public void toFrame(String feedId) {

            }

            @Override
            public void toPersonalFrame(String feedId) {

            }

            @Override
            public void toRichDetail(String feedId, String cardId, String userToonId, String ownerFeedId, long articleId, int currentItem) {

            }

            @Override
            public void toRichDetail(String feedId, String extraData, String userToonId, String ownerFeedId, long articleId, int currentItem, int type, String sourceFeedId, int currentPhotoIndex) {

            }

            @Override
            public void openLinkBody(String feedId, String extraData, long trendsId, TNPFeed tnpFeed, String sourceFeedId) {

            }

            @Override
            public void openHtml(String updateFeedId, String fromUrl, String feedId, String metaDataStr) {

            }

            @Override
            public void toGroup() {

            }

            @Override
            public void toActivity() {

            }

            @Override
            public void hideRecommend() {

            }

            @Override
            public void changeFriend(TNPFeed tnpFeed, OnRecommendUpdateListener listener) {

            }

            @Override
            public void toMessageList(TrendsMessageCountBean mBean) {

            }

            @Override
            public void clickArrow(TrendsHomePageListItem mBean, int position, View mArrowDown) {

            }

            @Override
            public void hideGroupRecommend() {

            }

            @Override
            public void clickAudio(TrendsHomePageSocialHolder trendsAudioViewHolder, int position) {

            }

            @Override
            public void joinGroup(TNPFeed tnpFeed, OnRecommendUpdateListener listener) {

            }

            @Override
            public void clickToVideo(String mMediaPath, String mPreviewPath) {

            }

            @Override
            public void clickToVideo(String filePath, String previewPath, View imagePreview) {

            }
        };
    }

}
