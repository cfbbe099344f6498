/*
 * Lets the user rate a course with stars, write a comment and post both to the server. The course
 * id comes in as an intent extra in initVariables and is held until submit. initViews wires a live
 * length counter to the text box. submit doubles the star rating and sends content, id and grade
 * in one POST, closing the screen when the server answers with code 0.
 */
package com.renromex.tutuba.ui.activity.school;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renromex.tutuba.R;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * 描述:商学院评论发布
 */
public class BusinessSchoolCourseCommentPublishActivity extends BaseActivity {

    private ActionBar mActionBar;
    private MaterialRatingBar mRatingBar;
    private TextView mContentTips;
    private EditText mContent;

    /**
     * Read from the intent in initVariables; if the extra is missing it stays null and is still
     * put into the request map, which HashMap allows.
     */
    private String courseId;

    @Override
    public int loadResourceIdForUi() {
        return R.layout.business_school_course_comment_publish;
    }

    @Override
    public void initVariables() {
        courseId = getIntent().getStringExtra("com.renromex.tutuba.extra.course.id");
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);

        mActionBar.setActionBarTitle(R.string.business_school_comment);
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);

        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    @Override
    public void initViews() {
        super.initViews();

        mRatingBar = findViewById(R.id.ratingbar);
        mContentTips = findViewById(R.id.comment_content_tips);
        mContent = findViewById(R.id.comment_content);

        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only shows the current length against 200; nothing in this watcher trims or
                // blocks longer text.
                mContentTips.setText(s.length() + "/200");
            }
        });
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
        BarUtils.setStatusBarLightMode(this, true);
    }

    /**
     * Only the rating is checked before sending; the comment text goes out as typed, even when it
     * is empty.
     */
    public void submit(View v) {
        String content = mContent.getText().toString();
        // The star value is doubled before sending, so 3.5 stars become 7.0 and String.valueOf
        // yields "7.0". Zero stars give 0, which stops at the check below with a toast.
        float grade = mRatingBar.getRating() * 2;
        if (grade <= 0) {
            ToastUtils.showLong("请评星");
            return;
        }
        Map<String, String> parameters = new HashMap<>();
        parameters.put("commentContent", content);
        parameters.put("courseId", courseId);
        parameters.put("grade", String.valueOf(grade));
        // The loading callbacks show and hide the dialog around the request. The screen closes
        // only on code 0; otherwise the server message or the error text is toasted and the user
        // can submit again.
        OkHttpManager.startPost(RequestUrl.BusinessSchoolService.COURSE_COMMENT_ADD, parameters, new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在提交");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    ToastUtils.showLong("评论提交成功");
                    finish();
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
            }
        });
    }
}
