/*
 * Sends every user step to WalletRechargingPresenter and draws what it returns. Typing a full
 * number or switching tab asks for goods, a goods row tap is passed on by position, and a sale row
 * tap creates the recharge order for the number. Goods come back through updateView, and sales
 * come back through updateTradeListView, which also keeps the sale list that sale taps index.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.business.toonpay.bean.TNPGoodsSaleItem;
import com.syvero.toon.business.toonpay.bean.TNPRechargeGoodItem;
import com.syvero.toon.business.toonpay.contract.WalletRechargingContract;
import com.syvero.toon.business.toonpay.presenter.WalletRechargingPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone recharge: a mobile number, the talk-time ("1") or data ("2") goods for it, and the sale
 * chosen, which is ordered and paid at the cashier desk. The goods are asked for when the number is
 * complete, and again when the tab changes.
 */
public class WalletRechargingActivity extends BaseTitleActivity implements WalletRechargingContract.View {
    private EditText mobile;
    private TextView phoneType;
    private TextView errorHint;
    private ListView goods;
    private ListView sales;
    private List<TNPGoodsSaleItem> saleItems = new ArrayList<>();
    private WalletRechargingContract.Presenter mPresenter;

    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        Header.Builder builder = new Header.Builder(this, relativeLayout);
        builder.setTitle("话费充值");
        builder.setBackButton(v -> finish());
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mobile = new EditText(this);
        mobile.setInputType(InputType.TYPE_CLASS_PHONE);
        mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // a complete (11-digit) number asks for its goods
                if (getCurrentMobile().length() == 11) {
                    // The length is taken after spaces are removed, so "123 4567 8901" counts as
                    // 11. Every edit that leaves 11 digits asks again, for example replacing one
                    // digit; 10 or 12 digits ask nothing.
                    mPresenter.getListRechargeGoods(getCurrentMobile());
                }
            }
        });
        root.addView(mobile);
        phoneType = new TextView(this);
        root.addView(phoneType);
        errorHint = new TextView(this);
        root.addView(errorHint);
        Button talk = new Button(this);
        talk.setText("充话费");
        // The tab buttons pass the goods type, "1" for talk time and "2" for data, with the
        // current number, which unlike in the text watcher need not be complete here.
        talk.setOnClickListener(v -> mPresenter.checkTab(getCurrentMobile(), "1"));
        root.addView(talk);
        Button data = new Button(this);
        data.setText("充流量");
        data.setOnClickListener(v -> mPresenter.checkTab(getCurrentMobile(), "2"));
        root.addView(data);
        goods = new ListView(this);
        // Only the row position is passed; the goods behind it are not looked up here.
        goods.setOnItemClickListener((parent, view, position, id) -> mPresenter.onItemClick(position));
        root.addView(goods);
        sales = new ListView(this);
        // saleItems.get(position) gives the tapped row's sale because updateTradeListView builds
        // the prices in the same order as the list it stores.
        sales.setOnItemClickListener((parent, view, position, id) ->
                mPresenter.createRechargeOrder(getCurrentMobile(), saleItems.get(position).getSaleId()));
        root.addView(sales);
        return root;
    }

    @Override
    public void initDataForActivity() {
        mPresenter = new WalletRechargingPresenter(this);
    }

    @Override
    public void setVisibView(boolean visible) {
        // Both lists change together; GONE also frees their space, unlike INVISIBLE.
        goods.setVisibility(visible ? View.VISIBLE : View.GONE);
        sales.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPhoneType(String mobileAvatar, String information) {
        // Showing the number's type clears any error hint left from before.
        errorHint.setText("");
        phoneType.setText(mobileAvatar + " " + information);
    }

    @Override
    public void updateView(List<TNPRechargeGoodItem> listGoods) {
        List<String> names = new ArrayList<>();
        for (TNPRechargeGoodItem item : listGoods) {
            // A checked goods item is marked with "✓ " before its name; a new adapter is built on
            // each update.
            names.add((item.isCheck() ? "✓ " : "") + item.getGoodsName());
        }
        goods.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void updateTradeListView(List<TNPGoodsSaleItem> listSales) {
        // The list is kept as given, not copied, so sale taps read the caller's list.
        saleItems = listSales;
        List<String> prices = new ArrayList<>();
        for (TNPGoodsSaleItem item : listSales) {
            prices.add(item.getSalePrice());
        }
        sales.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, prices));
    }

    @Override
    public String getCurrentMobile() {
        // Only spaces are removed, so any other character stays and counts toward the length of
        // 11.
        return mobile.getText().toString().replace(" ", "");
    }

    @Override
    public void showErrorHint(String text) {
        errorHint.setText(text);
    }

    @Override
    public void setPresenter(WalletRechargingContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // The check covers a page destroyed before a presenter was set.
            mPresenter.onDestroyPresenter();
        }
    }
}
