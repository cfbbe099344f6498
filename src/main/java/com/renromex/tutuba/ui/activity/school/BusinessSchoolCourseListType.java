/*
 * Maps each fixed course list to the display title that the list screens compare against the
 * incoming title to choose their behaviour.
 */
package com.renromex.tutuba.ui.activity.school;

/**
 * 课程列表类型
 */
public enum BusinessSchoolCourseListType {

    //报名记录、我的收藏、观看历史、课程管理
    ENROLL_LIST("报名记录"), COLLECT_LIST("我的收藏"), HISTORY_LIST("观看历史"), MANAGE_LIST("课程管理");

    private String value;

    BusinessSchoolCourseListType(String value) {
            this.value = value;
    }

    public String getValue() {
            return value;
    }

}
