package com.renromex.tutuba.transformation;

/**
 * Glide colour overlay (an ARGB colour drawn over the image), as glide-transformations does it.
 */
public class ColorFilterTransformation extends jp.wasabeef.glide.transformations.ColorFilterTransformation {
    public ColorFilterTransformation(int color) {
        super(color);
    }
}
