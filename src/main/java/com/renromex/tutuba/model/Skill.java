package com.renromex.tutuba.model;

import java.io.Serializable;

/**
 * A skill label. checked is "1" when chosen and "0" otherwise, as the server stores it.
 */
public class Skill implements Serializable {
    private String id;
    private String value;
    private String checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isChecked() {
        return "1".equals(checked);
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }
}
