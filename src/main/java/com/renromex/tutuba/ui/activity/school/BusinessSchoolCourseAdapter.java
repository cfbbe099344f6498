/*
 * Fills each list row with one course: name, introduction, time since creation, view count, cover
 * picture and a type icon. It uses BaseQuickAdapter's `convert` hook, and implementing
 * LoadMoreModule adds that library's paged "load more" support to the list.
 */
package com.renromex.tutuba.ui.activity.school;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renromex.tutuba.R;
import com.renromex.tutuba.utils.TimeUtils;

import java.util.List;

public class BusinessSchoolCourseAdapter extends BaseQuickAdapter<BusinessSchoolCourse, BaseViewHolder> implements LoadMoreModule {

    public BusinessSchoolCourseAdapter(int layoutResId, List<BusinessSchoolCourse> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BusinessSchoolCourse item) {
        helper.setText(R.id.course_name, item.getCourseName());
        helper.setText(R.id.course_desc, item.getCourseIntroduction());
        // The creation time is shown relative to now through TimeUtils.
        helper.setText(R.id.course_time, TimeUtils.getFriendlyTimeSpanByNow(item.getCreateTime()));
        helper.setText(R.id.course_view, item.getPageViewsNumber() + "人观看");
        ImageView coursePicture = helper.getView(R.id.course_pic);
        // The RecyclerView's context is used for Glide. The timestamp query makes each bind
        // request the cover again, and the image is center-cropped to fill the view.
        Glide.with(getRecyclerView().getContext())
                .load(item.getCoursePicture() + "?" + System.currentTimeMillis())
                .apply(RequestOptions.centerCropTransform()).into(coursePicture);
        // Course type "0" shows the `project_geren` icon. Any other value, null included since
        // `TextUtils.equals` accepts null, shows `project_qiye`.
        helper.setImageResource(R.id.course_type, TextUtils.equals("0", item.getCourseType()) ? R.drawable.project_geren : R.drawable.project_qiye);
    }
}
