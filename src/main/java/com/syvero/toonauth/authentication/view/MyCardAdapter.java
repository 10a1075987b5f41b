/*
 * Binds each e-card icon to one row item, loading it through ToonImageLoader. Every tap goes to
 * the same listener with no position or card, so the caller only learns that some card was tapped.
 * The list is held as given.
 */
package com.syvero.toonauth.authentication.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvero.toon.business.authentication.bean.AuthenticationCardBean;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toonauth.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's e-card icons in a row on the Beijing levels screen; a tap on any of them asks for the
 * card list (OnItemClickAPP).
 */
public class MyCardAdapter extends RecyclerView.Adapter<MyCardAdapter.Holder> {

    /** Hears a tap on a card. */
    public interface OnItemClickAPP {
        void OnClickMyCard();
    }

    private final Context mContext;
    private List<AuthenticationCardBean.EcardIconsInfoListBean> mList = new ArrayList<>();
    private OnItemClickAPP mOnClick;

    public MyCardAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickApp(OnItemClickAPP onClick) {
        mOnClick = onClick;
    }

    public void setList(List<AuthenticationCardBean.EcardIconsInfoListBean> list) {
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never meet null.
        mList = list == null ? new ArrayList<AuthenticationCardBean.EcardIconsInfoListBean>() : list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout params of the item's XML root are not applied.
        return new Holder(View.inflate(mContext, R.layout.adapter_custom_mycard, null));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String icon = mList.get(position).getIcon();
        // A null or empty icon leaves the image view as it is.
        if (icon != null && !icon.isEmpty()) {
            ToonImageLoader.getInstance().displayImage(icon, holder.image);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is set are ignored.
                if (mOnClick != null) {
                    mOnClick.OnClickMyCard();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /** One card's icon. */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.imageView);
        }
    }
}
