/*
 * Makes one row view for a DiscoveryTeacherBean, inflating a new one only when no view is given
 * and otherwise refilling the given one. Every call writes the bean's texts and picture into the
 * row, and one click listener serves all rows, which reads the bean back from the tag.
 */
package com.syvero.toon.business.discovery.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.core.utils.imageloader.core.DisplayImageOptions;
import com.syvero.toon.core.utils.imageloader.core.ImageLoader;
import com.syvero.toon.R;
import com.syvero.toon.business.discovery.bean.DiscoveryTeacherBean;

/**
 * Builds one row of the discovery home's "特惠体验" module: picture, name, tag and price; a tap goes to the shared
 * click listener with the bean in the row's tag.
 */
public class DiscoveryViewHolderTeacher {

    private final Activity mContext;
    private final View.OnClickListener mClickListener;
    private final DisplayImageOptions options;

    public DiscoveryViewHolderTeacher(Activity context, View.OnClickListener clickListener) {
        this.mContext = context;
        this.mClickListener = clickListener;
        this.options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    public View buildView(int i, DiscoveryTeacherBean data, ViewGroup parent, View convertView) {
        if (convertView == null) {
            // Inflated against parent with attachToRoot false, so the parent's layout params apply
            // while the caller still adds the view.
            convertView = mContext.getLayoutInflater().inflate(R.layout.item_discovery_teacher_view, parent, false);
        }
        // The texts are set on every call so that a reused row shows this bean; a null price shows
        // blank, and a price "99" is shown with the currency sign in front.
        ImageView image = (ImageView) convertView.findViewById(R.id.teacherImage);
        ((TextView) convertView.findViewById(R.id.teacherName)).setText(data.getName());
        ((TextView) convertView.findViewById(R.id.teacherTag)).setText(data.getTag());
        ((TextView) convertView.findViewById(R.id.teacherPrice)).setText(data.getPrice() == null ? "" : "¥" + data.getPrice());
        ImageLoader.getInstance().displayImage(data.getPicUrl(), image, options);
        // Every row carries the same id, so the shared listener sees one id for all rows and tells
        // them apart by the tag.
        convertView.setId(R.id.socialVicinityNode);
        convertView.setTag(data);
        convertView.setOnClickListener(mClickListener);
        return convertView;
    }
}
