package com.renromex.tutuba.model;

/**
 * One area choice of the advert publish screen; checked is the selection state on screen.
 */
public class Area {
    private String title;
    private boolean checked;

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Area(String title) {
        this.title = title;
    }
}
