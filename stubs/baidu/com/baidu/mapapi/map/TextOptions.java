// Stand-in for the Baidu Map SDK's TextOptions: a text label on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * The SDK's TextOptions can also set typeface, rotation and alignment; this stub keeps only these
 * five values.
 */
public class TextOptions extends OverlayOptions {

    String text;
    int bgColor;
    int fontSize;
    int fontColor;
    LatLng position;

    public TextOptions text(String text) {
        this.text = text;
        return this;
    }

    public TextOptions bgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public TextOptions fontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public TextOptions fontColor(int fontColor) {
        this.fontColor = fontColor;
        return this;
    }

    public TextOptions position(LatLng position) {
        this.position = position;
        return this;
    }
}
