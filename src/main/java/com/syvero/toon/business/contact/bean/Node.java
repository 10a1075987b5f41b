/*
 * Builds a tree in which each node knows its parent and its ordered children; addChild links both
 * sides. The expand flag and the staff card are only stored here for whatever shows the tree.
 */
package com.syvero.toon.business.contact.bean;

import com.syvero.toon.common.toontnp.feed.TNPStaffCardItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the colleague tree: a company (level 1), a department (level 2) or a colleague (level 3, with its
 * staff card).
 */
public class Node {

    /**
     * The level number used for colleague nodes.
     */
    public static final int LEVEL_COLLEAGUE = 3;

    private String id;
    private String name;
    private int level;
    private Node parent;
    private final List<Node> children = new ArrayList<>();
    private boolean expand;
    private TNPStaffCardItem staff;

    public Node(String id, String name, int level) {
        this.id = id;
        this.name = name;
        this.level = level;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public Node getParent() {
        return parent;
    }

    /**
     * Returns the live list, so a child added through it skips addChild and keeps a null parent.
     */
    public List<Node> getChildren() {
        return children;
    }

    public void addChild(Node child) {
        // The parent is set on every child added here; a child added to two nodes keeps only the
        // last one as its parent but stays in both lists.
        child.parent = this;
        children.add(child);
    }

    public boolean isLeaf() {
        // A node with no children yet counts as a leaf, whatever its level.
        return children.isEmpty();
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public TNPStaffCardItem getStaff() {
        return staff;
    }

    public void setStaff(TNPStaffCardItem staff) {
        this.staff = staff;
    }
}
