/*
 * Header for the settings list with three switch icons (information, sound, vibration) and a
 * message title, inflated from its layout into itself. setOnClickListener hands one listener to
 * all three icons instead of this view, so the listener has to tell them apart by the clicked
 * view. The getters let callers change the icons' state.
 */
package com.syvero.toon.user.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;

public class CommonSettingHeaderView extends RelativeLayout {

    private ImageView switchIconInformation;
    private ImageView switchIconSound;
    private ImageView switchIconVibration;
    protected TextView messageTitle;

    public CommonSettingHeaderView(Context context) {
        super(context);
        init(context);
    }

    public CommonSettingHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonSettingHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ImageView getSwitchIconInformation(){
        return switchIconInformation;
    }
    public ImageView getSwitchIconSound(){
        return switchIconSound;
    }
    public ImageView getSwitchIconVibration(){
        return switchIconVibration;
    }

    /**
     * Shared by all constructors; inflating with this as the root attaches the layout's views
     * here.
     */
    private void init(Context context) {
        View view =  inflate(context, R.layout.activity_common_setting_head,this);
        switchIconInformation = (ImageView) view.findViewById(R.id.switch_icon_information);
        switchIconSound = (ImageView) view.findViewById(R.id.switch_icon_sound);
        switchIconVibration = (ImageView) view.findViewById(R.id.switch_icon_vibration);
        messageTitle = (TextView) view.findViewById(R.id.tv_message_title);
        showMessageTitle();
    }
    /**
     * Called from init during construction, so a subclass override runs before the subclass's
     * field initialisers.
     */
    protected void showMessageTitle(){
        messageTitle.setVisibility(VISIBLE);
    }

    /**
     * Each call replaces the listener on all three icons at once.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        switchIconInformation.setOnClickListener(l);
        switchIconSound.setOnClickListener(l);
        switchIconVibration.setOnClickListener(l);
    }
}
