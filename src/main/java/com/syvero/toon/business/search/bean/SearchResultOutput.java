/*
 * Holds one search response as a separate list per category, together with a sort position for
 * each category. getAdapterData gives every item its 0-based index and the size of its own list,
 * orders the lists by ascending sort position through sort(), and flattens them into one list. The
 * flat list is built once and cached.
 */
package com.syvero.toon.business.search.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class SearchResultOutput {

    private List<SearchResultItemApp> app;
    private List<SearchResultItemCard> card;
    private List<SearchResultItemGroup> group;
    private List<SearchResultItemScenic> scenic;
    private List<SearchResultItemSchool> school;
    private List<SearchResultItemActivity> activity;
    private List<SearchResultItemService> service;
    private List<SearchResultItemTrends> trends;
    /**
     * Four categories share the item class SearchResultItemPlace; they differ only in which list
     * and which sort position they use.
     */
    private List<SearchResultItemPlace> neighbourhood;
    private List<SearchResultItemPlace> office;
    private List<SearchResultItemPlace> newBuilding;
    private List<SearchResultItemPlace> place;


    /**
     * sort() reads these fields directly, so this must be set before getAdapterData is first
     * called.
     */
    private Sort sort;
    /**
     * Built on the first getAdapterData call and reused after that, so setter calls made later do
     * not change it.
     */
    private List<SearchResultItemBaseType> adapterData;

    // 各类型结果的排序位置
    class Sort {
        /**
         * Positions left unset stay 0, so those categories share key 0, come first, and are joined
         * in the order sort() puts them.
         */
        int app;
        int card;
        int group;
        int scenic;
        int school;
        int activity;
        int service;
        int trends;
        int neighbourhood;
        int office;
        int newBuilding;
        int place;
    }

    /**
     * Group ordering is keyed by sort position. If two groups share a position, their items are
     * joined in the order they are put, so no group drops out of the result. For example, with
     * app=1 and card=1 the app items come before the card items.
     */
    TreeMap<Integer, List<? extends SearchResultItemBaseType>> sort() {
        // TreeMap iterates keys in ascending order, which is what orders the categories; for
        // example, app=2, card=1, group=2 gives card, then app, then group.
        TreeMap<Integer, List<? extends SearchResultItemBaseType>> sortedMap = new TreeMap<Integer, List<? extends SearchResultItemBaseType>>();
        putGroup(sortedMap, sort.app, app);
        putGroup(sortedMap, sort.card, card);
        putGroup(sortedMap, sort.group, group);
        putGroup(sortedMap, sort.scenic, scenic);
        putGroup(sortedMap, sort.school, school);
        putGroup(sortedMap, sort.activity, activity);
        putGroup(sortedMap, sort.service, service);
        putGroup(sortedMap, sort.trends, trends);
        putGroup(sortedMap, sort.neighbourhood, neighbourhood);
        putGroup(sortedMap, sort.office, office);
        putGroup(sortedMap, sort.newBuilding, newBuilding);
        putGroup(sortedMap, sort.place, place);
        return sortedMap;
    }

    /**
     * A null list is skipped, so a category missing from the response takes no slot and leaves any
     * other list at that key untouched.
     */
    private void putGroup(TreeMap<Integer, List<? extends SearchResultItemBaseType>> sortedMap, int key, List<? extends SearchResultItemBaseType> items) {
        if (items == null) {
            return;
        }
        List<? extends SearchResultItemBaseType> existing = sortedMap.get(key);
        if (existing == null) {
            // The first list for a key is stored as the category's own list object, not as a copy.
            sortedMap.put(key, items);
        } else {
            // A new list is needed because addAll cannot target a List<? extends ...>; copying
            // also leaves the category's own list unchanged.
            List<SearchResultItemBaseType> merged = new ArrayList<SearchResultItemBaseType>(existing);
            merged.addAll(items);
            sortedMap.put(key, merged);
        }
    }


    public List<SearchResultItemApp> getApp() {
        return app;
    }

    public void setApp(List<SearchResultItemApp> app) {
        this.app = app;
    }

    public List<SearchResultItemCard> getCard() {
        return card;
    }

    public void setCard(List<SearchResultItemCard> card) {
        this.card = card;
    }

    public List<SearchResultItemGroup> getGroup() {
        return group;
    }

    public void setGroup(List<SearchResultItemGroup> group) {
        this.group = group;
    }

    public List<SearchResultItemScenic> getScenic() {
        return scenic;
    }

    public void setScenic(List<SearchResultItemScenic> scenic) {
        this.scenic = scenic;
    }

    public List<SearchResultItemSchool> getSchool() {
        return school;
    }

    public void setSchool(List<SearchResultItemSchool> school) {
        this.school = school;
    }

    public List<SearchResultItemActivity> getActivity() {
        return activity;
    }

    public void setActivity(List<SearchResultItemActivity> activity) {
        this.activity = activity;
    }

    public List<SearchResultItemService> getService() {
        return service;
    }

    public void setService(List<SearchResultItemService> service) {
        this.service = service;
    }

    public List<SearchResultItemTrends> getTrends() {
        return trends;
    }

    public void setTrends(List<SearchResultItemTrends> trends) {
        this.trends = trends;
    }

    public List<SearchResultItemPlace> getPlace() {
        return place;
    }

    public void setPlace(List<SearchResultItemPlace> place) {
        this.place = place;
    }

    public List<SearchResultItemPlace> getNeighbourhood() {
        return neighbourhood;
    }

    public void setNeighbourhood(List<SearchResultItemPlace> neighbourhood) {
        this.neighbourhood = neighbourhood;
    }

    public List<SearchResultItemPlace> getOffice() {
        return office;
    }

    public void setOffice(List<SearchResultItemPlace> office) {
        this.office = office;
    }

    public List<SearchResultItemPlace> getNewBuilding() {
        return newBuilding;
    }

    public void setNewBuilding(List<SearchResultItemPlace> newBuilding) {
        this.newBuilding = newBuilding;
    }

    public List<SearchResultItemBaseType> getAdapterData() {
        if (adapterData == null) {
            // Numbering runs on each category list before merging, so two categories that share a
            // key each keep their own 0-based index and size.
            getResultList(app);
            getResultList(card);
            getResultList(group);
            getResultList(scenic);
            getResultList(school);
            getResultList(activity);
            getResultList(service);
            getResultList(trends);
            getResultList(neighbourhood);
            getResultList(office);
            getResultList(newBuilding);
            getResultList(place);

            // Created only after the numbering, so the cached list already carries the index and
            // size values.
            adapterData = new ArrayList<>();
            TreeMap<Integer, List<? extends SearchResultItemBaseType>> sortedMap = sort();
            Set keys = sortedMap.keySet();
            // Keys come in ascending order, so the flat list follows the sort positions.
            for (Object key : keys) {
                addType(adapterData, sortedMap.get(key));
            }
        }
        return adapterData;
    }

    private void addType(List<SearchResultItemBaseType> originalList, List<? extends SearchResultItemBaseType> resultItem) {
        if (resultItem != null) {
            originalList.addAll(resultItem);
        }
    }

    /**
     * For a card list of 3 items, this sets indexes 0, 1 and 2 and a group size of 3 on each item;
     * an empty list leaves nothing to set.
     */
    private void getResultList(List<? extends SearchResultItemBaseType> resultItem) {
        if (resultItem != null) {
            int size = resultItem.size();
            for (int i = 0; i < size; i++) {
                resultItem.get(i).setIndexInGroup(i);
                resultItem.get(i).setGroupSize(size);
            }
        }
    }
}
