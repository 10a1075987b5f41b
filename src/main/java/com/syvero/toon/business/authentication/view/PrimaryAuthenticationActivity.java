/*
 * Collects a real name and an ID card number, checks them locally, and sends them to
 * PrimaryAuthenticationPresenter for the first-level real-name check. The presenter reports back
 * through the contract callbacks implemented here. The ID card field uses a custom on-screen
 * keyboard (CustomKeyboard over MyKeyboardView), and the name field uses the system input method;
 * focus listeners switch between the two. A failed check saves the remaining attempt count into
 * the stored audit status and keeps the returned operation ID, which the next submit sends back.
 * Other outcomes open the result, advanced-authentication or main screen, or simply finish.
 */
package com.syvero.toon.business.authentication.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.cloudwalk.libproject.progressHUD.CwProgressHUD;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.authentication.bean.AuditStatusBean;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toon.business.authentication.contract.PrimaryAuthenticationContract;
import com.syvero.toon.business.authentication.presenter.PrimaryAuthenticationPresenter;
import com.syvero.toon.business.authentication.utils.CheckInputUtil;
import com.syvero.toon.business.authentication.utils.CheckNetUtil;
import com.syvero.toon.business.authentication.utils.RealNameAuthUtil;
import com.syvero.toon.business.main.contract.IMainProvider;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.PublicProviderUtils;

import java.lang.reflect.Method;

public class PrimaryAuthenticationActivity extends BaseTitleActivity implements PrimaryAuthenticationContract.View, View.OnClickListener {

