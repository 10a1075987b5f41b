/*
 * A footer view for the personal center that inflates its own layout into itself and exposes one
 * click target, the re-enter item. All three constructors run the same init, so the item is found
 * however the view is created.
 */
package com.syvero.toon.user.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.toon.R;

public class PersonalCenterFooterView extends RelativeLayout {

    // 再次进入去首页
    private RelativeLayout againEnterItem;

    public PersonalCenterFooterView(Context context) {
        super(context);
        init(context);
    }

    public PersonalCenterFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PersonalCenterFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context mContext){
        View view = inflate(mContext, R.layout.view_personal_center_footer, this);

        againEnterItem = (RelativeLayout)view.findViewById(R.id.rl_again_enter);// 再次进入首页
    }

    /**
     * Only the re-enter item receives the listener. init must have run first, and every
     * constructor ensures that.
     */
    public void setViewOnClickListener(OnClickListener viewOnClickListener){
        againEnterItem.setOnClickListener(viewOnClickListener);
    }
}
