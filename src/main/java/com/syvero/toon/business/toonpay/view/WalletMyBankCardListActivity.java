/*
 * Shows the user's bound bank cards in a list and sends every user action to a presenter.
 * onCreateContentView builds the views, hands the launching intent to the presenter and asks it to
 * load the cards. The presenter answers through showBankCardList when there are cards, or
 * showEmptyBindBankCard when there are none. Both the list footer's add row and the empty-state
 * button lead to gotoAddCard, and a tapped card goes to openBackDetail. Activity results and
 * teardown are also forwarded to the presenter.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.contact.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.syvero.toon.business.contact.util.RecyclerViewUtils;
import com.syvero.toon.business.toonpay.adapter.WalletMyBankCardListAdapter;
import com.syvero.toon.business.toonpay.bean.TNPGetListBindBankCardOutput;
import com.syvero.toon.business.toonpay.contract.WalletMyBankCardListContract;
import com.syvero.toon.business.toonpay.presenter.WalletMyBankCardListPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

import java.util.List;

public class WalletMyBankCardListActivity extends BaseTitleActivity implements WalletMyBankCardListContract.View {

    private RecyclerView mRecyclerView;
    private WalletMyBankCardListAdapter mAdapter;

    private LinearLayout mEmpty;
    private TextView mGoAdd;

    /**
     * Footer row inflated once in onCreateContentView and reattached to the list on every
     * showBankCardList call; mAdd is the clickable add-card area inside it.
     */
    private View mFooterView;
    private LinearLayout mAdd;
    /**
     * Wraps mAdapter so the footer can sit below the cards; it is created on the first
     * showBankCardList call and then reused, so it always wraps the same mAdapter instance.
     */
    private HeaderAndFooterRecyclerViewAdapter mHeaderAdapter;

    /**
     * Only assigned in setPresenter; nothing in this class creates and keeps it directly.
     */
    private WalletMyBankCardListContract.Presenter mPresenter;

    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        Header.Builder mBuilder = new Header.Builder(this, relativeLayout);
        mBuilder.setTitle("我的银行卡");
        mBuilder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return mBuilder.build();
    }

    @Override
    public View onCreateContentView() {
        View mBody = initView();
        mFooterView = View.inflate(this, R.layout.activity_wallet_my_bank_card_list_footer, null);
        mAdd = (LinearLayout) mFooterView.findViewById(R.id.ll_add_bank_card);

        // The new instance is not stored here, so mPresenter on the next line is only non-null if
        // setPresenter was called while the presenter was being constructed.
        new WalletMyBankCardListPresenter(this);
        // Intent data goes in before loadBankList so the load can use whatever the launching
        // screen passed.
        mPresenter.setIntentData(getIntent());
        mPresenter.loadBankList();
        return mBody;
    }

    private View initView() {
        View mBody = View.inflate(this,R.layout.activity_wallet_my_bank_card_list,null);
        mRecyclerView = (RecyclerView) mBody.findViewById(R.id.lv_bank_card_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mEmpty = (LinearLayout) mBody.findViewById(R.id.ll_empty);
        mGoAdd = (TextView) mBody.findViewById(R.id.bt_go_add);
        return mBody;
    }

    /**
     * Reads mAdd and mPresenter, both set in onCreateContentView, so this has to run after the
     * content view has been created.
     */
    @Override
    public void setViewListener() {
        super.setViewListener();
        mPresenter.setRefreshReceiver();
        mAdd.setOnClickListener(clickListener);
        mGoAdd.setOnClickListener(clickListener);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Presenter teardown runs after the base activity's own onDestroy.
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void setPresenter(WalletMyBankCardListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Switches from the empty state to the list. A second call with a new list keeps the existing
     * adapter and swaps its data through replaceList instead of building a new one, then
     * reattaches the wrapper and the footer.
     */
    @Override
    public void showBankCardList(List<TNPGetListBindBankCardOutput> payInputData, boolean isHideFooter) {
        mRecyclerView.setVisibility(View.VISIBLE);
        mEmpty.setVisibility(View.GONE);

        if (mAdapter == null){
            mAdapter = new WalletMyBankCardListAdapter(this, payInputData);
        }else {
            mAdapter.replaceList(payInputData);
        }
        if (mHeaderAdapter == null){
            mHeaderAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        }
        mRecyclerView.setAdapter(mHeaderAdapter);
        // Attached after setAdapter, once mHeaderAdapter is on the list.
        RecyclerViewUtils.setFooterView(mRecyclerView, mFooterView);

        // isHideFooter only hides the add row inside the footer; the footer view itself stays
        // attached.
        if (isHideFooter){
            mAdd.setVisibility(View.GONE);
        }else {
            mAdd.setVisibility(View.VISIBLE);
        }
        // Registered again on every call; the listener reads the position against mAdapter's list
        // at click time, so it stays current after replaceList.
        setAdapterListener();
    }

    /**
     * The list is hidden rather than cleared, so mAdapter keeps its previous cards until the next
     * showBankCardList.
     */
    @Override
    public void showEmptyBindBankCard() {

        mRecyclerView.setVisibility(View.GONE);
        mEmpty.setVisibility(View.VISIBLE);

    }

    private void setAdapterListener(){
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position reported by the adapter is used directly as an index into its
                // current list.
                TNPGetListBindBankCardOutput mBankCard = mAdapter.getList().get(position);
                mPresenter.openBackDetail(mBankCard);
            }
        });
    }

    /**
     * Shared by the footer's add row and the empty-state button; both ids lead to the same
     * add-card call and any other id is ignored.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ll_add_bank_card:
                case R.id.bt_go_add:
                    mPresenter.gotoAddCard();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results arrive here for screens the presenter started and are handed back to it after
        // the base class has seen them.
        mPresenter.onActivityResult(requestCode,resultCode,data);
    }
}
