package com.renromex.tutuba.ui.activity.school;

public class BusinessSchoolCategory {
    private String id;
    private String courseTypeName;
    private String classPicture;

    public String getId() {
        return id;
    }

    public String getCourseTypeName() {
        return courseTypeName;
    }

    public String getClassPicture() {
        return classPicture;
    }
}
