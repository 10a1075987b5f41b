/*
 * Wraps a PopupWindow whose only content is a TagListView built in code. setData turns each place
 * type into a tag that carries the type itself, so the tap listener can get it back through
 * getObj. setWindowP opens the panel either as a drop-down under an anchor or at the bottom of the
 * anchor's window at half the screen height.
 */
package com.syvero.toon.business.homepageround.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.syvero.toon.business.homepageround.bean.SearchOfAmbitusResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The nearby page's "all types" panel: every place type as a tag, dropped below the header or raised above the
 * list; a tap on a tag goes to the listener.
 */
public class AllTypePopupWindow {

    private final PopupWindow popupWindow;
    private final TagListView tagListView;
    /**
     * Holds its own copy of the types; getDataSize counts this copy, not the caller's list.
     */
    private final List<SearchOfAmbitusResponse> data = new ArrayList<>();
    /**
     * The screen height in px, used only for the half-height bottom panel.
     */
    private final int screenH;

    public AllTypePopupWindow(Context context, List<SearchOfAmbitusResponse> types,
                              TagListView.OnTagClickListener listener, int screenH) {
        this.screenH = screenH;
        tagListView = new TagListView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tagListView.setPadding(pad, pad, pad, pad);
        tagListView.setBackgroundColor(0xFFFFFFFF);
        tagListView.setOnTagClickListener(listener);
        // Focusable (true), so the popup takes key events such as back while it shows.
        popupWindow = new PopupWindow(tagListView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background, so touches outside the popup close it; older Android needs a
        // background drawable for that.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        setData(types);
    }

    public int getDataSize() {
        return data.size();
    }

    /**
     * Shows these types as tags, each tag carrying its type.
     */
    public void setData(List<SearchOfAmbitusResponse> types) {
        data.clear();
        ArrayList<TagListBean> tags = new ArrayList<>();
        if (types != null) {
            data.addAll(types);
            for (SearchOfAmbitusResponse type : types) {
                TagListBean tag = new TagListBean();
                tag.setTitle(type.getName());
                // A type in focus starts as a checked tag, which TagListView shows as selected.
                tag.setChecked(type.isFocus());
                tag.setObj(type);
                tags.add(tag);
            }
        }
        tagListView.setTags(tags);
    }

    /**
     * Shows the panel below the anchor (below true) or at the bottom of the anchor's window.
     */
    public void setWindowP(View anchor, boolean below) {
        if (below) {
            // The height here is WRAP_CONTENT only until a bottom show has run, because setHeight
            // below is never undone.
            popupWindow.showAsDropDown(anchor);
        } else {
            // E.g. screenH 1920 gives a 960px panel.
            popupWindow.setHeight(screenH / 2);
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Closes the panel if it shows.
     */
    public void isDismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
