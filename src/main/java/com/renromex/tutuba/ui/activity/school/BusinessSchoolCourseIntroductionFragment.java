/*
 * Shows a course's name and introduction text, passed in through newInstance arguments; it loads
 * nothing of its own.
 */
package com.renromex.tutuba.ui.activity.school;

import android.os.Bundle;
import android.widget.TextView;

import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.BaseFragment;

public class BusinessSchoolCourseIntroductionFragment extends BaseFragment {
	private TextView mName;
	private TextView mIntroduction;
	private String courseName;
	private String courseIntroduction;

	/**
	 * The name and introduction go into the argument bundle so they are kept when the system
	 * recreates the fragment.
	 */
	public static BusinessSchoolCourseIntroductionFragment newInstance(String name, String introduction) {
		BusinessSchoolCourseIntroductionFragment fragment = new BusinessSchoolCourseIntroductionFragment();
		Bundle args = new Bundle();
		args.putString("com.renromex.tutuba.extra.course.introduction", introduction);
		args.putString("com.renromex.tutuba.extra.course.name", name);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int loadResourceIdForUi() {
		return R.layout.business_school_course_introduction_fragment;
	}

	@Override
	public void initVariables() {
		courseName = getArguments().getString("com.renromex.tutuba.extra.course.name");
		courseIntroduction = getArguments().getString("com.renromex.tutuba.extra.course.introduction");
	}

	@Override
	public void initViews() {
		super.initViews();
		// Depends on initVariables having already read both strings from the arguments.
		mName = getView().findViewById(R.id.name);
		mName.setText(courseName);

		mIntroduction = getView().findViewById(R.id.introduction);
		mIntroduction.setText(courseIntroduction);
	}

	@Override
	public void initListeners() {

	}

	@Override
	public void loadDataForUi() {

	}

}
