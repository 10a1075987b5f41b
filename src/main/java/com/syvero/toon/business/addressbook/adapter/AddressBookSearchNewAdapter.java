/*
 * Binds address book search results into the same row layout as the contact list, with the matched
 * part of each name coloured. setSearchContent stores the query that changeTextColor reads on the
 * next bind. commonDividerLine chooses which divider lines a row shows from its position and
 * getItemCount. Rows follow the same status rules as the list: status "1" shows an install button
 * tagged with the contact id, whose click calls exchangeFriend, and "2" shows the exchange text.
 */
package com.syvero.toon.business.addressbook.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.addressbook.bean.AddressBookBean;
import com.syvero.toon.business.addressbook.contract.IAddressBookModel;
import com.syvero.toon.business.addressbook.model.AddressBookModel;
import com.syvero.toon.business.addressbook.util.AddressBookOperationUtil;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ThemeUtil;

import java.util.List;

public class AddressBookSearchNewAdapter extends BaseRecyclerAdapter<AddressBookBean>{

    /**
     * Context kept here for resources, the colour lookup and the click handler.
     */
    private Context mContext;
    /**
     * The current query; null or empty means names are shown uncoloured.
     */
    private String mSearchContent;

    public AddressBookSearchNewAdapter(Context context, List<AddressBookBean> data) {
        super(context, data);
        mContext = context;
    }

    /**
     * Only stores the query. Rows already on screen keep their old highlighting until they are
     * bound again.
     */
    public void setSearchContent(String str) {
        mSearchContent = str;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_address_book_list_new;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final ShapeImageView photoView = (ShapeImageView) holder.get(R.id.im_head_icon);
        TextView nameView = (TextView) holder.get(R.id.tv_name);
        ImageView typeView = (ImageView) holder.get(R.id.iv_phone_icon);
        final Button installView = (Button) holder.get(R.id.tv_install);
        TextView exchangeView = (TextView) holder.get(R.id.tv_exchange);

        // Three divider views whose visibility commonDividerLine sets per position.
        View divider_long_top = holder.get(R.id.divider_long_top);
        View divider_short = holder.get(R.id.divider_short);
        View divider_long_bottom = holder.get(R.id.divider_long_bottom);

        photoView.setImageDrawable(ThemeUtil.getDrawableWithColor("new_friend_phone_icon", "inner_element_color"));
        AddressBookBean bean = getItem(position);
        nameView.setText(bean.getName());
        if (bean.isHasMobile()){
            typeView.setVisibility(View.VISIBLE);
        }else{
            typeView.setVisibility(View.GONE);
        }
        IAddressBookModel addressBookModel  = new AddressBookModel();
        Bitmap bp = addressBookModel.getPhoto(bean.getContactId());
        if (bp != null) {
            photoView.setImageBitmap(bp);
        } else {
            Bitmap defaultBitmap = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.default_head_person132);
            photoView.setImageBitmap(defaultBitmap);
        }

        if ("1".equals(bean.getStatus())){
            installView.setVisibility(View.VISIBLE);
            installView.setTag(bean.getContactId());
            exchangeView.setVisibility(View.GONE);
        }else if ("2".equals(bean.getStatus())){
            installView.setVisibility(View.GONE);
            exchangeView.setVisibility(View.VISIBLE);
        }else{
            installView.setVisibility(View.GONE);
            exchangeView.setVisibility(View.GONE);
        }

        // The contact id comes from the button's tag, which is set only for status "1", the only
        // case in which this button is visible.
        installView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                String contactId = (String) installView.getTag();
                AddressBookOperationUtil operation = new AddressBookOperationUtil();
                operation.exchangeFriend(mContext,contactId);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Runs after the plain name is set at the top of the bind, so a matching query replaces it
        // with the styled text.
        changeTextColor(bean.getName(), nameView);
        commonDividerLine(position, divider_long_bottom, divider_short, divider_long_top);
    }

    /**
     * Colours only the first, case-sensitive occurrence of the query. For the name "Li Ming" and
     * the query "Ming", indexOf gives 3 and the span covers characters 3 to 7; with no match, the
     * plain name is set again.
     */
    private void changeTextColor(String mTextName, TextView mTextName_tv){
        if (TextUtils.isEmpty(mSearchContent)){
            return;
        }
        ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.guide_blue));
        SpannableStringBuilder ss = new SpannableStringBuilder(mTextName);
        int indexOf = mTextName.indexOf(mSearchContent);
        if (indexOf != -1) {
            ss.setSpan(span, indexOf, indexOf + mSearchContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTextName_tv.setText(ss);
        }else{
            mTextName_tv.setText(mTextName);
        }
    }

    /**
     * A long top line marks the first row, a short line every other row, and a long bottom line
     * the last row. With three results, row 0 shows only the long top line, row 1 only the short
     * line, and row 2 the short and long bottom lines. A single result shows both long lines.
     */
    private void commonDividerLine(int position, View divider_long_bottom, View divider_short, View divider_long_top) {
        if (position == 0) {
            divider_long_top.setVisibility(View.VISIBLE);
            divider_short.setVisibility(View.GONE);
        } else {
            divider_long_top.setVisibility(View.GONE);
            divider_short.setVisibility(View.VISIBLE);
        }
        if (position == getItemCount() - 1) {
            divider_long_bottom.setVisibility(View.VISIBLE);
        } else {
            divider_long_bottom.setVisibility(View.GONE);
        }
    }
}
