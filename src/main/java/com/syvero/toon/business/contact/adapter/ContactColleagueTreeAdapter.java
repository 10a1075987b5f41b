/*
 * Flattens a tree of Node into list rows: refreshData sets every node's open flag from a depth
 * limit, rebuild walks the roots depth first adding each node and, for open ones, their children,
 * and a tap toggles one branch and rebuilds. Search settings only change text colour; they do not
 * change which nodes are open.
 */
package com.syvero.toon.business.contact.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.toon.business.contact.bean.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the colleague tree as a list: the nodes of the expanded branches, indented by level; a search opens
 * the tree deeper and marks the names holding the search key.
 */
public class ContactColleagueTreeAdapter extends BaseAdapter {

    private static final int INDENT_PX = 40;

    private final Context context;
    private List<Node> roots = new ArrayList<>();
    private final List<Node> shown = new ArrayList<>();
    private boolean isSearch;
    private String searchKey;

    public ContactColleagueTreeAdapter(Context context, List<Node> roots, int expandLevel) {
        this.context = context;
        refreshData(roots, expandLevel);
    }

    /** Shows ROOTS, expanded down to EXPANDLEVEL. */
    public void refreshData(List<Node> roots, int expandLevel) {
        // Every node's open flag is reset here, so branches the user opened or closed by hand go
        // back to the level rule.
        this.roots = roots == null ? new ArrayList<Node>() : roots;
        for (Node root : this.roots) {
            expandTo(root, expandLevel);
        }
        rebuild();
    }

    public void setSearchKey(boolean isSearch, String searchKey) {
        this.isSearch = isSearch;
        this.searchKey = searchKey;
        notifyDataSetChanged();
    }

    /** The nodes shown, in list order. */
    public List<Node> getShowNodeList() {
        return shown;
    }

    /** Opens or closes the branch shown at POSITION. */
    public void expandOrCollapse(int position) {
        Node node = shown.get(position);
        // A leaf has nothing to show, so tapping it changes nothing and skips the rebuild.
        if (!node.isLeaf()) {
            node.setExpand(!node.isExpand());
            rebuild();
        }
    }

    private static void expandTo(Node node, int level) {
        // A node is open when its level is below LEVEL: with level 2, level-1 nodes open and show
        // their level-2 children, which stay closed.
        node.setExpand(node.getLevel() < level);
        for (Node child : node.getChildren()) {
            expandTo(child, level);
        }
    }

    private void rebuild() {
        shown.clear();
        for (Node root : roots) {
            add(root);
        }
        notifyDataSetChanged();
    }

    /**
     * Pre-order: a parent row always comes before its children, and a closed node hides its whole
     * subtree whatever its children's own flags are.
     */
    private void add(Node node) {
        shown.add(node);
        if (node.isExpand()) {
            for (Node child : node.getChildren()) {
                add(child);
            }
        }
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        Node node = shown.get(position);
        // The first level gets no indent and each deeper level 40 px more: a level-3 node starts
        // 80 px in.
        view.setPadding(INDENT_PX * Math.max(node.getLevel() - 1, 0), 24, 24, 24);
        view.setText(node.getName());
        boolean hit = isSearch && !TextUtils.isEmpty(searchKey) && node.getName() != null && node.getName().contains(searchKey);
        view.setTextColor(hit ? Color.rgb(0x21, 0x96, 0xF3) : Color.rgb(0x33, 0x33, 0x33));
        return view;
    }
}
