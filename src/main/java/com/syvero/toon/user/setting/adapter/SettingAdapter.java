/*
 * Binds rows on a settings screen, each showing a name, an optional right-hand hint, optional
 * section title views and a short or long divider. Dividers follow the same two-step rule as the
 * common-setting list. isShowLine picks a line by position, then the next item's isShow flag can
 * hide the short line again.
 */
package com.syvero.toon.user.setting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.toontnp.user.TNPUserCommonSettingItem;

import java.util.List;

public class SettingAdapter extends BaseRecyclerAdapter<TNPUserCommonSettingItem> {


    public SettingAdapter(Context mContext, List<TNPUserCommonSettingItem> list) {
        super(mContext, list);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_setting;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        TNPUserCommonSettingItem data = getItem(position);

        TextView tvName = (TextView) holder.get(R.id.tv_name);
        View vTitleStart = holder.get(R.id.v_title_start);
        View vTitleEnd = holder.get(R.id.v_title_end);
        View vShort = holder.get(R.id.v_short);
        View vLong = holder.get(R.id.v_long);
        TextView tvRightHint=(TextView) holder.get(R.id.tv_right_hint);


        // When the item is null, the name, hint, dividers and title views keep the state the
        // recycled view last had; only the next-item check below still runs.
        if(data != null){
            //名称
            if (!TextUtils.isEmpty(data.getName())) {
                tvName.setText(data.getName());
            }

            //右侧显示文字
            if(TextUtils.isEmpty(data.getRightHint())){
                // TextUtils.isEmpty treats both null and "" as no hint, so the label is hidden
                // rather than left showing old text.
                tvRightHint.setVisibility(View.GONE);
            }else{
                tvRightHint.setVisibility(View.VISIBLE);
                tvRightHint.setText(data.getRightHint());
            }

            //长短线（长线||短线）
            isShowLine(vShort, vLong, position);

            //隐藏模块
            if (data.isShow()) {
                vTitleStart.setVisibility(View.VISIBLE);
                vTitleEnd.setVisibility(View.VISIBLE);
            } else {
                vTitleStart.setVisibility(View.GONE);
                vTitleEnd.setVisibility(View.GONE);
            }
        }

        if (position == getItemCount() - 1) {//最后一条最后的分割线
            return;
        }

        // Hides the short line when the next row starts a section with its title views. Example
        // with isShow flags [false, true]: row 0 loses its short line, and row 1, being last,
        // keeps only the long line.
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
        // Only the last position (size - 1) gets the long line; every other row gets the short
        // line.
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
