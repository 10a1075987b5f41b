/*
 * Shows a payment's outcome from the WalletPayResultBean passed as the "wallet_result" extra. The
 * presenter built from that bean fills the icon and texts through the show methods. The header's
 * back arrow, the system back key and the finish button all call the presenter's onButtonClick, so
 * every way out of the page goes through the presenter.
 */
package com.syvero.toon.business.toonpay.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.bean.WalletPayResultBean;
import com.syvero.toon.business.toonpay.contract.WalletPayResultContract;
import com.syvero.toon.business.toonpay.presenter.WalletPayResultPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

/**
 * The result of a cashier payment: paid or not, the order, its number, time and amount; leaving
 * it hands the result back to the page that asked for the payment.
 */
public class WalletPayResultActivity extends BaseTitleActivity implements WalletPayResultContract.View {
    private ImageView icon;
    private TextView status;
    private TextView orderDetail;
    private TextView tradeOrder;
    private TextView orderTime;
    private TextView tradeMoney;
    private WalletPayResultContract.Presenter mPresenter;

    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        Header.Builder builder = new Header.Builder(this, relativeLayout);
        builder.setTitle(getResources().getString(R.string.wallet_cashiers_title));
        builder.setBackButton(v -> mPresenter.onButtonClick());
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // The texts are added in the order they are made, so the page reads top to bottom as icon,
        // status, order, order number, time and amount, with the finish button last.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        icon = new ImageView(this);
        root.addView(icon);
        status = text(root);
        orderDetail = text(root);
        tradeOrder = text(root);
        orderTime = text(root);
        tradeMoney = text(root);
        Button finish = new Button(this);
        finish.setText(R.string.finish);
        finish.setOnClickListener(v -> mPresenter.onButtonClick());
        root.addView(finish);
        return root;
    }

    /**
     * Creates a text line, appends it to root and returns it, so the caller keeps the reference
     * for the show method that fills it.
     */
    private TextView text(LinearLayout root) {
        TextView view = new TextView(this);
        root.addView(view);
        return view;
    }

    @Override
    public void initDataForActivity() {
        // The bean comes from the intent's serializable extra; if that extra is missing, the
        // presenter is given null.
        mPresenter = new WalletPayResultPresenter(this,
                (WalletPayResultBean) getIntent().getSerializableExtra("wallet_result"));
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not close the page by itself; leaving is up to the
        // presenter.
        mPresenter.onButtonClick();
    }

    @Override
    public void showImageIcon(int id) {
        icon.setImageResource(id);
    }

    @Override
    public void showOrderTime(String time) {
        orderTime.setText(time);
    }

    @Override
    public void showStatus(String text) {
        status.setText(text);
    }

    @Override
    public void showOrderDetail(String detail) {
        orderDetail.setText(detail);
    }

    @Override
    public void showTradeOrder(String order) {
        tradeOrder.setText(order);
    }

    @Override
    public void showTradeMoney(String money) {
        tradeMoney.setText(money);
    }

    @Override
    public void setPresenter(WalletPayResultContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public android.content.Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check covers a page destroyed before initDataForActivity or setPresenter gave it a
        // presenter.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
    }
}
