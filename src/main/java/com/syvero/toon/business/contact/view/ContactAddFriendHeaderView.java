/*
 * Header that inflates the add-friend search layout into itself, keeps its search row, and sends
 * click listeners to that row rather than to the whole header; subclasses can override isShowSarch
 * to change the row's visibility.
 */
package com.syvero.toon.business.contact.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.toon.R;

/**
 * TNP中版本头布局，兼容泛项目
 */
public class ContactAddFriendHeaderView extends RelativeLayout {

    protected RelativeLayout searchRelative;

    public ContactAddFriendHeaderView(Context context) {
        super(context);
        // Every constructor goes through init, so each inflation path gets the same row and
        // visibility.
        init(context);
    }

    public ContactAddFriendHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ContactAddFriendHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        View headerView = inflate(context, R.layout.activity_contact_add_friend_top_search,this);
        searchRelative = (RelativeLayout) headerView.findViewById(R.id.rl_search_item);
        // Runs during construction, so an override in a subclass executes before that subclass's
        // own field initializers.
        isShowSarch();
    }

    /**
     * 兼容泛项目
     */
    protected void isShowSarch(){
        searchRelative.setVisibility(View.VISIBLE);
    }

    @Override
    public void setOnClickListener(OnClickListener clickListener){
        // Clicks outside the search row reach no listener, because the header itself never gets
        // one.
        searchRelative.setOnClickListener(clickListener);
    }
}
