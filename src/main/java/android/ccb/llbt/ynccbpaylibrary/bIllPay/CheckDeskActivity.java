/*
 * Builds a close mark and a pay button inside the layout BaseActivity supplies, and wires each to
 * a listener that holds this activity. getRequestOrderString sends the order number kept in the
 * PayDataCenter singleton, together with Ip, to CcbPayUtil. CheckDeskResultListener receives the
 * SDK's answer. showError turns an error code and trace id into the failure dialog. mcallback is
 * static, so one callback serves every instance of this page.
 */
package android.ccb.llbt.ynccbpaylibrary.bIllPay;

import android.ccb.llbt.ynccbpaylibrary.base.BaseActivity;
import android.ccb.llbt.ynccbpaylibrary.base.PayDataCenter;
import android.ccb.llbt.ynccbpaylibrary.base.PayResultCallback;
import android.ccb.llbt.ynccbpaylibrary.entity.ErrorBody;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ccb.ccbnetpay.util.CcbPayUtil;

/**
 * The bill's cashier desk: pays the bill's order through the CCB pay SDK; the result (the order
 * number) goes to mcallback and the page closes.
 */
public class CheckDeskActivity extends BaseActivity {
    /** Receives the order number once the payment is over. */
    public static PayResultCallback mcallback;
    /** The device's IP address, sent with the order. */
    public String Ip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView close = new TextView(this);
        close.setText("关闭");
        close.setOnClickListener(new CheckDeskCloseListener(this));
        root.addView(close);
        Button pay = new Button(this);
        pay.setText("确认支付");
        pay.setOnClickListener(new CheckDeskPayClickListener(this));
        root.addView(pay);
        // The content is added to the layout from BaseActivity rather than set with
        // setContentView, so whatever that layout already holds stays above it.
        getPreviousmeatalBackgroundLayout().addView(root);
    }

    /**
     * Asks the CCB pay SDK to pay the order; the SDK stand-in pays nothing, so the payment fails.
     */
    public void getRequestOrderString() {
        // The order number and Ip are read at the moment of the call, so the values in place when
        // payment starts are the ones sent.
        CcbPayUtil.getInstance().pay(this, PayDataCenter.getInstance().getPy_Ordr_No(), Ip,
                new CheckDeskResultListener(this));
    }

    /** Shows why the order could not be paid. */
    public void showError(String errCode, String traceId) {
        // Both values are wrapped in an ErrorBody so the dialog can show them under the title
        // "支付失败".
        showHttpDialog(this, "支付失败", new ErrorBody(errCode, traceId));
    }
}
