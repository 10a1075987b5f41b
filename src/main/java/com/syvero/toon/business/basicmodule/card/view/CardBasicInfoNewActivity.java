/*
 * Edit screen for a user's card profile, acting as the view side of an MVP contract: it builds the
 * form, forwards every user action to CardBasicInfoNewPresenter, and shows whatever values the
 * presenter pushes back. The card passed in the intent is handed to the presenter in
 * initDataForActivity, which then fills the fields through the show* methods and supplies the sex
 * and blood-type option lists. Pickers for date, region and single choice are created lazily on
 * first click and report picks back through IWheelDataChangeCallback. On save, the presenter reads
 * current input through the get* methods. The presenter must exist before the data load, the click
 * handlers and the save button fire, because all of them call it directly.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.adapter.CardCustomFieldAdapter;
import com.syvero.toon.business.basicmodule.card.adapter.CardInterestAdapter;
import com.syvero.toon.business.basicmodule.card.adapter.CardSelfDescriptionAdapter;
import com.syvero.toon.business.basicmodule.card.bean.CustomFieldBean;
import com.syvero.toon.business.basicmodule.card.contract.CardBasicInfoNewContract;
import com.syvero.toon.business.basicmodule.card.interfaces.IWheelDataChangeCallback;
import com.syvero.toon.business.basicmodule.card.presenter.CardBasicInfoNewPresenter;
import com.syvero.toon.business.basicmodule.card.utils.DateCheckListener;
import com.syvero.toon.business.basicmodule.card.utils.RegionCheckListener;
import com.syvero.toon.business.basicmodule.card.utils.SingleCheckListener;
import com.syvero.toon.business.basicmodule.card.utils.TextWatcherListener;
import com.syvero.toon.business.homepageround.widget.TagListBean;
import com.syvero.toon.business.homepageround.widget.TagListView;
import com.syvero.toon.business.homepageround.widget.TagViews;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.disposal.ui.EditTextWithDel;
import com.syvero.toon.common.dto.card.TNPInterest;
import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;
import com.syvero.toon.common.toontnp.card.TNPUserCardSelfIntrolLabel;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.ui.view.dialog.DialogViewsTypeAsk;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.SysUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>This Activity is responsible for placing and binding widgets.</p>
 */
