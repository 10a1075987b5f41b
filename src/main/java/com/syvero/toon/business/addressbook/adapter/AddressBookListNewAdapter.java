/*
 * Backs the address book contact list with rows bound from AddressBookBean data, plus a section
 * indexer built from each bean's initial. The indexer is rebuilt from mList in the constructor and
 * on every replaceList call, so sections and counts stay in step with the rows that
 * notifyDataSetChanged redraws. Each bind fills the name, phone icon, photo and a status-dependent
 * action, and wires the exchange text to AddressBookOperationUtil.exchangeFriend.
 */
package com.syvero.toon.business.addressbook.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.addressbook.bean.AddressBookBean;
import com.syvero.toon.business.addressbook.model.AddressBookModel;
import com.syvero.toon.business.addressbook.util.AddressBookOperationUtil;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.base.ClassifyBaseAdapter;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ThemeUtil;

import java.util.ArrayList;
import java.util.List;

public class AddressBookListNewAdapter extends ClassifyBaseAdapter<AddressBookBean>{
    /**
     * Holds the section titles and per-section counts derived from mList; getSectionIndexer
     * returns it, and it is replaced whenever the list is replaced.
     */
    private ContactsSectionIndexer mSectionIndex;

    public AddressBookListNewAdapter(Context context, List<AddressBookBean> dataList) {
        super(context, dataList);
        mSectionIndex = createContactsSectionIndexer(mList);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_address_book_list_new;
    }

    @Override
    public void replaceList(List<AddressBookBean> list) {
        // A null list leaves the adapter empty rather than failing. The indexer is rebuilt before
        // the redraw so that both describe the same data.
        mList.clear();
        if (list != null){
            mList.addAll(list);
        }
        mSectionIndex = createContactsSectionIndexer(mList);
        notifyDataSetChanged();
    }

    /**
     * Groups beans by initial in order of first appearance, without sorting. For initials A, A, B,
     * A the sections are [A, B] and the counts [3, 1]; an empty list gives two empty arrays.
     */
    private ContactsSectionIndexer createContactsSectionIndexer(List<AddressBookBean> data) {
        List<String> sections = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        for (AddressBookBean bean : data){
            // indexOf compares with equals, so a null initial forms its own section like any other
            // value.
            int index = sections.indexOf(bean.getInitial());
            if (index == -1){
                sections.add(bean.getInitial());
                counts.add(1);
            }else{
                Integer count = counts.get(index);
                counts.set(index, count+1);
            }
        }
        String[] sectionArray = new String[sections.size()];
        int[] countsArray = new int[counts.size()];

        sections.toArray(sectionArray);
        for (int i=0;i<countsArray.length;i++){
            countsArray[i] = counts.get(i);
        }

        return new ContactsSectionIndexer(sectionArray,countsArray);
    }
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final ShapeImageView photoView = (ShapeImageView) holder.get(R.id.im_head_icon);
        TextView nameView = (TextView) holder.get(R.id.tv_name);
        ImageView typeView = (ImageView) holder.get(R.id.iv_phone_icon);
        final Button installView = (Button) holder.get(R.id.tv_install);
        TextView exchangeView = (TextView) holder.get(R.id.tv_exchange);

        photoView.setImageDrawable(ThemeUtil.getDrawableWithColor("new_friend_phone_icon", "inner_element_color"));
        final AddressBookBean bean = getItem(position);
        nameView.setText(bean.getName());
        if (bean.isHasMobile()){
            typeView.setVisibility(View.VISIBLE);
        }else{
            typeView.setVisibility(View.GONE);
        }
        // The photo is looked up by contact id on every bind through a fresh model. When none is
        // found, the default head image is decoded from resources instead.
        Bitmap bp = new AddressBookModel().getPhoto(bean.getContactId());
        if (bp != null) {
            photoView.setImageBitmap(bp);
        } else {
            Bitmap defaultBitmap = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.default_head_person132);
            photoView.setImageBitmap(defaultBitmap);
        }

        // Status "1" shows the install button tagged with the contact id, "2" shows the exchange
        // text, and any other value, null included, hides both. Comparing from the literal side
        // keeps a null status from throwing.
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

        // The listener captures the bean bound now and is replaced on each bind, so a recycled row
        // always exchanges its current contact.
        exchangeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                String contactId = bean.getContactId();
                AddressBookOperationUtil operation = new AddressBookOperationUtil();
                operation.exchangeFriend(mContext,contactId);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // The base binding runs last, after this row's views are filled.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public ContactsSectionIndexer getSectionIndexer() {
        return mSectionIndex;
    }
}
