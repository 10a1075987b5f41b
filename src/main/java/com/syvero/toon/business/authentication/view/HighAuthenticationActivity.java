/*
 * Collects a user's name, ID-card number and a new password, validates them, and hands them to a
 * presenter for an ID-card check followed by a face-liveness check. The presenter answers through
 * the contract callbacks: a card-check success launches the liveness library, whose captured face
 * is Base64-encoded and sent back to the presenter, while the failure and conflict callbacks show
 * dialogs that retry, resubmit or leave. The fields mOperatorId, mValidateId, mPersionalId and
 * mPasswordStr carry state from one step to the next. The ID field uses a custom on-screen
 * keyboard, and the other fields use the system keyboard, so focus changes switch between the two.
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.cloudwalk.libproject.Bulider;
import cn.cloudwalk.libproject.LiveStartActivity;
import cn.cloudwalk.libproject.callback.DefineRecognizeCallBack;
import cn.cloudwalk.libproject.progressHUD.CwProgressHUD;
import cn.cloudwalk.libproject.util.Base64Util;

import com.syvero.toon.R;
import com.syvero.toon.business.authentication.bean.AuditStatusBean;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfoData;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toon.business.authentication.contract.HighAuthenticationContract;
import com.syvero.toon.business.authentication.presenter.HighAuthenticationPresenter;
import com.syvero.toon.business.authentication.utils.CheckInputUtil;
import com.syvero.toon.business.authentication.utils.CheckNetUtil;
import com.syvero.toon.business.authentication.utils.RealNameAuthUtil;
import com.syvero.toon.business.authentication.utils.SHA256Utils;
import com.syvero.toon.business.main.contract.IMainProvider;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import java.lang.reflect.Method;

/**
 * View side of the high-authentication contract; it keeps the form state and reacts to the
 * presenter's results with dialogs or navigation.
 */
public class HighAuthenticationActivity extends BaseTitleActivity implements View.OnClickListener, HighAuthenticationContract.View {

    private EditText mIdCardEt;
    private EditText mNameEt;
    HighAuthenticationContract.Presenter mPresenter;
    private ScrollView mScrollView;
    private String mNameStr;
    private String mIdCardStr;
    /**
     * Comes from the cached real-name info; when it is empty or "0", the typed name and ID must be
     * validated before submitting. It is passed to both the card check and the face check.
     */
    private String mPersionalId;
    private int failCount = 0;
    private String mStatusCodeStr;
    private View mTipView;
    private EditText mPasswordEt;
    private EditText mPasswordAgainEt;

