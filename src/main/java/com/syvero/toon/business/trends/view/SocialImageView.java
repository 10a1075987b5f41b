/*
 * An ImageView that keeps one int type and mirrors it into its content description as "media:"
 * plus the number; for example, type 3 gives "media:3".
 */
package com.syvero.toon.business.trends.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The single picture of a social post. It knows the kind of media it shows (the MediaBean type:
 * picture, video frame or map), for the content description read out by accessibility tools.
 */
public class SocialImageView extends ImageView {

    /**
     * Defaults to 0 until setType is called.
     */
    private int type;

    public SocialImageView(Context context) {
        this(context, null);
    }

    public SocialImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        this.type = type;
        setContentDescription("media:" + type);
    }

    public int getType() {
        return type;
    }
}
