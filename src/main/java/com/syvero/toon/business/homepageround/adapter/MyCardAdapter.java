/*
 * Displays a row of card icons in a RecyclerView and forwards any tap to a single OnItemClickAPP
 * callback, which is told only that the card area was tapped, not which icon was tapped. The list
 * starts empty. setList replaces it and removeList empties it, and each change is followed by a
 * full refresh.
 */
package com.syvero.toon.business.homepageround.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvero.toon.R;
import com.syvero.toon.business.authentication.bean.AuthenticationCardBean;
import com.syvero.toon.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyCardAdapter extends  RecyclerView.Adapter{

    private Context mContext;
    /**
     * Starts as an empty list and is never set to null by this class, since setList ignores null.
     */
    private List<AuthenticationCardBean.EcardIconsInfoListBean> list;
    private ToonDisplayImageConfig mOptions;
    private OnItemClickAPP apponclick;

    public void setOnItemClickApp(OnItemClickAPP apponclick) {
        this.apponclick = apponclick;
    }

    public MyCardAdapter(Context context) {
        this.mContext = context;
        list = new ArrayList<>();
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_custom_mycard,null);
        return new BeanDao(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final BeanDao bean = (BeanDao)holder;
        final AuthenticationCardBean.EcardIconsInfoListBean fpi = getList().get(position);
        if(fpi != null){
            // Loading is skipped when the icon URL is empty.
            if (!TextUtils.isEmpty(fpi.getIcon())) {
                ToonImageLoader.getInstance().displayImage(
                        fpi.getIcon(), bean.imageView, mOptions);
            }
            // Each bound non-null item gets a fresh OnItemClick, and every one calls the same
            // OnClickMyCard with no position, so all icons act alike.
            holder.itemView.setOnClickListener( new OnItemClick());
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so removeList later clears that same
     * list.
     */
    public void setList(List<AuthenticationCardBean.EcardIconsInfoListBean> list) {
        if (list != null ) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    public void removeList() {
        if (list != null && list.size() > 0 ) {
            // Clears in place; an already empty list skips the refresh.
            list.clear();
            notifyDataSetChanged();
        }
    }

    public List<AuthenticationCardBean.EcardIconsInfoListBean> getList() {
        return list == null ? null : list;
    }

    private class BeanDao extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public BeanDao(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
        }
    }

    private class OnItemClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (apponclick != null) {
                apponclick.OnClickMyCard();
            }
        }
    }
}
