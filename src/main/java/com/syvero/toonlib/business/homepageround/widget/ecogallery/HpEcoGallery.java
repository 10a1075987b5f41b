/*
 * Subclasses the platform Gallery so callers can use HpEcoGalleryAdapterView's listener types.
 * Each setter wraps the given listener in the matching AdapterView listener and forwards every
 * callback with this gallery as the source. Scrolling, selection and layout stay the Gallery's
 * own.
 */
package com.syvero.toonlib.business.homepageround.widget.ecogallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

/**
 * The door lock screen's gallery: the locks found side by side, swiped to bring one to the middle, tapped to open it.
 */
@SuppressWarnings("deprecation")
public class HpEcoGallery extends Gallery implements HpEcoGalleryAdapterView<SpinnerAdapter> {

    public HpEcoGallery(Context context) {
        super(context);
    }

    public HpEcoGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(final HpEcoGalleryAdapterView.OnItemClickListener listener) {
        // Passing null clears the platform listener instead of installing a wrapper around null.
        super.setOnItemClickListener(listener == null ? null : new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The platform's parent argument is dropped in favour of this gallery, typed for
                // the HpEcoGalleryAdapterView interface.
                listener.onItemClick(HpEcoGallery.this, view, position, id);
            }
        });
    }

    public void setOnItemSelectedListener(final HpEcoGalleryAdapterView.OnItemSelectedListener listener) {
        // Both selection callbacks are forwarded; onNothingSelected passes only the gallery.
        super.setOnItemSelectedListener(listener == null ? null : new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemSelected(HpEcoGallery.this, view, position, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                listener.onNothingSelected(HpEcoGallery.this);
            }
        });
    }
}
