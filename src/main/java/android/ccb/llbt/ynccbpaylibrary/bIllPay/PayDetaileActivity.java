/*
 * Shows the current order number from PayDataCenter and a close mark, both placed in the layout
 * BaseActivity provides. The close mark's listener holds this activity.
 */
package android.ccb.llbt.ynccbpaylibrary.bIllPay;

import android.ccb.llbt.ynccbpaylibrary.base.BaseActivity;
import android.ccb.llbt.ynccbpaylibrary.base.PayDataCenter;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bill's pay detail: its order number and state; the close mark leaves it.
 */
public class PayDetaileActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView order = new TextView(this);
        // String.valueOf turns the order number into text before isEmpenty sees it. A null
        // reference becomes the four letters "null", not an empty string.
        order.setText("订单号：" + isEmpenty(String.valueOf(PayDataCenter.getInstance().getPy_Ordr_No())));
        root.addView(order);
        TextView close = new TextView(this);
        close.setText("关闭");
        close.setOnClickListener(new PayDetaileCloseListener(this));
        root.addView(close);
        getPreviousmeatalBackgroundLayout().addView(root);
    }
}