public class CardBasicInfoNewActivity extends BaseTitleActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, CardBasicInfoNewContract.View,
        TagListView.OnTagClickListener {
    /**
     * <p>face</p>
     */
    protected ShapeImageView mAvatarView;
    /**
     * <p>title name</p>
     */
    protected EditTextWithDel etwTitle;
    /**
     * <p>The subtitle/description</p>
     */
    protected EditTextWithDel etwSubtitle;
    /**
     * <p>sex</p>
     */
    protected TextView tvSex;
    /**
     * <p>birthday</p>
     */
    protected TextView tvBirthday;
    /**
     * <p>live place</p>
     */
    protected TextView tvLivePlace;
    /**
     * <p>nativePlace</p>
     */
    protected TextView tvBirthplace;
    /**
     * <p>blood type</p>
     */
    protected TextView tvBloodType;
    /**
     * <p>occupation</p>
     */
    protected EditTextWithDel etwOccupation;
    /**
     * <p>professional</p>
     */
    protected EditTextWithDel etwProfessional;
    /**
     * <p>school</p>
     */
    protected EditTextWithDel etwSchool;
    /**
     * <p>Add social information</p>
      */
    protected RelativeLayout rlAddSocialInfo;
    /**
     * <p>add interest</p>
     */
    protected RelativeLayout rlCustomInterest;
    /**
     * <p>avatar layout</p>
     */
    protected View vAvatar;
    /**
     * 地区选择
     */
    private RegionCheckListener regionCheckListener;
    /**
     * mPresenter
     * 控制类
     */
    protected CardBasicInfoNewContract.Presenter mPresenter;
    /**
     * cardResult
     * 数据实体类
     */
    private TNPGetListCardResult cardResult;
    /**
     * rootView
     * view
     */
    protected View rootView;
    /**
     * Row containers whose clicks onClick routes to the presenter or to a picker; they are wired
     * only in setViewListener, and only when a card was received.
     */
    protected RelativeLayout rlOccupation;
    protected RelativeLayout rlProfession;
    protected RelativeLayout rlSchool;
    private LinearLayout llRoot;
    protected RelativeLayout rlSex;
    protected RelativeLayout rlBirthday;
    protected RelativeLayout rlBloodType;
    protected RelativeLayout rlBirthplace;
    protected RelativeLayout rlResidence;
    private NoScrollListView lvCustomField;
    private TagListView tlvInterest;
    private TagListView tlvSelfDescription;
    private EditText etIntroduce;
    private CardInterestAdapter interestAdapter;
    private CardSelfDescriptionAdapter selfDescriptionAdapter;
    private CardCustomFieldAdapter customFieldAdapter;
    /**
     * The four other-link rows share one row layout, so each name label and input is looked up
     * inside its own container rather than from the root view.
     */
    private TextView tvOtherLinkPhone, tvOtherLinkEmail, tvOtherLinkNetAddress, tvOtherLinkAddress;
    private EditText etOtherLinkPhone, etOtherLinkEmail, etOtherLinkNetAddress, etOtherLinkAddress;
    private LinearLayout llOtherLinkEmail, llOtherLinkNetAddress, llOtherLinkAddress;
    private LinearLayout llOtherLinkPhone, llSelfDescription;
    private TextView tvTitleOtherLink;

    @Override
    public Header onCreateHeader(RelativeLayout mContainerLayout) {
        // The back button goes through onBackPressed, so leaving the screen is decided by the
        // presenter and may show the unsaved-changes dialog. The save button calls
        // mPresenter.saveData(), which is safe only because the presenter is created in
        // onCreateContentView.
        Header.Builder builder = new Header.Builder(this, mContainerLayout);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        })
        .setTitle(R.string.edit_person_info)
        .setRightButton(R.string.save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.saveData();
            }
        });
        return builder.build();
    }

    /**
     * Left empty on purpose in effect: the presenter is constructed directly in
     * onCreateContentView and stored in mPresenter, so a presenter passed in here is ignored.
     */
    @Override
    public void setPresenter(CardBasicInfoNewContract.Presenter presenter) {
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // cardResult stays null when the intent has no extras. A null card still goes to the
        // presenter in initDataForActivity, but it stops setViewListener from wiring any click
        // handler, which leaves the form read-only.
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            cardResult = (TNPGetListCardResult)intent.getSerializableExtra("data");
        }
    }

    @Override
    public View onCreateContentView() {
        // Save starts disabled; the presenter enables it later through setRightBtnEnable. mHeader
        // is used here without the null check that setRightBtnEnable has, so the header must
        // already exist by this point.
        mHeader.setRightBtnEnable(false);
        // The presenter is created before initView and before the data load, because
        // initDataForActivity, the header buttons and all click handlers call mPresenter.
        mPresenter = new CardBasicInfoNewPresenter(this);
        return initView();
    }

    /**
     * 设置血型数据源
     *
     * @param bloodTypes 业务传过来的血型数据
     */
    @Override
    public void setBloodTypeData(List<String> bloodTypes) {
        // The stored list is what the blood-type picker offers in onClick; if the presenter has
        // not called this yet, the picker is given null.
        this.bloodTypeList = bloodTypes;
    }

    /**
     * 设置性别数据
     * @param sex
     */
    @Override
    public void setSexData(List<String> sex) {
        // Holds the options the shared single-choice picker shows for the sex row; it is set only
        // by the presenter.
        this.sexList = sex;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Starts the load that makes the presenter call back into the show* methods and
        // setSexData/setBloodTypeData.
        mPresenter.getBasicInfo(cardResult);
    }


    /**
     * Inflates the form and binds every widget field; it also installs text watchers and the
     * length filters. Each EditTextLengthFilter gets a maximum and a hint that is shown when input
     * goes past it.
     */
    protected View initView() {
        rootView = View.inflate(this, R.layout.activity_card_basic_info_new, null);
        rlResidence = (RelativeLayout) rootView.findViewById(R.id.rl_residence);
        rlBirthplace = (RelativeLayout) rootView.findViewById(R.id.rl_birthplace);
        rlBloodType = (RelativeLayout) rootView.findViewById(R.id.rl_blood_type);
        rlOccupation = (RelativeLayout) rootView.findViewById(R.id.rl_occupation);
        rlProfession = (RelativeLayout) rootView.findViewById(R.id.rl_professional);
        llRoot = (LinearLayout) rootView.findViewById(R.id.ll_root);
        rlSex = (RelativeLayout) rootView.findViewById(R.id.rl_sex);
        rlBirthday = (RelativeLayout) rootView.findViewById(R.id.rl_birthday);
        rlSchool = (RelativeLayout) rootView.findViewById(R.id.rl_school);
        tvSex = (TextView) rootView.findViewById(R.id.tv_value_sex);
        tvBirthday = (TextView) rootView.findViewById(R.id.tv_value_birthday);
        tvLivePlace = (TextView) rootView.findViewById(R.id.tv_value_residence);
        tvBirthplace = (TextView) rootView.findViewById(R.id.tv_value_birthplace);
        tvBloodType = (TextView) rootView.findViewById(R.id.tv_value_blood_type);
        etwOccupation = (EditTextWithDel) rootView.findViewById(R.id.setting_value_occupation);
        etwOccupation.addTextChangedListener(new TextWatcherListener(etwOccupation));
        etwProfessional = (EditTextWithDel) rootView.findViewById(R.id.setting_value_professional);
        etwProfessional.addTextChangedListener(new TextWatcherListener(etwProfessional));
        etwSchool = (EditTextWithDel) rootView.findViewById(R.id.setting_value_school);
        etwSchool.addTextChangedListener(new TextWatcherListener(etwSchool));
        lvCustomField = (NoScrollListView) rootView.findViewById(R.id.lv_custom_field);
        rlAddSocialInfo = (RelativeLayout) rootView.findViewById(R.id.rl_add_social_info);
        etIntroduce = (EditText) rootView.findViewById(R.id.et_introduce);
        llSelfDescription = (LinearLayout) rootView.findViewById(R.id.ll_self_description);
        // Hidden until showSelfDescription receives a non-null list, so the self-description
        // section never shows as an empty block.
        llSelfDescription.setVisibility(View.GONE);
        tlvSelfDescription = (TagListView) rootView.findViewById(R.id.tlv_self_description);
        tlvInterest = (TagListView) rootView.findViewById(R.id.tlv_personage_interest);
        rlCustomInterest = (RelativeLayout) rootView.findViewById(R.id.rl_custom_interest);
        vAvatar = rootView.findViewById(R.id.setting_avatar_layout);
        mAvatarView = (ShapeImageView) rootView.findViewById(R.id.setting_avatar_image);
        etwTitle = (EditTextWithDel) rootView.findViewById(R.id.setting_title);
        etwSubtitle = (EditTextWithDel) rootView.findViewById(R.id.setting_subtitle);
        tvTitleOtherLink = (TextView)rootView.findViewById(R.id.tv_title_other_link);

        llOtherLinkPhone = (LinearLayout) rootView.findViewById(R.id.other_link_call);
        tvOtherLinkPhone = (TextView)llOtherLinkPhone.findViewById(R.id.other_link_list_show_name);
        // Only the phone row makes its divider visible; the email, web-address and address rows
        // leave it as the layout sets it.
        llOtherLinkPhone.findViewById(R.id.v_align_value_divider).setVisibility(View.VISIBLE);
        etOtherLinkPhone = (EditText)llOtherLinkPhone.findViewById(R.id.other_link_list_show_content);
        // Phone input is capped at 20 and uses the phone keypad; the email input below is capped
        // at 50 with the email input type, and the two address inputs are capped at 50 with no
        // input type set.
        etOtherLinkPhone.setFilters(new InputFilter[]{new EditTextLengthFilter(this, 20, String.format(getString(R.string.check_number_over_length_hint), "20"))});
        etOtherLinkPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        llOtherLinkEmail = (LinearLayout) rootView.findViewById(R.id.other_link_emails);
        tvOtherLinkEmail = (TextView)llOtherLinkEmail.findViewById(R.id.other_link_list_show_name);
        etOtherLinkEmail = (EditText)llOtherLinkEmail.findViewById(R.id.other_link_list_show_content);
        etOtherLinkEmail.setFilters(new InputFilter[]{new EditTextLengthFilter(this, 50, String.format(getString(R.string.check_number_over_length_hint), "50"))});
        etOtherLinkEmail.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        llOtherLinkNetAddress = (LinearLayout) rootView.findViewById(R.id.other_link_netAddress);
        tvOtherLinkNetAddress = (TextView)llOtherLinkNetAddress.findViewById(R.id.other_link_list_show_name);
        etOtherLinkNetAddress = (EditText)llOtherLinkNetAddress.findViewById(R.id.other_link_list_show_content);
        etOtherLinkNetAddress.setFilters(new InputFilter[]{new EditTextLengthFilter(this, 50, String.format(getString(R.string.check_chinese_over_length_hint), "25", "50"))});
        llOtherLinkAddress = (LinearLayout) rootView.findViewById(R.id.other_link_address);
        tvOtherLinkAddress = (TextView)llOtherLinkAddress.findViewById(R.id.other_link_list_show_name);
        etOtherLinkAddress = (EditText)llOtherLinkAddress.findViewById(R.id.other_link_list_show_content);
        etOtherLinkAddress.setFilters(new InputFilter[]{new EditTextLengthFilter(this, 50, String.format(getString(R.string.check_chinese_over_length_hint), "25", "50"))});


        // For these inputs the hint is formatted with half the limit and then the limit itself,
        // e.g. the title gets limit 20 and hint arguments "10" and "20", and the introduction gets
        // limit 300 and hint arguments "150" and "300".
        InputFilter[] FILTERS = {new EditTextLengthFilter(this, 20, String.format(getString(R.string.check_chinese_over_length_hint), "10","20"))};
        etwTitle.setFilters(FILTERS);
        InputFilter[] FILTERS_SUB = {new EditTextLengthFilter(this, 30, String.format(getString(R.string.check_chinese_over_length_hint), "15","30"))};
        etwSubtitle.setFilters(FILTERS_SUB);
        InputFilter[] FILTERS_INTRODUCE = {new EditTextLengthFilter(this, 300, String.format(getString(R.string.check_chinese_over_length_hint), "150","300"))};
        etIntroduce.setFilters(FILTERS_INTRODUCE);
        InputFilter[] FILTERS_OCC = {new EditTextLengthFilter(this, 40, String.format(getString(R.string.check_chinese_over_length_hint), "20","40"))};
        etwOccupation.setFilters(FILTERS_OCC);
        InputFilter[] FILTERS_PRO = {new EditTextLengthFilter(this, 40, String.format(getString(R.string.check_chinese_over_length_hint), "20","40"))};
        etwProfessional.setFilters(FILTERS_PRO);
        InputFilter[] FILTERS_SCH = {new EditTextLengthFilter(this, 40, String.format(getString(R.string.check_chinese_over_length_hint), "20","40"))};
        etwSchool.setFilters(FILTERS_SCH);

        return rootView;
    }

    /**
     * setviewlistener
     */
    @Override
    public void setViewListener() {
        super.setViewListener();
        // Listeners are attached only when a card was passed in; with cardResult null no row, tag
        // or list item reacts to taps.
        if (cardResult != null){
            rlCustomInterest.setOnClickListener(this);
            rlOccupation.setOnClickListener(this);
            rlProfession.setOnClickListener(this);
            rlSchool.setOnClickListener(this);
            vAvatar.setOnClickListener(this);
            rlAddSocialInfo.setOnClickListener(this);
            llRoot.setOnClickListener(this);
            rlSex.setOnClickListener(this);
            rlBirthday.setOnClickListener(this);
            rlResidence.setOnClickListener(this);
            rlBirthplace.setOnClickListener(this);
            rlBloodType.setOnClickListener(this);
            tlvInterest.setOnTagClickListener(this);
            tlvSelfDescription.setOnTagClickListener(this);
            lvCustomField.setOnItemClickListener(this);
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key does not finish the activity directly; the presenter decides whether
        // to close or to call showBackDialog.
        mPresenter.onBackPressed();
    }

    @Override
    public void showBackDialog() {
        // Button roles are swapped relative to their callback names: the confirm button is
        // labelled "stay" and its doOk does nothing, so the dialog simply closes, while the cancel
        // button is labelled "back" and its doCancel tells the presenter to leave.
        DialogViewsTypeAsk mDialog = new DialogViewsTypeAsk(this, R.string.click_save, true, false, new DialogViewsTypeAsk.DialogViews_ask() {
            @Override
            public void doOk() {
            }

            @Override
            public void doCancel() {
                mPresenter.onBackDialogDoOk();
            }

        });
        mDialog.setCancel(getResources().getString(R.string.back));
        mDialog.setConfirm(getResources().getString(R.string.stay_this));
        mDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Focus is cleared and the keyboard dismissed when the screen goes to the background, so
        // the keyboard does not stay up over other screens.
        makeAllEditLoseFocus();
    }

    @Override
    public void showDataEmptyDialog(String title) {
        DialogViewsTypeAsk mDialog = new DialogViewsTypeAsk(this, new DialogViewsTypeAsk.DialogViews_ask() {
            @Override
            public void doOk() {
            }

            @Override
            public void doCancel() {
            }

        }, false);

        mDialog.setTitleText(String.format(getString(R.string.dialog_hint_required), title));
        mDialog.setConfirm(getString(R.string.i_know));

        mDialog.show();
    }

    /**
     * 视图点击事件监听
     *
     * @param v 视图对象
     */
    @Override
    public void onClick(View v) {
        // Focus is cleared before handling any tap, so the keyboard is dismissed before a picker
        // or dialog opens over the form.
        makeAllEditLoseFocus();
        switch (v.getId()) {
            case R.id.setting_avatar_layout://头像
                mPresenter.updateAvatar();
                break;
            case R.id.rl_birthday://生日
                // The date picker is built on first use and reused afterwards. It starts from the
                // presenter's current birthday, writes the chosen text into tvBirthday, and
                // reports it to the presenter through the callback.
                if (dateCheckListener == null)
                    dateCheckListener = new DateCheckListener(this);
                dateCheckListener.handleRegionCheck(v, tvBirthday, mPresenter.getBirthday(), new IWheelDataChangeCallback() {
                    @Override
                    public void wheelDataChangeCallback(String info) {
                        mPresenter.updateBirthday(info);
                    }
                });
                break;
            case R.id.rl_sex://性别
                // One SingleCheckListener serves both the sex and blood-type rows; only the target
                // TextView, option list and callback differ between the two calls.
                if (singleCheckListener == null)
                    singleCheckListener = new SingleCheckListener(this);
                singleCheckListener.handleCheck(v, tvSex, sexList, new IWheelDataChangeCallback() {
                    @Override
                    public void wheelDataChangeCallback(String info) {
                        mPresenter.updateSex(info);
                    }
                });
                break;
            case R.id.rl_residence://居住地
                // One RegionCheckListener is shared by residence and birthplace, so whichever row
                // is tapped first creates it and the other row reuses the same instance.
                if (regionCheckListener == null)
                    regionCheckListener = new RegionCheckListener(this);
                regionCheckListener.handleRegionCheck(v, tvLivePlace, new IWheelDataChangeCallback() {
                    @Override
                    public void wheelDataChangeCallback(String info) {
                        mPresenter.updateResidence(info);
                    }
                });
                break;
            case R.id.rl_birthplace://出生地
                if (regionCheckListener == null)
                    regionCheckListener = new RegionCheckListener(this);
                regionCheckListener.handleRegionCheck(v, tvBirthplace, new IWheelDataChangeCallback() {
                    @Override
                    public void wheelDataChangeCallback(String info) {
                        mPresenter.updateBirthplace(info);
                    }
                });
                break;
            case R.id.rl_blood_type://血型
                if (singleCheckListener == null)
                    singleCheckListener = new SingleCheckListener(this);
                singleCheckListener.handleCheck(v, tvBloodType, bloodTypeList, new IWheelDataChangeCallback() {
                    @Override
                    public void wheelDataChangeCallback(String info) {
                        mPresenter.updateBloodType(info);
                    }
                });
                break;
            // School, professional and occupation taps only notify the presenter; the text itself
            // is edited inline in the EditTextWithDel fields.
            case R.id.rl_school://学校
                mPresenter.updateSchool();
                break;
            case R.id.rl_professional://专业
                mPresenter.updateProfessional();
                break;
            case R.id.rl_occupation://职业
                mPresenter.updateOccupation();
                break;
            case R.id.rl_add_social_info://添加自定义字段
                mPresenter.addCustomField();
                break;
            case R.id.rl_custom_interest://自定义兴趣
                mPresenter.addInterest();
                break;
            default:
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        makeAllEditLoseFocus();
        // Only the custom-field list is registered for item clicks; the tapped position is passed
        // on, so it must index the same list last given to showCustomField.
        switch (parent.getId()){
            case R.id.lv_custom_field:
                mPresenter.updateCustomField(position);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from screens the presenter opened are forwarded after the base handling, so the
        // presenter can apply what they return.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showCustomField(List<CustomFieldBean> requestCardCustomFields) {
        // The adapter is created once and later refreshed with new data. A null list leaves the
        // adapter untouched and hides the list; an empty list is still passed to the adapter and
        // then hidden by the check below.
        if (requestCardCustomFields != null) {
            lvCustomField.setVisibility(View.VISIBLE);
            if (customFieldAdapter == null) {
                customFieldAdapter = new CardCustomFieldAdapter(this, requestCardCustomFields, true);
                lvCustomField.setAdapter(customFieldAdapter);
            } else {
                customFieldAdapter.refreshData(requestCardCustomFields);
            }
        }
        if (requestCardCustomFields == null || requestCardCustomFields.isEmpty()){
            lvCustomField.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPhone(String s, int IsHidden) {
        tvOtherLinkPhone.setText(R.string.c_other_link_call);
        etOtherLinkPhone.setText(s);
        etOtherLinkPhone.setSingleLine();
        // After setting the number, the caret is moved to the end of the text, e.g. "12345" puts
        // the cursor at position 5. Only the phone field does this.
        CharSequence text = etOtherLinkPhone.getText();
        if (text != null&& (text instanceof Spannable)) {
            Spannable spanText = (Spannable)text;
            Selection.setSelection(spanText, text.length());
        }
        // A value of 0 hides the row and any other value shows it; the email, address and
        // web-address rows use the same mapping.
        llOtherLinkPhone.setVisibility(IsHidden == 0 ?View.GONE:View.VISIBLE);
    }

    @Override
    public void showEmail(String s, int IsHidden) {
        tvOtherLinkEmail.setText(R.string.c_other_link_emails);
        etOtherLinkEmail.setText(s);
        etOtherLinkEmail.setSingleLine();
        llOtherLinkEmail.setVisibility(IsHidden == 0 ?View.GONE:View.VISIBLE);
    }

    @Override
    public void showAddress(String s, int IsHidden) {
        tvOtherLinkAddress.setText(R.string.c_other_link_address);
        etOtherLinkAddress.setText(s);
        etOtherLinkAddress.setSingleLine();
        llOtherLinkAddress.setVisibility(IsHidden == 0 ?View.GONE:View.VISIBLE);
    }

    @Override
    public void showNetAddress(String s, int IsHidden) {
        tvOtherLinkNetAddress.setText(R.string.c_other_link_net_address);
        etOtherLinkNetAddress.setText(s);
        etOtherLinkNetAddress.setSingleLine();
        llOtherLinkNetAddress.setVisibility(IsHidden == 0 ?View.GONE:View.VISIBLE);
    }

    /**
     * The other-link getters return raw text without trimming, unlike getName, getSubtitle and
     * getIntroduce.
     */
    @Override
    public String getPhoneContent() {
        return etOtherLinkPhone.getText().toString();
    }

    @Override
    public String getEmailsContent() {
        return etOtherLinkEmail.getText().toString();
    }

    @Override
    public String getNetContent() {
        return etOtherLinkNetAddress.getText().toString();
    }

    @Override
    public String getAddressContent() {
        return etOtherLinkAddress.getText().toString();
    }

    @Override
    public void hideOtherLink() {
        // Only the section title is hidden here; each link row's visibility is controlled
        // separately by its show* call.
        tvTitleOtherLink.setVisibility(View.GONE);
    }

    @Override
    public void showCheckSexHint() {
        showOnlyCheckDialog(R.string.card_basic_info_check_sex_hint);
    }

    @Override
    public void showMostSelfDescriptionHint() {
        showOnlyCheckDialog(R.string.card_basic_info_most_self_description_hint);
    }

    /**
     * Shows a message-only dialog whose single button is the cancel button relabelled "confirm";
     * both callbacks do nothing, so tapping it only closes the dialog.
     */
    private void showOnlyCheckDialog(int hintRes){
        DialogViewsTypeAsk mDialog = new DialogViewsTypeAsk(this, hintRes, false, false, new DialogViewsTypeAsk.DialogViews_ask() {
            @Override
            public void doOk() {
            }
            @Override
            public void doCancel() {
            }
        });
        mDialog.setCancel(getResources().getString(R.string.confirm));
        mDialog.show();
    }

    @Override
    public void showAvatar(String avatar) {
        AvatarUtils.showAvatar(this,"1", avatar , mAvatarView);
    }

    @Override
    public void showTitle(String title) {
        etwTitle.setText(title);
    }

    @Override
    public void showSubtitle(String subtitle) {
        etwSubtitle.setText(subtitle);
    }

    @Override
    public void showSex(String sex) {
        tvSex.setText(sex);
    }

    @Override
    public void showBirthday(String birthday) {
        tvBirthday.setText(birthday);
    }

    @Override
    public void showBloodType(String bloodType) {
        tvBloodType.setText(bloodType);
    }

    @Override
    public void showResidence(String residence) {
        tvLivePlace.setText(residence);
    }

    @Override
    public void showBirthPlace(String birthPlace) {
        tvBirthplace.setText(birthPlace);
    }

    @Override
    public void showOccupation(String occupation) {
        etwOccupation.setText(occupation);
    }

    /**
     * The occupation, professional and school getters return untrimmed text, so surrounding spaces
     * reach the presenter as typed.
     */
    @Override
    public String getOccupation() {
        return etwOccupation.getText().toString();
    }

    @Override
    public void showProfessional(String professional) {
        etwProfessional.setText(professional);
    }

    @Override
    public String getProfessional() {
        return etwProfessional.getText().toString();
    }

    @Override
    public void showSchool(String school) {
        etwSchool.setText(school);
    }

    @Override
    public String getSchool() {
        return etwSchool.getText().toString();
    }

    @Override
    public void showInterestData(List<TNPInterest> allInterest) {
        if (allInterest != null) {
            // Each interest is wrapped in a TagListBean that keeps the original TNPInterest as its
            // object; onTagClick relies on that object to tell interest tags from self-description
            // tags. A null list leaves the current tags unchanged.
            ArrayList<TagListBean> tagList = new ArrayList<>();
            for (TNPInterest interest : allInterest) {
                TagListBean tagListBean = new TagListBean();
                tagListBean.setChecked(interest.isCheck());
                tagListBean.setTitle(interest.getName());
                tagListBean.setObj(interest);
                tagList.add(tagListBean);
            }
            tlvInterest.setTags(tagList);
        }
    }

    @Override
    public void showSelfDescription(List<TNPUserCardSelfIntrolLabel> descriptions) {
        if (descriptions != null){
            // Showing the section here undoes the GONE set in initView; the tags carry
            // TNPUserCardSelfIntrolLabel objects for onTagClick.
            llSelfDescription.setVisibility(View.VISIBLE);
            ArrayList<TagListBean> tagList = new ArrayList<>();
            for (TNPUserCardSelfIntrolLabel selfIntrolLabel : descriptions) {
                TagListBean tagListBean = new TagListBean();
                tagListBean.setChecked(selfIntrolLabel.isCheck());
                tagListBean.setTitle(selfIntrolLabel.getName());
                tagListBean.setObj(selfIntrolLabel);
                tagList.add(tagListBean);
            }
            tlvSelfDescription.setTags(tagList);
        }
    }

    @Override
    public void showToast(String toast) {
        ToastUtil.showTextViewPrompt(toast);
    }

    /**
     * The name, subtitle and introduction are trimmed, so input made only of spaces reaches the
     * presenter as an empty string.
     */
    @Override
    public String getName() {
        return etwTitle.getText().toString().trim();
    }

    @Override
    public String getSubtitle() {
        return etwSubtitle.getText().toString().trim();
    }

    @Override
    public void setRightBtnEnable(boolean isEnable) {
        // Called by the presenter to turn saving on or off; the null check keeps early calls from
        // failing before the header exists.
        if (mHeader != null) {
            mHeader.setRightBtnEnable(isEnable);
        }
    }

    @Override
    public String getIntroduce() {
        return etIntroduce.getText().toString().trim();
    }

    @Override
    public void showIntroduce(String selfIntrol) {
        etIntroduce.setText(selfIntrol);
    }

    /**
     * 使所有焦点失效
     */
    @Override
    public void makeAllEditLoseFocus() {
        // Only the title and subtitle get an explicit clearFocus. The root view then asks for
        // focus normally and from touch, to move focus away from the remaining inputs, and the
        // keyboard is hidden last.
        if (etwTitle.hasFocus()) {
            etwTitle.clearFocus();
        }
        if (etwSubtitle.hasFocus()) {
            etwSubtitle.clearFocus();
        }
        rootView.requestFocus();
        rootView.requestFocusFromTouch();
        SysUtils.dismissKeyBoard(this);
    }

    @Override
    protected void onDestroy() {
        // Adapters are cleared and released, then the presenter is destroyed and the reference
        // nulled before the base teardown; any callback that arrives after this would find
        // mPresenter null.
        if (customFieldAdapter != null) {
            customFieldAdapter.clear();
            customFieldAdapter = null;
        }
        if (interestAdapter != null) {
            interestAdapter.clear();
            interestAdapter = null;
        }
        mPresenter.onDestroyPresenter();
        mPresenter = null;
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Option lists for the shared single-choice picker, filled by setBloodTypeData and setSexData.
     */
    protected List<String> bloodTypeList;
    protected List<String> sexList;

    /**
     * Created lazily in onClick and reused on later taps of the same rows.
     */
    private SingleCheckListener singleCheckListener;
    private DateCheckListener dateCheckListener;

    /**
     * tagview 点击的时候触发
     *
     * @param tagViews
     * @param tagListBean
     */
    @Override
    public void onTagClick(TagViews tagViews, TagListBean tagListBean) {
        // Tags with no attached object are ignored. A TNPInterest toggles an interest; any other
        // object is cast to a self-description label, which holds because showInterestData and
        // showSelfDescription attach only those two types.
        if (tagListBean.getObj() != null){
            if (tagListBean.getObj() instanceof TNPInterest){
                mPresenter.changeInterestStatus((TNPInterest)tagListBean.getObj());
            }else {
                mPresenter.changeSelfDescription((TNPUserCardSelfIntrolLabel)tagListBean.getObj());
            }
        }
    }
}
