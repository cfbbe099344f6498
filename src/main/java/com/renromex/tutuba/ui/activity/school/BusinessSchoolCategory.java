/*
 * A course category that a picker can list: getPickerViewText supplies the course type name as its
 * label, and the id and class picture stay available to the caller.
 */
package com.renromex.tutuba.ui.activity.school;

import com.contrarywind.interfaces.IPickerViewData;

public class BusinessSchoolCategory implements IPickerViewData {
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

    @Override
    public String getPickerViewText() {
        return courseTypeName;
    }
}
