/*
 * Lets a gallery view hand out its Adapter and report item taps and changes of the selected item
 * through two nested listener interfaces; each callback receives the gallery itself, the item's
 * view, its position and its id.
 */
package com.syvero.toonlib.business.homepageround.widget.ecogallery;

import android.view.View;
import android.widget.Adapter;

/**
 * An adapter view of the door lock gallery: the listeners it tells of taps and of the item that comes to the middle.
 */
public interface HpEcoGalleryAdapterView<T extends Adapter> {

    T getAdapter();

    /**
     * Told of a tap on an item.
     */
    interface OnItemClickListener {
        void onItemClick(HpEcoGalleryAdapterView<?> parent, View view, int position, long id);
    }

    /**
     * Told when an item becomes the selected (middle) one, or none is.
     */
    interface OnItemSelectedListener {
        void onItemSelected(HpEcoGalleryAdapterView<?> parent, View view, int position, long id);

        void onNothingSelected(HpEcoGalleryAdapterView<?> parent);
    }
}
