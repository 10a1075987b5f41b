/*
 * name and item are fixed at construction. children is created empty and handed out directly, so
 * child nodes are added through getChildren().add and show up in this node at once.
 */
package com.syvero.companycontact.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a company's partner list: a group (with its children) or an entry holding its item.
 */
public class PublicNode<T> {

    private String name;
    private T item;
    private final List<PublicNode<T>> children = new ArrayList<>();

    public PublicNode(String name, T item) {
        this.name = name;
        this.item = item;
    }

    public String getName() {
        return name;
    }

    public T getItem() {
        return item;
    }

    public List<PublicNode<T>> getChildren() {
        return children;
    }
}
