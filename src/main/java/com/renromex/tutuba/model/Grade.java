/*
 * Maps a project grade to an int code and a display label.
 */
package com.renromex.tutuba.model;

/**
 * A project's quality grade (Project.grade).
 */
public enum Grade {
    /**
     * Lower codes mean higher grades: 1 is the top grade and 3 is the ordinary one.
     */
    HIGHER(1, "高级"),
    MIDDLE(2, "中级"),
    LOWER(3, "普通");

    private final int value;
    private final String desc;

    Grade(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public int getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }
}
