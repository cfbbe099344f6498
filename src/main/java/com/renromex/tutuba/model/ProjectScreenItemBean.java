package com.renromex.tutuba.model;

/**
 * One choice of a project filter group. id is the choice's position in its group.
 */
public class ProjectScreenItemBean {
    private int id;
    private String label;
    private boolean checked;

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public boolean isChecked() {
        return checked;
    }

    public ProjectScreenItemBean(int id, String label, boolean checked) {
        this.id = id;
        this.label = label;
        this.checked = checked;
    }

    public void setSelected(boolean selected) {
        this.checked = selected;
    }
}
