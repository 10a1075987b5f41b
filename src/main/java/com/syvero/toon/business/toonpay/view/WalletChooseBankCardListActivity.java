/*
 * Lists the user's bound bank cards for picking one, or shows an empty panel with an add button
 * when there are none. The presenter, created in onCreateContentView and handed the launching
 * Intent, loads the list and answers with showBankCardList or showEmptyBindBankCard. chooseCardNo
 * holds the highlighted card number: the presenter may set it through setChooseCardNo, otherwise
 * it falls back to the first card when a list arrives, and a tap replaces it. A tap also stores
 * the tapped position in shared preferences and hands the card to the presenter, which can close
 * the screen through finished.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.adapter.WalletChooseBankCardListAdapter;
import com.syvero.toon.business.toonpay.bean.TNPGetListBindBankCardOutput;
import com.syvero.toon.business.toonpay.contract.WalletChooseBankCardListContract;
import com.syvero.toon.business.toonpay.presenter.WalletChooseBankCardListPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import java.util.List;

/**
 * 所有绑定的银行卡列表
 */
public class WalletChooseBankCardListActivity extends BaseTitleActivity implements WalletChooseBankCardListContract.View {

    private WalletChooseBankCardListContract.Presenter mPresenter;
    private RecyclerView mRecyclerView;
    private LinearLayout mEmpty;
    private TextView mGoAdd;
    private WalletChooseBankCardListAdapter mAdapter;
    /**
     * Card number the adapter highlights; empty or null until the presenter sets it or a list
     * arrives.
     */
    private String chooseCardNo;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle("选择银行卡");
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        };
        builder.setBackButton("", back);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = initView();
        // The presenter is not stored here; mPresenter gets its value only in setPresenter, which
        // must have run before the next line uses it.
        new WalletChooseBankCardListPresenter(this);
        mPresenter.setIntentData(getIntent());
        // Loading starts during content creation, so list or empty-state callbacks may arrive
        // right after the view is set up.
        mPresenter.loadBankList();
        return view;
    }

    private View initView() {
        View view = View.inflate(this, R.layout.activity_wallet_my_bank_card_list, null);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.lv_bank_card_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        mGoAdd = (TextView) view.findViewById(R.id.bt_go_add);
        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // The add button exists only in the empty-state panel and routes to the presenter's
        // gotoAddCard.
        mGoAdd.setOnClickListener(clickListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void setPresenter(WalletChooseBankCardListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Shared click handler; only the add button's id is handled, other ids are ignored.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            switch (view.getId()) {
                case R.id.bt_go_add:
                    mPresenter.gotoAddCard();
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    @Override
    public void showBankCardList(List<TNPGetListBindBankCardOutput> list) {
        // A list arriving after the empty state swaps the visible panels back.
        mRecyclerView.setVisibility(View.VISIBLE);
        mEmpty.setVisibility(View.GONE);
        // The first list builds the adapter; later lists replace its contents.
        if (mAdapter == null) {
            mAdapter = new WalletChooseBankCardListAdapter(this, list);
        } else {
            mAdapter.replaceList(list);
        }
        // With no selection yet, the first card becomes the selected one; for cards A, B, C and no
        // prior choice, A is highlighted.
        if (TextUtils.isEmpty(chooseCardNo))
            chooseCardNo = list.get(0).getCardNo();
        mAdapter.setCardNo(chooseCardNo);
        // The adapter is set again on each list, including when reused.
        mRecyclerView.setAdapter(mAdapter);
        // The item listener is attached again on every list.
        setAdapterListener();
    }

    @Override
    public void showEmptyBindBankCard() {
        mRecyclerView.setVisibility(View.GONE);
        mEmpty.setVisibility(View.VISIBLE);

    }

    @Override
    public void finished() {
        finish();
    }

    @Override
    public void setChooseCardNo(String cardNo) {
        // Called before a list arrives, this keeps showBankCardList from falling back to the first
        // card.
        chooseCardNo = cardNo;
    }

    //条目的点击事件
    private void setAdapterListener() {

        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Reads the card from the adapter's current list, so the position matches what is
                // displayed.
                TNPGetListBindBankCardOutput mBankCard = mAdapter.getList().get(position);
                //记录默认银行卡位置
                SharedPreferencesUtil.getInstance().putDefaultPosition(position);
                // Updates the selection here and in the adapter so the highlight moves at once.
                chooseCardNo = mBankCard.getCardNo();
                mAdapter.setCardNo(chooseCardNo);
                // The presenter decides what choosing a card does.
                mPresenter.chooseItemBankCard(mBankCard);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

}