    /**
     * Set by checkCardSucc and sent with the face check that follows.
     */
    private String mValidateId;
    /**
     * Set on card-check success and also on card-check failure, so a resubmitted card check
     * carries the latest operator id.
     */
    private String mOperatorId;
    private String mBase64Face;
    private CwProgressHUD mProcessDialog;
    /**
     * Holds the trimmed typed password only until validation passes; after that it holds the
     * SHA256Utils digest that is sent to the presenter.
     */
    private String mPasswordStr;
    /**
     * Set only when the user confirms rebinding an already-authenticated ID; it switches
     * compareSucc to the rebind-success dialog.
     */
    private boolean mIsBundle;
    /**
     * Stays 0 until the user confirms a rebind, then becomes 1 and is passed to every later
     * checkCard call.
     */
    private int mIsChange;
    /**
     * Read from the launch intent with a default of 2, and forwarded to the main screen when a
     * prompt sends the user there.
     */
    private int mFromWhere;
    /**
     * Created in initCustomSoftInput, so the content click listener and onBackPressed depend on
     * onCreateContentView having run.
     */
    private CustomKeyboard mCustomKeyboard;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        // The back arrow goes through onBackPressed, so an open custom keyboard is closed before
        // the screen is left.
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HighAuthenticationActivity.this.onBackPressed();
            }
        }).setTitle(R.string.high_authentication_title);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View contentView = View.inflate(this, R.layout.activity_high_authentication, null);
        // A single non-cancellable spinner is shared by the card check, the face check and the
        // presenter's loading callbacks.
        mProcessDialog = CwProgressHUD.create(HighAuthenticationActivity.this)
                .setStyle(CwProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        TextView tvNext = (TextView) contentView.findViewById(R.id.tv_next);
        tvNext.setOnClickListener(this);
        contentView.findViewById(R.id.tv_auth).setOnClickListener(this);
        mIdCardEt = (EditText) contentView.findViewById(R.id.et_identity_card);
        mNameEt = (EditText) contentView.findViewById(R.id.et_real_name);
        mTipView = contentView.findViewById(R.id.tv_tip);
        mPasswordEt = (EditText) contentView.findViewById(R.id.et_password);
        mPasswordAgainEt = (EditText) contentView.findViewById(R.id.et_password_again);
        mScrollView = (ScrollView) contentView.findViewById(R.id.scroll_view);
        mScrollView.addOnLayoutChangeListener(mListener);
        // Tapping empty content hides both the custom keyboard and the system input method.
        contentView.findViewById(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomKeyboard.hideKeyboard();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

        // Runs before the focus listeners are attached in initCustomSoftInput, so its requestFocus
        // calls do not trigger the keyboard switching logic.
        getAuthStatus();

        initCustomSoftInput(contentView);
        return contentView;
    }

    /**
     * Stores the caller's value under the same key that initDataFromFront reads back.
     */
    public static void startActivity(Context context, int fromwhere){
        Intent in = new Intent();
        in.setClass(context, HighAuthenticationActivity.class);
        in.putExtra("intent_from_where", fromwhere);
        context.startActivity(in);
    }

    private void initCustomSoftInput(View contentView) {
        // Up to API 10, a null input type keeps the system keyboard from appearing. Newer versions
        // instead call setShowSoftInputOnFocus(false) by reflection. If that call throws, the
        // trace is printed and the system keyboard may still open on focus.
        if (Build.VERSION.SDK_INT <= 10){
            mIdCardEt.setInputType(InputType.TYPE_NULL);
        }else{
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(mIdCardEt, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        MyKeyboardView keyboardView = (MyKeyboardView) contentView.findViewById(R.id.customKeyboard);

        // The custom keyboard is bound to the ID field only and starts hidden.
        mCustomKeyboard = new CustomKeyboard(this, keyboardView, mIdCardEt);
        mCustomKeyboard.hideKeyboard();

        mIdCardEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the fields are locked for the "L1" status they are not focusable in touch
                // mode, so a click does not open the keyboard.
                if (mIdCardEt.hasFocus() && mIdCardEt.isFocusableInTouchMode()){
                    mCustomKeyboard.showKeyboard();
                }
            }
        });
        mIdCardEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the ID field gains focus, the system keyboard is hidden before the custom
                // one opens. When it loses focus, the custom keyboard closes.
                if (!hasFocus){
                    mCustomKeyboard.hideKeyboard();
                }else {
                    CustomKeyboard.hideSystemSofeKeyboard(HighAuthenticationActivity.this,mIdCardEt);
                    mCustomKeyboard.showKeyboard();
                }
            }
        });
        // Each of the other three fields hides the custom keyboard on focus and opens the system
        // one, so only one keyboard is visible at a time.
        mNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    mCustomKeyboard.hideKeyboard();
                    CustomKeyboard.showSystemSofeKeyboard(HighAuthenticationActivity.this,mNameEt);
                }
            }
        });
        mPasswordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    mCustomKeyboard.hideKeyboard();
                    CustomKeyboard.showSystemSofeKeyboard(HighAuthenticationActivity.this,mPasswordEt);
                }
            }
        });
        mPasswordAgainEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    mCustomKeyboard.hideKeyboard();
                    CustomKeyboard.showSystemSofeKeyboard(HighAuthenticationActivity.this,mPasswordAgainEt);
                }
            }
        });
    }

    /**
     * Reacts when the scroll view's bottom edge moves up by more than 150 px, as happens when a
     * keyboard takes space. Example: oldBottom 1800 and bottom 1100 give 700, which is more than
     * 150, so srcoll(700) runs. A first layout has oldBottom 0 and is skipped.
     */
    public View.OnLayoutChangeListener mListener = new View.OnLayoutChangeListener() {

        @Override
        public void onLayoutChange(View v, int left, int top, int right,
                                   int bottom, int oldLeft, int oldTop, int oldRight,
                                   int oldBottom) {

            if (oldBottom != 0 && (oldBottom - bottom)>150){
                srcoll(oldBottom - bottom);
            }
        }
    };

    /**
     * Scrolls only when the view is still at the top. ScrollView clamps scrollBy to its maximum
     * range, so the 9999 offset lands on the bottom of the content.
     */
    public void srcoll(int y){
        int scrollY = mScrollView.getScrollY();
        if (scrollY == 0){
            mScrollView.scrollBy(0, 9999);
        }
    }

    private void getAuthStatus() {
        // With no cached info, the method returns and the fields keep their layout defaults.
        TNPUserNewAuditInfo info = RealNameAuthUtil.getInstance().readRealNameInfo();
        if (info == null || info.getData() == null){
            return;
        }
        TNPUserNewAuditInfoData data = info.getData();
        mIdCardStr = data.getCertificateNo();
        mNameStr = data.getUserName();
        mStatusCodeStr = data.getStatusCode();
        mPersionalId = data.getPersonalId();
        //高级认证状态验证
        if ("L1".equals(mStatusCodeStr)){
            mNameEt.setText(mNameStr);
            mIdCardEt.setText(mIdCardStr);
            mNameEt.setFocusable(false);
            mNameEt.setFocusableInTouchMode(false);
            mIdCardEt.setFocusable(false);
            mIdCardEt.setFocusableInTouchMode(false);
            mTipView.setVisibility(View.GONE);
        } else {
            mTipView.setVisibility(View.VISIBLE);
            mIdCardEt.setFocusableInTouchMode(true);
            mIdCardEt.setFocusable(true);
            mIdCardEt.requestFocus();
            mNameEt.setFocusableInTouchMode(true);
            mNameEt.setFocusable(true);
            // The name field requests focus last, so it keeps focus over the ID field.
            mNameEt.requestFocus();
        }
    }

    @Override
    public void initDataForActivity() {
        mPresenter = new HighAuthenticationPresenter(this);

    }

    @Override
    public void initDataFromFront() {
        // Falls back to 2 when the launcher did not supply the extra.
        mFromWhere = getIntent().getIntExtra("intent_from_where", 2);
    }

    private void startCheckCard(){
        // The fields are read again here because this is also called from the rebind dialog, and
        // locked fields hold the prefilled values.
        mNameStr = mNameEt.getText().toString().trim();
        mIdCardStr = mIdCardEt.getText().toString().trim();

        mProcessDialog.show();
        // mPasswordStr is already hashed at this point, and mOperatorId is whatever an earlier
        // card-check result left, possibly still null.
        mPresenter.checkCard(mIdCardStr, mOperatorId, mPersionalId ,mNameStr, mPasswordStr , mIsChange);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each check in the next-button branch returns at its first failure, so only one message
        // is shown per tap.
        switch (id){
            case R.id.tv_next:
                //未实名时需校验输入的姓名和身份证号
                if (TextUtils.isEmpty(mPersionalId) || "0".equals(mPersionalId)) {
                    mNameStr = mNameEt.getText().toString().trim();
                    mIdCardStr = mIdCardEt.getText().toString().trim();

                    if (TextUtils.isEmpty(mNameStr)){
                        Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!CheckInputUtil.checkName(this, mNameStr)){
                        return;
                    }
                    if (TextUtils.isEmpty(mIdCardStr)){
                        Toast.makeText(this, "请输入身份证号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!CheckInputUtil.checkIdCard(this,mIdCardStr)) {
                        return;
                    }
                }

                mPasswordStr = mPasswordEt.getText().toString().trim();
                if (TextUtils.isEmpty(mPasswordStr)) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!CheckInputUtil.checkPasswordFormat(this, mPasswordStr)) {
                    return;
                }
                if (TextUtils.isEmpty(mPasswordAgainEt.getText().toString().trim())) {
                    Toast.makeText(this, "请输入确认密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Compares the plain typed password with the trimmed confirmation before either is
                // hashed.
                if (!CheckInputUtil.checkPasswordFit(this, mPasswordStr, mPasswordAgainEt.getText().toString().trim())){
                    return;
                }
                // Hashing happens after every password check, so the checks see the plain text. A
                // resubmission from the rebind dialog reuses this digest without hashing again.
                mPasswordStr = SHA256Utils.getSHA256Str(mPasswordStr);
                // Without a network the click stops here and nothing is submitted.
                if (!CheckNetUtil.getNetStatus(this)){
                    return;
                }
                startCheckCard();
                break;
            case R.id.tv_auth:
                // Opens the agreement page; the form state is left untouched.
                Intent intent = new Intent();
                intent.setClass(this, AuthProtocolActivity.class);
                startActivity(intent);
            default:
                break;
        }
    }

    @Override
    public void setPresenter(HighAuthenticationContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void checkCardSucc(String validateId, String operatorId) {
        mValidateId = validateId;
        mOperatorId = operatorId;
        startLivingCheck();
    }

    private void startLivingCheck() {
        // Registers the result callback on the builder and starts the liveness library's entry
        // activity.
        Bulider bulider = new Bulider();
        bulider.setFaceVerify(dfvCallBack).startActivity(this,LiveStartActivity.class);
    }

    private DefineRecognizeCallBack dfvCallBack = new DefineRecognizeCallBack() {
        // Converts the best captured frame to Base64 and submits it together with the ids saved
        // from the card check.
        @Override
        public void OnDefineFaceVerifyResult(byte[] bestface) {
            mBase64Face = Base64Util.encode(bestface);
            mProcessDialog.show();
            mPresenter.faceCheck(mBase64Face,mOperatorId, mValidateId, mPersionalId);
        }

        @Override
        public void OnDefineFaceVerifyFailed() {
            AuthenticationResponseDialog dialog = new AuthenticationResponseDialog(HighAuthenticationActivity.this, false,
                    "面部识别失败，请再试一次吧","请确保脸部正对手机、环境光线充足","重试",
                    new AuthenticationResponseDialog.OnDialogClickListener() {
                        @Override
                        public void doOk() {
                            startLivingCheck();
                        }

                        @Override
                        public void doCancle() {

                        }
                    });
            dialog.setCancelable(false);
            dialog.show();
        }
    };

    @Override
    public void checkCardFail(final int count,String operateId) {
        mOperatorId = operateId;
        TNPUserNewAuditStatus status = RealNameAuthUtil.getInstance().readRealNameStatus();
        if (status == null || status.getData() == null || status.getData().getAdvanceAuditStatus() == null){
        }else {
            AuditStatusBean statusBean = status.getData().getAdvanceAuditStatus();
            statusBean.setCardCheckNum(count);
            RealNameAuthUtil.getInstance().saveRealNameStatus(status);
        }
        // Pressing OK closes the screen only when the count is 0 or below. Example: a count of 2
        // shows the dialog and keeps the form open; a count of 0 finishes the activity.
        AuthErrorDialog dialog = new AuthErrorDialog(this, true, false, count, new AuthErrorDialog.OnDialogClickListener() {
            @Override
            public void doOk() {
                if (count <= 0){
                    goToFailPage();
                }
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Failure handling here only closes the current screen.
     */
    private void goToFailPage() {
        finish();
    }

    @Override
    public void compareSucc() {
        // A rebind shows the ID and the current mobile from preferences, then opens the result
        // page after finishing. Without a rebind, the result page opens at once.
        if (mIsBundle) {
            SpannableStringBuilder span = new SpannableStringBuilder("身份证号" + mIdCardStr + "已经换绑到当前" +SharedPreferencesUtil.getInstance().getMobile()+ "手机号上");
            AuthenticationTitleDialog dialog = new AuthenticationTitleDialog(this, "换绑成功！", span,
                    "确定", new AuthenticationTitleDialog.OnDialogClickListener() {
                @Override
                public void doOk() {
                    finish();
                    SeniorRealNameAuthResult.startActivity(HighAuthenticationActivity.this, 0);
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        } else {
            SeniorRealNameAuthResult.startActivity(this, 0);
            finish();
        }
    }

    @Override
    public void compareFail(final int count) {
        // Saves the face-check count into the cached status in the same null-guarded way as
        // checkCardFail.
        TNPUserNewAuditStatus status = RealNameAuthUtil.getInstance().readRealNameStatus();
        if (status == null || status.getData() == null || status.getData().getAdvanceAuditStatus() == null){
        }else {
            AuditStatusBean statusBean = status.getData().getAdvanceAuditStatus();
            statusBean.setFaceCheckNum(count);
            RealNameAuthUtil.getInstance().saveRealNameStatus(status);
        }
        // A count of 0 shows the error dialog that closes the screen. Any other count offers a
        // retry that relaunches liveness without repeating the card check.
        if (count == 0){
            AuthErrorDialog dialog = new AuthErrorDialog(this, true, true, count, new AuthErrorDialog.OnDialogClickListener() {
                @Override
                public void doOk() {
                    if (count <= 0){
                        goToFailPage();
                    }
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        } else {
            AuthenticationResponseDialog dialog = new AuthenticationResponseDialog(HighAuthenticationActivity.this, false,
                    "头像校验失败，请再试一次吧","请确保是您本人在进行操作","重试",
                    new AuthenticationResponseDialog.OnDialogClickListener() {
                        @Override
                        public void doOk() {
                            startLivingCheck();
                        }

                        @Override
                        public void doCancle() {

                        }
                    });
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoadingDialog(boolean cancelable) {
        // The cancelable argument is not passed to the spinner, which was created non-cancellable.
        mProcessDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        mProcessDialog.dismiss();
    }

    /**
     * 弹窗提示身份证号已一级认证
     * @param idcard 身份证号
     * @param bindMobile 已绑定的手机号
     */
    @Override
    public void promptIdCardPrimaryAuthed(String idcard, String bindMobile) {
        // Built from the ID and mobile passed in by the presenter.
        SpannableStringBuilder span = new SpannableStringBuilder("身份证号" + idcard + "已被认证，是否确定进行高级认证将实名信息换绑到当前" + bindMobile + "手机号上？");
        AuthenticationResponseDialog dialog = new AuthenticationResponseDialog(HighAuthenticationActivity.this, false,
                getResources().getString(R.string.auth_dialog_title), span, null,
                new AuthenticationResponseDialog.OnDialogClickListener() {
                    @Override
                    public void doOk() {
                        // Confirming marks the flow as a rebind and submits the card check again
                        // with mIsChange 1, reading the fields and reusing the stored hashed
                        // password.
                        mIsBundle = true;
                        mIsChange = 1;
                        startCheckCard();
                    }

                    @Override
                    public void doCancle() {
                        // Declining closes the screen without submitting.
                        HighAuthenticationActivity.this.finish();
                    }
                });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 弹窗提示身份证号已高级认证
     * @param idcard 身份证号
     * @param bindMobile 已绑定的手机号
     */
    @Override
    public void promptIdCardHighAuthed(String idcard, String bindMobile) {
        SpannableStringBuilder span = new SpannableStringBuilder("身份证号" + idcard + "已经与" + bindMobile + "绑定，如需换绑成当前手机号，"+" 请登录原账号进行手机号变更");
        // The only button leads to the main screen through the provider, if one is registered.
        // This activity is not finished here.
        AuthenticationResponseDialog dialog = new AuthenticationResponseDialog(HighAuthenticationActivity.this, true,
                getResources().getString(R.string.auth_dialog_title), span, "我知道了",
                new AuthenticationResponseDialog.OnDialogClickListener() {
                    @Override
                    public void doOk() {
                        // A null provider means OK does nothing and the dialog's own handling is
                        // all that happens.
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
     * 弹窗提示身份证正在审核中
     * @param idcard 身份证号
     */
    @Override
    public void promptIdCardPrimaryAuthing(String idcard) {
        // Built from the ID passed in by the presenter.
        SpannableStringBuilder span = new SpannableStringBuilder("身份证号"+idcard+"正处于实名认证审核中，无法再次认证，请明天重试");
        AuthenticationResponseDialog dialog = new AuthenticationResponseDialog(HighAuthenticationActivity.this, true,
                getResources().getString(R.string.auth_dialog_title), span, null,
                new AuthenticationResponseDialog.OnDialogClickListener() {
                    @Override
                    public void doOk() {
                        // OK opens the main screen with the stored source value; cancel closes
                        // this screen instead.
                        IMainProvider mainProvider = PublicProviderUtils.getProvider(IMainProvider.class);
                        if (mainProvider != null) {
                            mainProvider.openMainActivityFromMenu(getContext(), mFromWhere);
                        }
                    }

                    @Override
                    public void doCancle() {
                        HighAuthenticationActivity.this.finish();
                    }
                });
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open custom keyboard; only a press with it closed leaves
        // the screen.
        if (mCustomKeyboard.isShowKeyboard()){
            mCustomKeyboard.hideKeyboard();
        }else {
            super.onBackPressed();
        }
    }
}
