/*
 * A settings screen for message notifications with three toggle icons: notification detail, sound
 * and vibration. Each icon's selected state holds its on or off value. A click flips that state
 * first and then passes the new value to the presenter. onResume asks the presenter for
 * setSwitchData, and the presenter pushes stored values back through the three status setters. The
 * presenter is created in onCreateContentView, and onResume relies on it having been set by then.
 */
package com.syvero.toon.user.setting.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.user.setting.contract.NewMessageSetContract;
import com.syvero.toon.user.setting.presenter.NewMessagePresenter;

public class NewMessageSetActivity extends BaseTitleActivity implements View.OnClickListener, NewMessageSetContract.View {
    private NewMessageSetContract.Presenter mPresenter;
    private ImageView switchIconInformation;
    private ImageView switchIconSound;
    private ImageView switchIconVibration;
    protected TextView messageTitle;
    protected TextView tvAbout;
    private View line;

    @Override
    public void onClick(View v) {
        // Each toggle is flipped before its value is read, so isSelected() returns the new state;
        // reading it first would pass on the old one.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.switch_icon_information:
                setSwitchIconStatus(v);
                // The information switch sends the same new value to two presenter settings.
                mPresenter.updateNotificationInfoSwitchStatus(v.isSelected());
                mPresenter.setAcceptNotifyMessageDetail(v.isSelected());
                break;
            case R.id.switch_icon_vibration:
                setSwitchIconStatus(v);
                mPresenter.setVibrateSelected(v.isSelected());
                break;
            case R.id.switch_icon_sound:
                setSwitchIconStatus(v);
                mPresenter.setAcceptIsSound(v.isSelected());
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void setPresenter(NewMessageSetContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Syncs all three icons with the presenter's stored values each time the screen resumes, after
     * the superclass has resumed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.setSwitchData();
    }

    @Override
    public void setNotifyMessageDetailStatus(boolean status) {
        switchIconInformation.setSelected(status);
    }

    @Override
    public void setVibrationStatus(boolean status) {
        switchIconVibration.setSelected(status);
    }

    @Override
    public void setSoundStatus(boolean status) {
        switchIconSound.setSelected(status);
    }

    /**
     * Inverts the view's selected state. For example, a selected icon becomes unselected, and
     * false is then the value onClick passes on.
     */
    @Override
    public void setSwitchIconStatus(View v) {
        if (v.isSelected()) {
            v.setSelected(false);
        } else {
            v.setSelected(true);
        }
    }

    @Override
    public void showToast(String toast) {
        ToastUtil.showTextViewPrompt(toast);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.message_notify_setting);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return builder.build();
    }

    /**
     * Creates the presenter and binds the shared settings-head layout. It hides that layout's
     * about text and divider, shows the message title, and registers this activity as the click
     * listener for all three icons.
     */
    @Override
    public View onCreateContentView() {
        mPresenter = new NewMessagePresenter(this);
        View view = View.inflate(this, R.layout.activity_common_setting_head, null);
        switchIconInformation = (ImageView) view.findViewById(R.id.switch_icon_information);
        switchIconSound = (ImageView) view.findViewById(R.id.switch_icon_sound);
        switchIconVibration = (ImageView) view.findViewById(R.id.switch_icon_vibration);
        messageTitle = (TextView) view.findViewById(R.id.tv_message_title);
        tvAbout = (TextView) view.findViewById(R.id.tv_about);
        line = view.findViewById(R.id.line);
        tvAbout.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        messageTitle.setVisibility(View.VISIBLE);
        switchIconInformation.setOnClickListener(this);
        switchIconSound.setOnClickListener(this);
        switchIconVibration.setOnClickListener(this);
        return view;
    }
}
