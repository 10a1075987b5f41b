/*
 * Binds common-setting rows, each showing a name, an optional NEW badge, optional section title
 * views and either a short or a long divider. The divider depends on the row's position and on the
 * next item's isShow flag. Order inside onBindViewHolder matters: isShowLine sets the defaults
 * first, and the later next-item check can hide the short line again.
 */
package com.syvero.toon.user.setting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.toontnp.user.TNPUserCommonSettingItem;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import java.util.List;

public class CommonSettingItemAdapter extends BaseRecyclerAdapter<TNPUserCommonSettingItem> {

    public CommonSettingItemAdapter(Context mContext, List<TNPUserCommonSettingItem> list) {
        super(mContext, list);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_common_setting;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        TNPUserCommonSettingItem data = getItem(position);

        TextView tvName = (TextView) holder.get(R.id.tv_name);
        ImageView ivUnUpdateNew = (ImageView) holder.get(R.id.iv_unread);
        View vTitleStart = holder.get(R.id.v_title_start);
        View vTitleEnd = holder.get(R.id.v_title_end);
        View vShort = holder.get(R.id.v_short);
        View vLong = holder.get(R.id.v_long);

        //名称
        if (!TextUtils.isEmpty(data.getName())) {
            tvName.setText(data.getName());
        }

        //NEW图片
        if (data.getId() == 1
                && SharedPreferencesUtil.getInstance().isNewVersion()) {
            // Only the item whose id is 1 can show the badge, and only while SharedPreferencesUtil
            // reports a new version; every other row hides it explicitly, because row views are
            // recycled.
            ivUnUpdateNew.setVisibility(View.VISIBLE);
        } else {
            ivUnUpdateNew.setVisibility(View.GONE);
        }

        //长短线
        isShowLine(vShort, vLong, position);

        //隐藏模块
        if (data.isShow()) {
            vTitleStart.setVisibility(View.VISIBLE);
            vTitleEnd.setVisibility(View.VISIBLE);
        } else {
            vTitleStart.setVisibility(View.GONE);
            vTitleEnd.setVisibility(View.GONE);
        }

        if (position == getItemCount() - 1) {//最后一条最后的分割线
            return;
        }

        // For every row but the last, this overrides the short line that isShowLine just made
        // visible. Example with isShow flags [true, false, true]: row 0 keeps its short line, row
        // 1 hides it because row 2 starts a section, and row 2 returned above with only the long
        // line.
        TNPUserCommonSettingItem dataNext = getItem(position + 1);
        if (dataNext.isShow()) {
            vShort.setVisibility(View.GONE);
        } else {
            vShort.setVisibility(View.VISIBLE);
        }
    }

    public void setData(List<TNPUserCommonSettingItem> data) {
        super.replaceList(data);
    }

    /**
     * 长短线的显示
     */
    private void isShowLine(View s, View l, int position) {
        // Only the last position gets the long line and no short line; every other row gets the
        // short line only.
        int size = getItemCount();
        if (position == size - 1) {//最后一条
            s.setVisibility(View.GONE);
            l.setVisibility(View.VISIBLE);
        } else {
            s.setVisibility(View.VISIBLE);
            l.setVisibility(View.GONE);
        }
    }
}
