/*
 * Mirrors ImageScaleType constant for constant; each carries its counterpart in type, which
 * ToonDisplayImageConfig.Builder reads when it sets the scale type.
 */
package com.syvero.toon.core.utils.toonimageloader;

import com.syvero.toon.core.utils.imageloader.core.assist.ImageScaleType;

/**
 * How ToonImageLoader scales an image when decoding it (see {@link ImageScaleType}).
 */
public enum ToonImageScaleType {
    NONE(ImageScaleType.NONE),
    NONE_SAFE(ImageScaleType.NONE_SAFE),
    IN_SAMPLE_POWER_OF_2(ImageScaleType.IN_SAMPLE_POWER_OF_2),
    IN_SAMPLE_INT(ImageScaleType.IN_SAMPLE_INT),
    EXACTLY(ImageScaleType.EXACTLY),
    EXACTLY_STRETCHED(ImageScaleType.EXACTLY_STRETCHED);

    /**
     * Package-private, so only this package can unwrap it.
     */
    final ImageScaleType type;

    ToonImageScaleType(ImageScaleType type) {
        this.type = type;
    }
}
