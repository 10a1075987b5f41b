/*
 * Shows a user's app shortcuts in a RecyclerView, each with a title, an icon and a remove button,
 * and lets them be reordered by drag. A boolean edit mode, switched with setEdit, decides how each
 * bound item behaves. Outside edit mode, a tap reports the item to the item-click listener. In
 * edit mode, taps are ignored, the remove button is shown and sent to the delete listener, and a
 * long press also asks the drag listener to start dragging. The adapter works on the caller's own
 * list, so moves and removals made through ItemTouchHelperAdapter are visible through getData.
 */
package com.syvero.toon.business.homepageround.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.dao.entity.FirstPageInfo;
import com.syvero.toon.common.ui.view.drager.ItemTouchHelperAdapter;
import com.syvero.toon.common.ui.view.drager.ItemTouchHelperViewHolder;
import com.syvero.toon.common.ui.view.drager.OnStartDragListener;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.ArrayList;

public class MyAppsAdapter extends RecyclerView.Adapter<MyAppsAdapter.ItemViewHolder>
        implements ItemTouchHelperAdapter {
    private Context context ;
    /**
     * The caller's list itself, not a copy; it is null until setData and counts as zero items
     * while null.
     */
    private ArrayList<FirstPageInfo> data ;
    private AdapterView.OnItemClickListener delClickListener;
    private AdapterView.OnItemClickListener itemClickListener;
    private View.OnLongClickListener longClickListener ;
    private OnStartDragListener mDragStartListener;
    private ToonDisplayImageConfig mOptions;
    /**
     * Edit mode flag; setEdit rebinds every item so button visibility and click rules follow the
     * new value.
     */
    private boolean isEdit ;


    public MyAppsAdapter(Context context) {
        this.context = context;
        // Empty, loading and failed icons all fall back to the same gray placeholder, and images
        // are cached in memory and on disk.
        mOptions = new ToonDisplayImageConfig.Builder().showImageForEmptyUri(R.drawable
                .default_gray)
                .showImageOnLoading(R.drawable.default_gray)
                .showImageOnFail(R.drawable.default_gray)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    public void setData(ArrayList<FirstPageInfo> list){
        this.data = list ;
        notifyDataSetChanged();
    }

    public void add(FirstPageInfo info){
        if(data != null && info != null){
            data.add(info);
            notifyDataSetChanged();
        }
    }

    public void delete(int position){
        // A null list or an out-of-range position is ignored without error, and the whole list is
        // refreshed rather than one removal being animated.
        if(data != null && position >= 0 && position < getItemCount()){
            data.remove(position);
            notifyDataSetChanged();
        }
    }

    public void setDragListener(OnStartDragListener listener){
        this.mDragStartListener = listener ;
    }

    public void setOnLongClickListener(View.OnLongClickListener l){
        this.longClickListener = l ;
    }

    public void setDelClickListener( AdapterView.OnItemClickListener l){
        this.delClickListener = l ;
    }

    public void setItemClickListener( AdapterView.OnItemClickListener l){
        this.itemClickListener = l ;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_type_a,null);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        FirstPageInfo fpi = data.get(position);
        if(fpi != null){
            if(!TextUtils.isEmpty(fpi.getAppTitle())){
                holder.title.setText(fpi.getAppTitle());
            }
            // A null or empty icon is passed as an empty string, which the options above show as
            // the gray placeholder.
            ToonImageLoader.getInstance().displayImage(
                    !TextUtils.isEmpty(fpi.getAppIcon()) ? fpi.getAppIcon() : "",
            holder.icon,mOptions);
        }

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The external long-click listener runs on every long press, in or out of edit
                // mode, while dragging starts only in edit mode; returning false reports the press
                // as not consumed.
                longClickListener.onLongClick(v);
                if(isEdit){
                    mDragStartListener.onStartDrag(holder);
                }
                return false;
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured at bind time, with a null parent and an id of -1.
                if(!isEdit && itemClickListener != null){
                    itemClickListener.onItemClick(null,view,position,-1);
                }
            }
        });

        holder.opera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(delClickListener  != null && isEdit){
                    // Uses the holder's current adapter position, so a row moved by drag since
                    // binding reports where it now is.
                    delClickListener.onItemClick(null,view,holder.getAdapterPosition(),-1);
                }
            }
        });

        //显示或隐藏删除按钮
        if (isEdit) {
            holder.opera.setVisibility(View.VISIBLE);
            holder.opera.setImageResource(R.drawable.subtract_app);
        } else {
            holder.opera.setVisibility(View.GONE);
            // Clears any background left on a recycled view, such as the gray drag highlight.
            holder.itemView.setBackgroundResource(0);
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Remove then reinsert: moving 0 to 2 in [A, B, C] gives [B, C] and then [B, C, A];
        // notifyItemMoved animates that single move instead of rebinding every row.
        FirstPageInfo fix = data.get(fromPosition);
        data.remove(fromPosition);
        data.add(toPosition,fix);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder
            implements ItemTouchHelperViewHolder{

        public final TextView title;
        public final ImageView opera ;
        public final ImageView icon ;

        public ItemViewHolder(View itemView) {
            super(itemView);
            title  = (TextView) itemView.findViewById(R.id.appName);
            icon = (ImageView) itemView.findViewById(R.id.appicon);
            opera = (ImageView) itemView.findViewById(R.id.appstatus);
        }

        @Override
        public void onItemSelected() {
            // Highlights the row while the drag helper holds it; onItemClear sets the colour back
            // to 0, which is fully transparent.
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
        }
    }

    public void setEdit(boolean isEdit){
        this.isEdit = isEdit ;
        // Rebinds every row so remove buttons and click handling reflect the new mode.
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, including any reordering done by drag.
     */
    public ArrayList<FirstPageInfo> getData(){
        return data ;
    }
}
