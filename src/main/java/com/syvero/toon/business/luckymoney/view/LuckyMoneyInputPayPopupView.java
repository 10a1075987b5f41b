/*
 * Shows a full-screen payment popup for a red packet in one of two layouts, chosen by the
 * isCreateRedPacket flag. The create layout offers a password field and an on-screen digit keypad.
 * The other layout offers a balance hint and a go-to-pay button. The constructor builds the
 * content view through initView before handing it to setContentView. Results go out through
 * ILuckyMoneyPayListener: gotoPay when the pay button is tapped, and createRedPacket once the
 * password field reports it is full. The listener must be set before the user acts, or the
 * callbacks are silently dropped.
 */
package com.syvero.toon.business.luckymoney.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.view.WalletPaymentManageInputPasswordView;
import com.syvero.toon.common.ui.view.BasePopWindow;

import java.lang.ref.SoftReference;

/**
 * 红包输入密码界面
 */

public class LuckyMoneyInputPayPopupView extends BasePopWindow {

    private SoftReference<Activity> mActivity;

    private LuckyMoneyPayPwdEditText payPwdEditText;
    private GridView mGridView;
    private ILuckyMoneyPayListener listener;
    private View mView;

    /**
     * strings must hold at least two entries: index 0 is the total amount, and index 1 is the
     * user's balance. Fewer entries throw ArrayIndexOutOfBoundsException inside initView.
     */
    public LuckyMoneyInputPayPopupView(Activity activity, boolean isCreateRedPacket, String... strings) {
        super(activity);
        mActivity = new SoftReference<>(activity);
        // initView must run before setContentView below, because it is what assigns mView.
        initView(mActivity.get(), isCreateRedPacket, strings);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        setBackgroundDrawable(new ColorDrawable(0));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Dims the window behind the popup to 40% brightness for as long as it is shown.
        darkenBackGround(0.4f);
        setContentView(mView);
    }

    private void initView(Activity context, boolean isCreateRedPacket, String[] strings) {
        mView = ((LayoutInflater) mActivity.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_lucky_money_input_pay_popwindow, null);
        ImageView cancel = (ImageView) mView.findViewById(R.id.iv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        TextView account = (TextView) mView.findViewById(R.id.tv_account);
        //显示总金额
        account.setText(TextUtils.isEmpty(strings[0]) ? "￥0.00" : "￥" + strings[0]);

        TextView balance = (TextView) mView.findViewById(R.id.tv_balance);
        //用户余额
        balance.setText(TextUtils.isEmpty(strings[1]) ? "" : "余额（" + strings[1] + "元）");

        TextView balanceTips = (TextView) mView.findViewById(R.id.tv_balance_tips);

        TextView toPay = (TextView) mView.findViewById(R.id.tv_goto_pay);
        toPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed before the listener is told, so gotoPay runs with the
                // popup already closing.
                dismiss();
                if (listener != null) {
                    listener.gotoPay();
                }
            }
        });

        payPwdEditText = (LuckyMoneyPayPwdEditText) mView.findViewById(R.id.pwd_view);
        payPwdEditText.initStyle(R.drawable.shape_lucky_money_bg, 6,
                0.33f, R.color.c7, R.color.c12, 10);

        payPwdEditText.setOnTextFinishListener(new LuckyMoneyPayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(final String str) {
                //密码输入完成后回调
                if (listener != null) {
                    // The amount sent with the password is the raw strings[0], not the formatted
                    // text shown on screen.
                    listener.createRedPacket(str, strings[0]);
                }
            }
        });

        //设置数字键盘

        mGridView = (GridView) mView.findViewById(R.id.gv_keyboard);
        mGridView.setAdapter(new WalletPaymentManageInputPasswordView.WalletPaymentManageInputPwdAdapter(context));
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Each keypad cell yields a string. "*" deletes one character, "#" is ignored, and
                // anything else is appended as typed input.
                String content = (String) mGridView.getAdapter().getItem(position);
                if (TextUtils.equals("*", content)) { // 删除
                    // Deleting from an empty field would give delete(-1, 0), so an empty field
                    // returns early.
                    if (payPwdEditText.getEditText().getText()
                            .length() == 0) {
                        return;
                    }
                    payPwdEditText.getEditText()
                            .getText()
                            .delete(payPwdEditText.getEditText().getText().length() - 1,
                                    payPwdEditText.getEditText().getText().length());
                } else if (TextUtils.equals("#", content)) { // 退出
                    return;
                } else {
                    if (payPwdEditText.getEditText().getText()
                            .length() == payPwdEditText.getPwdlength()) { // 输入的内容不能超过设置的密码位数
                        return;
                    }
                    payPwdEditText.getEditText().getText()
                            .append(content);
                }
            }
        });


        //根据不同的状态设置不同的布局
        LinearLayout mContainer = (LinearLayout) mView.findViewById(R.id.ll_container);
        LinearLayout mLLGridView = (LinearLayout) mView.findViewById(R.id.ll_keyboard);
        // The create mode pins the content to the bottom, with the keypad showing. The pay mode
        // centres a prompt with no password entry.
        if (isCreateRedPacket) {
            balanceTips.setVisibility(View.GONE);
            toPay.setVisibility(View.GONE);
            payPwdEditText.setVisibility(View.VISIBLE);
            mLLGridView.setVisibility(View.VISIBLE);
            mContainer.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        } else {
            balanceTips.setVisibility(View.VISIBLE);
            toPay.setVisibility(View.VISIBLE);
            payPwdEditText.setVisibility(View.GONE);
            mLLGridView.setVisibility(View.GONE);
            mContainer.setGravity(Gravity.CENTER);
        }

    }

    public void setLuckyMoneyPayListener(ILuckyMoneyPayListener listener) {
        this.listener = listener;
    }

    /**
     * Empties the entered password so the user can type it again. The null check covers a call
     * made before initView has assigned the field.
     */
    public void clearPwdText() {
        if (payPwdEditText != null) {
            payPwdEditText.clearText();
        }
    }

    public interface ILuckyMoneyPayListener {
        void gotoPay();

        void createRedPacket(String pwd, String money);
    }

}