    private EditText mNameEt;
    private EditText mIdCardEt;
    /**
     * Starts null and is set only in checkCardFail, so the first submit sends null and each retry
     * sends the ID from the last failure.
     */
    private String mOperateId;//认证信息操作ID
    private CwProgressHUD mProcessDialog;
    private PrimaryAuthenticationPresenter mPresenter;
    /**
     * Read from the launching intent and later passed to openMainActivityFromMenu when a dialog
     * sends the user to the main screen.
     */
    private int mFromWhere;
    /**
     * Created in initCustomSoftInput during onCreateContentView; the click, focus and back
     * handlers dereference it, so they depend on that having run.
     */
    private CustomKeyboard mCustomKeyboard;

    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        Header.Builder builder = new Header.Builder(this, layout);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                onBackPressed();
                NBSEventTraceEngine.onClickEventExit();
            }
        }).setTitle(R.string.primary_authentication_title);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View contentView = View.inflate(this, R.layout.activity_primary_authentication, null);
        contentView.findViewById(R.id.tv_submit).setOnClickListener(this);
        contentView.findViewById(R.id.tv_prompt).setOnClickListener(this);
        mNameEt = (EditText) contentView.findViewById(R.id.et_real_name);
        mIdCardEt = (EditText) contentView.findViewById(R.id.et_identity_card);
        // The HUD is non-cancellable, so only dismissLoadingDialog closes it.
        mProcessDialog = CwProgressHUD.create(this)
                .setStyle(CwProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        // Must run after mNameEt and mIdCardEt are assigned, because it installs listeners on both
        // fields.
        initCustomSoftInput(contentView);

        //点击键盘外区域键盘消失
        contentView.findViewById(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Tapping the content area closes the custom keyboard and also the system
                // keyboard, since either may be open depending on which field had focus.
                mCustomKeyboard.hideKeyboard();
                //软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        return contentView;
    }

    /**
     * Stores fromwhere under the same key that initDataFromFront reads back.
     */
    public static void startActivity(Context context, int fromwhere) {
        Intent in = new Intent();
        in.setClass(context, PrimaryAuthenticationActivity.class);
        in.putExtra("intent_from_where", fromwhere);
        context.startActivity(in);
    }

    private void initCustomSoftInput(View contentView) {
        // On API 10 and below, TYPE_NULL stops the system keyboard from opening for the ID field.
        // On newer versions the window keeps the soft input hidden and
        // setShowSoftInputOnFocus(false) is called by reflection.
        if (Build.VERSION.SDK_INT <= 10) {
            mIdCardEt.setInputType(InputType.TYPE_NULL);
        } else {
            this.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                // getMethod finds only public methods; any lookup or invoke failure is printed and
                // ignored, and setup continues with the custom keyboard.
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus",
                        boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(mIdCardEt, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        MyKeyboardView keyboardView = (MyKeyboardView) contentView.findViewById(R.id.customKeyboard);
        mCustomKeyboard = new CustomKeyboard(this, keyboardView, mIdCardEt);
        // Focus listeners fire only on a focus change, so a tap on an already focused ID field
        // needs this handler to reopen the custom keyboard.
        mIdCardEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mCustomKeyboard.showKeyboard();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        //为编辑框设置焦点切换监听，保证输入的时候使用自定义输入法，切换出去的时候使用系统输入法
        mIdCardEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mCustomKeyboard.hideKeyboard();
                } else {
                    // The system keyboard is hidden before the custom one is shown, so the two
                    // never overlap while the ID field is focused.
                    CustomKeyboard.hideSystemSofeKeyboard(PrimaryAuthenticationActivity.this, mIdCardEt);
                    mCustomKeyboard.showKeyboard();
                }
            }
        });

        // When the name field gains focus, the custom keyboard is closed and CustomKeyboard is
        // asked to show the system keyboard. Losing focus here does nothing.
        mNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mCustomKeyboard.hideKeyboard();
                    CustomKeyboard.showSystemSofeKeyboard(PrimaryAuthenticationActivity.this, mIdCardEt);
                }
            }
        });

    }

    @Override
    public void initDataForActivity() {
        // setPresenter is empty, so this is the only place mPresenter is assigned.
        mPresenter = new PrimaryAuthenticationPresenter(this);
    }

    @Override
    public void initDataFromFront() {
        // Defaults to 2 when the extra is absent.
        mFromWhere = getIntent().getIntExtra("intent_from_where", 2);
    }

    @Override
    public void setPresenter(PrimaryAuthenticationContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 单击事件监听
     *
     * @param v 所点击的View
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_submit:
                checkInputAndCheckCard();
                break;
            // The prompt text opens the authentication protocol screen. This activity stays in the
            // back stack.
            case R.id.tv_prompt:
                Intent intent = new Intent();
                intent.setClass(this, AuthProtocolActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 检查输入合法性并校验一级实名认证
     */
    private void checkInputAndCheckCard() {
        // Both values are trimmed. The checks run in order: empty name, name format, empty ID, ID
        // format, network. The first failure ends the submit. Only the two empty cases show a
        // toast here; a false result from the utilities just returns.
        String nameStr = mNameEt.getText().toString().trim();
        String idCardStr = mIdCardEt.getText().toString().trim();
        if (TextUtils.isEmpty(nameStr)) {
            Toast.makeText(PrimaryAuthenticationActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!CheckInputUtil.checkName(PrimaryAuthenticationActivity.this, nameStr)) {
            return;
        }
        if (TextUtils.isEmpty(idCardStr)) {
            Toast.makeText(PrimaryAuthenticationActivity.this, "请输入身份证号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!CheckInputUtil.checkIdCard(PrimaryAuthenticationActivity.this, idCardStr)) {
            return;
        }
        if (!CheckNetUtil.getNetStatus(PrimaryAuthenticationActivity.this)) {
            return;
        }
        // Argument order is ID card, operation ID, name; mOperateId is null until a check has
        // failed once.
        mPresenter.checkCard(idCardStr, mOperateId, nameStr);
    }

    /**
     * 显示Dialog
     */
    @Override
    public void showLoadingDialog(boolean cancleable) {
        // The cancleable flag is not consulted; the HUD keeps the non-cancellable setting from
        // onCreateContentView.
        mProcessDialog.show();
    }

    /**
     * 关闭dialog
     */
    @Override
    public void dismissLoadingDialog() {
        mProcessDialog.dismiss();
    }

    /**
     * 一级实名认证通过
     */
    @Override
    public void checkCardSucc() {
        // Opens the result screen with 0 and finishes, so back from the result does not return to
        // this form.
        JuniorRealNameAuthResult.startActivity(PrimaryAuthenticationActivity.this, 0);
        PrimaryAuthenticationActivity.this.finish();
    }

    /**
     * 一级实名认证未通过
     *
     * @param operateId 认证信息操作ID
     * @param index     认证剩余次数
     */
    @Override
    public void checkCardFail(final String operateId, final int index) {
        // The attempt count is saved only when every level of the stored status is present. The
        // error dialog is shown either way.
        TNPUserNewAuditStatus status = RealNameAuthUtil.getInstance().readRealNameStatus();
        if (status != null && status.getData() != null && status.getData().getBasicAuditStatus() != null) {
            AuditStatusBean statusBean = status.getData().getBasicAuditStatus();
            statusBean.setCardCheckNum(index);
            RealNameAuthUtil.getInstance().saveRealNameStatus(status);
        }
        AuthErrorDialog authErrorDialog = new AuthErrorDialog(PrimaryAuthenticationActivity.this, false, false, index, new AuthErrorDialog.OnDialogClickListener() {
            @Override
            public void doOk() {
                // Only an exhausted count closes the screen. For example, index 2 just dismisses
                // the dialog so the user can retry, while index 0 finishes the activity.
                if (index <= 0) {
                    goToFailPage();
                }
            }
        });
        authErrorDialog.setCancelable(false);
        authErrorDialog.show();
        // Saved so the next checkInputAndCheckCard call sends this ID to the presenter.
        mOperateId = operateId;
    }

    /**
     * 失败退出页面
     */
    private void goToFailPage() {
        PrimaryAuthenticationActivity.this.finish();
    }

    /**
     * 显示错误信息
     *
     * @param errMsg 错误消息
     */
    @Override
    public void showErrorMsg(String errMsg) {
        Toast.makeText(PrimaryAuthenticationActivity.this, errMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 身份证已经被实名认证的提示dialog
     *
     * @param idCard 身份证号
     * @param mobile 当前手机号
     */
    @Override
    public void promptIdCardPrimaryAuthed(String idCard, String mobile) {
        // Both buttons leave this screen: OK opens HighAuthenticationActivity and then finishes,
        // and cancel just finishes.
        String showMsg = "身份证号" + idCard + "已被认证，是否确定进行高级认证将实名信息换绑到当前" + mobile + "手机号上？";
        SpannableStringBuilder span = new SpannableStringBuilder(showMsg);
        AuthenticationResponseDialog dialog = new AuthenticationResponseDialog(PrimaryAuthenticationActivity.this, false, getResources().getString(R.string.auth_dialog_title), span, null, new AuthenticationResponseDialog.OnDialogClickListener() {
            @Override
            public void doOk() {
                // 高级实名认证换绑
                Intent in = new Intent();
                in.setClass(getContext(), HighAuthenticationActivity.class);
                getContext().startActivity(in);
                PrimaryAuthenticationActivity.this.finish();
            }

            @Override
            public void doCancle() {
                PrimaryAuthenticationActivity.this.finish();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 身份证已经与其他手机号绑定的提示dialog
     *
     * @param idCard 身份证号
     * @param mobile 已绑定的手机号
     */
    @Override
    public void promptIdCardHighAuthed(String idCard, String mobile) {
        String showMsg = "身份证号" + idCard + "已经与" + mobile + "绑定，如需换绑成当前手机号，" +
                " 请登录原账号进行手机号变更";
        SpannableStringBuilder span = new SpannableStringBuilder(showMsg);
        // Uses a dialog with a single acknowledgement label. OK opens the main screen through
        // IMainProvider when one is registered, and cancel does nothing. Neither callback finishes
        // this activity.
        AuthenticationResponseDialog dialog = new AuthenticationResponseDialog(PrimaryAuthenticationActivity.this, true, getResources().getString(R.string.auth_dialog_title), span, "我知道了", new AuthenticationResponseDialog.OnDialogClickListener() {
            @Override
            public void doOk() {
                IMainProvider mainProvider = PublicProviderUtils.getProvider(IMainProvider.class);
                if (mainProvider != null) {
                    mainProvider.openMainActivityFromMenu(getContext(), mFromWhere);
                }
            }

            @Override
            public void doCancle() {

            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 身份证正处于实名认证审核中的提示信息
     *
     * @param idCard 身份证号
     */
    @Override
    public void promptIdCardPrimaryAuthing(String idCard) {
        String showMsg = "身份证号" + idCard + "正处于实名认证审核中，无法再次认证，请明天重试";
        SpannableStringBuilder span = new SpannableStringBuilder(showMsg);
        // OK opens the main screen when a provider exists, and cancel finishes this activity.
        AuthenticationResponseDialog dialog = new AuthenticationResponseDialog(PrimaryAuthenticationActivity.this, true, getResources().getString(R.string.auth_dialog_title), span, null, new AuthenticationResponseDialog.OnDialogClickListener() {
            @Override
            public void doOk() {
                IMainProvider mainProvider = PublicProviderUtils.getProvider(IMainProvider.class);
                if (mainProvider != null) {
                    mainProvider.openMainActivityFromMenu(getContext(), mFromWhere);
                }
            }

            @Override
            public void doCancle() {
                PrimaryAuthenticationActivity.this.finish();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open custom keyboard. Only a back press with the keyboard closed
        // leaves the screen.
        if (mCustomKeyboard.isShowKeyboard()) {
            mCustomKeyboard.hideKeyboard();
        } else {
            super.onBackPressed();
        }
    }
}
