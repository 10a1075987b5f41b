/*
 * Shows the detail of one red packet: a header with the sender, the amount summary and the remark,
 * then a pull-up-to-load list of the people who received it. initDataForActivity reads redPacketId
 * from the intent and builds the presenter. After that, the presenter drives the screen through
 * the contract callbacks updateHead, updateListView and setViewStatus. Pulling up asks the
 * presenter for more receivers with the same redPacketId. onDestroy releases the presenter and
 * clears the reference.
 */
package com.syvero.toon.business.luckymoney.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.luckymoney.adapter.LuckyMoneyReceiveAndSendDetailAdapter;
import com.syvero.toon.business.luckymoney.bean.TNPGetListPacketReceiverOutput;
import com.syvero.toon.business.luckymoney.bean.TNPGetRedPacketDetailOutput;
import com.syvero.toon.business.luckymoney.contract.LuckyMoneyReceiveDetailContract;
import com.syvero.toon.business.luckymoney.presenter.LuckyMoneyReceiveAndSendDetailPresenter;
import com.syvero.toon.business.luckymoney.utils.LuckyMoneyUtils;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshListView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.taf.beacon.model.DataUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
 * 红包领取界面
 * */

public class LuckyMoneyReceiveAndSendDetailActivity extends BaseTitleActivity implements LuckyMoneyReceiveDetailContract.View, View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

    private LuckyMoneyReceiveDetailContract.Presenter mPresenter;
    private View rootView;
    private ShapeImageView shapeImageView;
    private TextView luck_title;
    private TextView tv_drable;
    private TextView luckRemark;
    private TextView luckReceiveMoney;
    private TextView getLuckReceiveMoneyContent;
    private TextView luckTotal;
    private TextView luckWallet;
    private PullToRefreshListView mReceiveCrowdListView;
    private LuckyMoneyReceiveAndSendDetailAdapter mAdapter;
    private ToonDisplayImageConfig options;
    private LinearLayout llAmountContent;
    private TextView tv_refund_content;
    private LinearLayout ll_empty;
    /**
     * -1 is the value setViewStatus treats as the no-network case, which shows the empty layout.
     */
    public static int STATUS_NOT_NETWORK = -1;
    /**
     * 0 is the value setViewStatus treats as the normal case, which hides the empty layout.
     */
    public static int STATUS_IS_NETWORK = 0;
    private View headView;
    String redPacketId;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        builder = new Header.Builder(this, container);
        builder.setTitle(getString(R.string.luck_money_receive_crowd_title));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        rootView = View.inflate(this, R.layout.activity_luckymoney_receive_crowd, null);
        title_Container = (RelativeLayout) rootView.findViewById(R.id.rl_title_container);
        iv_back = (ImageView) rootView.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        tv_title.setText("红包");
        //沉浸式
        if (Build.VERSION.SDK_INT >= 19) {
            setHeaderVisibility(View.GONE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = ScreenUtil.getStatusBarHeight();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) title_Container.getLayoutParams();
            layoutParams.setMargins(0, statusBarHeight, 0, 0);
            title_Container.setLayoutParams(layoutParams);
        }
        ll_empty = (LinearLayout) rootView.findViewById(R.id.ll_empty);
        mReceiveCrowdListView = (PullToRefreshListView) rootView.findViewById(R.id.ptrlv_receive_crowd);

        // Only pull-up loading is active. Pull-down refresh and automatic loading on scroll are
        // both off.
        mReceiveCrowdListView.setPullRefreshEnabled(false);
        mReceiveCrowdListView.setPullLoadEnabled(true);
        mReceiveCrowdListView.setScrollLoadEnabled(false);
        mReceiveCrowdListView.setOnRefreshListener(this);

        headView = View.inflate(getContext(), R.layout.view_luckymoney_receive_head, null);
        ll_head = (LinearLayout) headView.findViewById(R.id.ll_head);
        shapeImageView = (ShapeImageView) headView.findViewById(R.id.luck_icon);
        luck_title = (TextView) headView.findViewById(R.id.luck_title);
        tv_drable = (TextView) headView.findViewById(R.id.tv_drable);
        luckRemark = (TextView) headView.findViewById(R.id.luck_remark);
        luckReceiveMoney = (TextView) headView.findViewById(R.id.luck_receive_money);
        getLuckReceiveMoneyContent = (TextView) headView.findViewById(R.id.luck_receive_money_content);
        luckWallet = (TextView) headView.findViewById(R.id.luck_wallet);
        luckTotal = (TextView) headView.findViewById(R.id.luck_total);
        llAmountContent = (LinearLayout) headView.findViewById(R.id.ll_receive_money);
        tv_refund_content = (TextView) headView.findViewById(R.id.luck_money_refund_content);
        //添加红包详情头部
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(lp);
        listView = mReceiveCrowdListView.getRefreshableView();
        listView.setDividerHeight(0);
        //list集合
        mAdapter = new LuckyMoneyReceiveAndSendDetailAdapter(this, new ArrayList<>());
        // isRecv is false, so the header row is added as not selectable in the list.
        listView.addHeaderView(headView, null, isRecv);
        listView.setAdapter(mAdapter);
        listView.setDividerHeight(0);
        options = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.default_head_person132)
                .showImageForEmptyUri(R.drawable.default_head_person132)
                .showImageOnFail(R.drawable.default_head_person132)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .build();
        return rootView;
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        redPacketId = getIntent().getStringExtra("redPacketId");
        // The third argument is fixed at true for every screen opened through this activity.
        mPresenter = new LuckyMoneyReceiveAndSendDetailPresenter(this, redPacketId, true);
    }

    @Override
    public void updateHead(TNPGetRedPacketDetailOutput head) {
        // A null head leaves the header untouched. ll_head stays in whatever visibility it already
        // had.
        if (head != null) {
            String feedId = head.getFromFeedId();
            TNPFeed tnpFeed = null;
            // The avatar and title come from the locally known feed when one exists for
            // fromFeedId. Otherwise the default avatar and the title carried in head are used.
            if (feedId != null) {
                tnpFeed = FeedProvider.getInstance().getFeedById(feedId);
            }
            if (tnpFeed != null) {
                AvatarUtils.showAvatar(this, feedId, null, tnpFeed.getAvatarId(), shapeImageView);
                luck_title.setText(tnpFeed.getTitle());
            } else {
                shapeImageView.setImageResource(R.drawable.default_head_person132);
                if (head.getFromFeedTitle() != null) {
                    luck_title.setText(head.getFromFeedTitle());
                }
            }

            // Remaining and total amounts arrive as strings and are parsed as whole integers. A
            // non-numeric or decimal value throws NumberFormatException here.
            int amount1 = Integer.valueOf(head.getRemainAmount());
            int amount2 = Integer.valueOf(head.getAmount());
            String userId = SharedPreferencesUtil.getInstance().getUserId();
            // This only sets a first visibility for llAmountContent. The grabAmount check further
            // down sets it again, so that check decides the final state. tv_refund_content ends
            // visible in both branches.
            if (head.getFromUserId().equals(userId)) {
                llAmountContent.setVisibility(View.GONE);
                tv_refund_content.setVisibility(View.VISIBLE);
            } else {
                llAmountContent.setVisibility(View.VISIBLE);
                tv_refund_content.setVisibility(View.VISIBLE);
            }
            // The wallet link shows only when grabAmount is present and not 0.
            if (head.getGrabAmount() != null && Integer.valueOf(head.getGrabAmount()) != 0) {
                luckWallet.setVisibility(View.VISIBLE);
            } else {
                luckWallet.setVisibility(View.GONE);
            }
            /**
             *设置界面数据显示
             */
            String packetType = head.getPacketType();
            // A null packetType throws NullPointerException from the string switch. Type and
            // status values other than "1", "2" and "3" leave luckTotal unchanged.
            switch (packetType) {
                //单聊红包
                case "1":
                    switch (head.getStatus()) {
                        case "1":
                            luckTotal.setText("红包金额" + LuckyMoneyUtils.StringMoney2Integer(amount2) + "元，等待对方领取");
                            break;
                        case "2":
                            luckTotal.setText(head.getCount() + "个红包共" + LuckyMoneyUtils.StringMoney2Integer(amount2) + "元");
                            break;
                        case "3":
                            // For an expired one-to-one packet, the remaining amount is shown
                            // rather than the total.
                            luckTotal.setText("红包金额" + LuckyMoneyUtils.StringMoney2Integer(amount1) + "元，已过期");
                            break;
                    }
                    break;
                //群聊红包
                case "2":
                    //群聊红包手气红包
                    if ("2".equals(head.getRecvType())) {
                        Drawable drawable = getResources().getDrawable(R.drawable.luckmoney_type);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth() + 5, drawable.getMinimumHeight());
                        tv_drable.setCompoundDrawablePadding(ScreenUtil.dp2px(5));
                        tv_drable.setCompoundDrawables(null, null, drawable, null);
                    }
                    switch (head.getStatus()) {
                        case "1":
                            // The claimed amount is total minus remaining. With amount2 = 1000 and
                            // amount1 = 400, the line reads receiverCount/count and then
                            // StringMoney2Integer(600)/StringMoney2Integer(1000).
                            luckTotal.setText("已领取" + head.getReceiverCount() + "/" + head.getCount() + "个，"
                                    + "共" + LuckyMoneyUtils.StringMoney2Integer(amount2 - amount1) + "/"
                                    + LuckyMoneyUtils.StringMoney2Integer(amount2) + "元");
                            break;
                        case "2":
                            luckTotal.setText(head.getCount() + "个红包共" + LuckyMoneyUtils.StringMoney2Integer(amount2) + "元");
                            break;
                        case "3":
                            luckTotal.setText("已领取" + head.getReceiverCount() + "/" + head.getCount() + "个，"
                                    + "共" + LuckyMoneyUtils.StringMoney2Integer(amount2 - amount1) + "/"
                                    + LuckyMoneyUtils.StringMoney2Integer(amount2) + "元，已过期");
                            break;
                    }
                    break;

            }
            // A non-zero grab amount shows the amount block with that value. Otherwise the block
            // and both of its texts are hidden.
            if (head.getGrabAmount() != null && Integer.valueOf(head.getGrabAmount()) != 0) {
                llAmountContent.setVisibility(View.VISIBLE);
                int amount = Integer.valueOf(head.getGrabAmount());
                luckReceiveMoney.setText(
                          LuckyMoneyUtils.StringMoney2Integer(amount));
            } else {
                llAmountContent.setVisibility(View.GONE);
                luckReceiveMoney.setVisibility(View.GONE);
                getLuckReceiveMoneyContent.setVisibility(View.GONE);
            }
            String endTime = head.getEndTime();
            DataUtil.getDateFromLong(Long.valueOf(endTime));
            String remark = head.getRemark();
            luckRemark.setText(remark);
            head.getStartTime();
            // The header row is revealed only after every field has been filled.
            ll_head.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateListView(List<TNPGetListPacketReceiverOutput> output) {
        // A null or empty page keeps the rows already shown. Only a non-empty list reaches the
        // adapter.
        if (output == null || output.size() <= 0) {
        } else {
            mAdapter.setNotifyData(output);
        }
    }

    @Override
    public void setViewStatus(int status) {
        // For -1 the header, the list and the empty view are swapped out together. For 0 only the
        // empty view is hidden, and the list is not made visible again. Any other value changes
        // nothing.
        switch (status) {
            case -1:
                headView.setVisibility(View.GONE);
                mReceiveCrowdListView.setVisibility(View.GONE);
                ll_empty.setVisibility(View.VISIBLE);
                break;
            case 0:
                ll_empty.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void setPresenter(LuckyMoneyReceiveDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released and its reference dropped, so it stops driving this activity.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    /**
     * Formats epoch milliseconds as month-day hour:minute in the default locale and time zone. For
     * example, 0 ms in UTC gives "01-01 00:00".
     */
    public String getDateFromLong(long time) {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        return format.format(new Date(time));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Pull-down refresh is turned off in onCreateContentView, so nothing is done here.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The refresh indicator is closed right after the presenter is asked. It does not wait for
        // the data to arrive, and updateListView shows the rows whenever they come.
        mPresenter.onPullUpToRefresh(redPacketId);
        mReceiveCrowdListView.onPullUpRefreshComplete();
    }

    LinearLayout ll_head;
    RelativeLayout title_Container;
    ImageView iv_back;
    TextView tv_title;
    ListView listView;
    /**
     * Passed to addHeaderView as the selectable flag for the header row.
     */
    Boolean isRecv = false;
    Header.Builder builder;
}
