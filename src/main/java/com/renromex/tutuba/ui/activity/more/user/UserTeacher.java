/*
 * Holds the teacher profile with getters only; Serializable, so it can be passed in an Intent or
 * Bundle.
 */
package com.renromex.tutuba.ui.activity.more.user;

import java.io.Serializable;

/**
 * The user's teacher record; isState 0 verified, 1 disabled, 2 in review, 3 rejected.
 */
public class UserTeacher implements Serializable {
    private String teacherName;
    private String teacherIntroduction;
    private String teacherPicture;
    /**
     * An unset int stays 0, the same value as verified.
     */
    private int isState;

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherIntroduction() {
        return teacherIntroduction;
    }

    public String getTeacherPicture() {
        return teacherPicture;
    }

    public int getIsState() {
        return isState;
    }
}
