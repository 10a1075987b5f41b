/*
 * Footer for the settings list, inflated from its layout into itself. It holds a clickable
 * re-enter row, the build version text, a company info block, a top line and the bjInfo text. A
 * click listener set on this view is passed to the re-enter row only, and the company block is
 * made visible during construction through an overridable hook.
 */
package com.syvero.toon.user.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;

public class CommonSettingFooterView extends RelativeLayout {
    protected RelativeLayout againEnterItem;
    private TextView mBuildVersion;
    protected LinearLayout companyInfo;
    protected View exitTopLine;
    protected TextView bjInfo;

    public CommonSettingFooterView(Context context) {
        super(context);
        init(context);
    }

    public CommonSettingFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonSettingFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);

    }

    /**
     * Shared by all three constructors; inflating with this as the root attaches the layout's
     * views to this view.
     */
    private void init(Context context) {
        View view =  inflate(context, R.layout.activity_common_setting_footer,this);
        againEnterItem = (RelativeLayout) view.findViewById(R.id.rl_again_enter);
        mBuildVersion = (TextView) view.findViewById(R.id.build_version);
        companyInfo = (LinearLayout) view.findViewById(R.id.ll_company_info);
        exitTopLine = (View) view.findViewById(R.id.view_top_line);
        bjInfo = (TextView) view.findViewById(R.id.tv_bj_info);
        isShowCompanyInfo();
    }

    /**
     * Called from init during construction, so a subclass override runs before the subclass's own
     * field initialisers.
     */
    protected void isShowCompanyInfo(){
        companyInfo.setVisibility(View.VISIBLE);
    }

    /**
     * Clicks are handled by the re-enter row only, not by the whole footer.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        againEnterItem.setOnClickListener(l);
    }

    public TextView getmBuildVersion(){
        return mBuildVersion;
    }
}
