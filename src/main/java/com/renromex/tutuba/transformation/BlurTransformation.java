package com.renromex.tutuba.transformation;

/**
 * Glide blur: radius and sampling as glide-transformations takes them.
 */
public class BlurTransformation extends jp.wasabeef.glide.transformations.BlurTransformation {
    public BlurTransformation(int radius, int sampling) {
        super(radius, sampling);
    }
}
