/*
 * Shows one teacher's avatar, name and introduction for a business-school course. newInstance
 * stores the teacher id in the arguments, and initVariables reads it back. initViews finds the
 * three views. loadDataForUi then requests the teacher by id and fills those views when the reply
 * parses. Failures are shown only as toasts.
 */
package com.renromex.tutuba.ui.activity.school;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.renromex.tutuba.R;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseFragment;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class BusinessSchoolCourseTeacherFragment extends BaseFragment {

    private ImageView teacherAvatar;
    private TextView teacherName;
    private TextView teacherIntroduction;

    /**
     * Id read from the arguments and sent as the "id" query parameter; it is not checked for null
     * or empty.
     */
    private String teacherId;

    /**
     * Use this factory so the argument key matches the one initVariables reads; a fragment built
     * without it has no arguments.
     */
    public static BusinessSchoolCourseTeacherFragment newInstance(String teacherId) {

        BusinessSchoolCourseTeacherFragment teacherFragment = new BusinessSchoolCourseTeacherFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.renromex.tutuba.extra.teacher.id", teacherId);
        teacherFragment.setArguments(bundle);
        return teacherFragment;
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.business_school_course_teacher_fragment;
    }

    @Override
    public void initVariables() {

        // The key must be identical to the one written in newInstance, or teacherId is null.
        teacherId = getArguments().getString("com.renromex.tutuba.extra.teacher.id");
    }

    @Override
    public void initViews() {
        super.initViews();

        // These fields must be set before loadTeacher runs, because it writes into them without
        // null checks.
        teacherAvatar = getView().findViewById(R.id.avatar);
        teacherName = getView().findViewById(R.id.name);
        teacherIntroduction = getView().findViewById(R.id.introduction);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void loadDataForUi() {

        loadTeacherIntroduction(teacherId);
    }

    private void loadTeacherIntroduction(String teacherId) {

        Map<String, String> params = new HashMap<>();
        params.put("id", teacherId);

        OkHttpManager.startGet(RequestUrl.BusinessSchoolService.COURSE_TEACHER_INTRODUCTION, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {

                // A code of 0 means success and the body is parsed as a teacher; any other code
                // shows the server message instead.
                if (result.code == 0) {
                    BusinessSchoolTeacher teacher = new Gson().fromJson(result.body, BusinessSchoolTeacher.class);
                    loadTeacher(teacher);
                } else ToastUtils.showLong(result.message);
            }

            @Override
            public void onError(String errorMsg) {

                ToastUtils.showLong(errorMsg);
            }
        });
    }

    private void loadTeacher(BusinessSchoolTeacher teacher) {

        // The reply can arrive after the fragment has left its activity, and Glide.with needs one,
        // so the views are filled only while it is attached and the parse gave an object.
        if (teacher != null && getActivity() != null) {
            RequestOptions options = new RequestOptions().transforms(new CircleCrop());
            // Appending the current time makes the URL different on every load, so an image cached
            // earlier for the same address is not reused.
            Glide.with(getActivity()).load(teacher.getTeacherPicture() + "?" + System.currentTimeMillis())
                    .apply(options).into(teacherAvatar);
            teacherName.setText(teacher.getTeacherName());
            teacherIntroduction.setText(teacher.getTeacherIntroduction());
        }
    }
}
