/*
 * Holds one chapter of a course and is Serializable for passing between screens; its played state
 * is the only field with a setter.
 */
package com.renromex.tutuba.ui.activity.school;

import java.io.Serializable;

/**
 * A chapter of a course; broadcast is 1 once the user has played it.
 */
public class BusinessSchoolChapter implements Serializable {
    private String id;
    private String courseId;
    private String chapterName;
    private String chapterUrl;
    private int broadcast;

    public String getId() {
        return id;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getChapterUrl() {
        return chapterUrl;
    }

    /**
     * Set this to 1 to mark the chapter as played; isPlayed reads it back.
     */
    public void setBroadcast(int broadcast) {
        this.broadcast = broadcast;
    }

    /**
     * Only exactly 1 counts; 0 or any other value reads as not played.
     */
    public boolean isPlayed() {
        return broadcast == 1;
    }
}
