/*
 * Read-only teacher details as strings: a name, an introduction and a picture reference. There are
 * no setters, so the values come from outside.
 */
package com.renromex.tutuba.ui.activity.school;

public class BusinessSchoolTeacher {
    private String teacherName;
    private String teacherIntroduction;
    private String teacherPicture;

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherIntroduction() {
        return teacherIntroduction;
    }

    public String getTeacherPicture() {
        return teacherPicture;
    }
}
