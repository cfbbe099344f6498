/*
 * Serves both creating and editing a business-school course, and picks the mode by whether a
 * course object came in the intent. In edit mode the form is prefilled from that course and a
 * header action opens its chapter list. Category choices come from a GET request into a list that
 * the picker reads. The cover image is picked from the gallery and uploaded to Qiniu, and its
 * resulting URL is kept. The radio groups write numeric codes into int fields. The confirm button
 * validates the form and posts it to the add or the modify endpoint, and both paths finish with
 * RESULT_OK on success.
 */
package com.renromex.tutuba.ui.activity.school;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.common.GlideEngine;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.filter.TextDecimalFilter;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.LogUtils;
import com.renromex.tutuba.utils.QiniuUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.util.SPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 描述:课程添加，修改
 */
public class BusinessSchoolCourseEditActivity extends BaseActivity {

    private ActionBar mActionBar;

    /**
     * Null means add mode. A non-null value switches the title, adds the chapter action, prefills
     * the form and routes confirm to modify().
     */
    private BusinessSchoolCourse course;
    /**
     * Starts empty and is replaced as a whole by the parsed category response. The picker reads it
     * by index, so selection index 0 means the first element of the latest list.
     */
    private List<BusinessSchoolCategory> categories = new ArrayList<>();
    /**
     * Category id that gets submitted. It is filled from the loaded course in edit mode or from
     * the picker, and add/modify refuse to submit while it is empty.
     */
    private String catagoryId;

    private EditText mCourseTitle;
    private EditText mCourseDesc;
    private TextView mCourseType;
    private TextView mCourseAmount;
    private ImageView mCoursePicture;
    private RadioGroup mMediaType;
    private RadioGroup mCourseLevel;
    private RadioGroup mPayway;

    /**
     * Numeric codes for the three radio groups, sent as strings. The values of 1 are what add mode
     * sends unless a group change overwrites them.
     */
    private int mediaType = 1, courseLevel = 1, payway = 1;

    @Override
    public int loadResourceIdForUi() {
        return R.layout.business_school_course_edit;
    }

    @Override
    public void initVariables() {
        // The extra is read as a Serializable; when it is absent the result is null and the screen
        // works in add mode.
        course = (BusinessSchoolCourse) getIntent().getSerializableExtra("com.renromex.tutuba.extra.course");
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);

        mActionBar.setActionBarTitle(course == null ? R.string.business_school_course_add :
                R.string.business_school_course_edit);
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);

        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));

        // The chapter screen needs an existing course, so this action is added only in edit mode.
        if (course != null) {
            mActionBar.addAction(new ActionItem(Action.ActionMode.Text, R.string.business_school_chapter_manage,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(BusinessSchoolCourseEditActivity.this, BusinessSchoolChapterListActivity.class);
                            intent.putExtra("com.renromex.tutuba.extra.course", course);
                            startActivity(intent);
                        }
                    }));

            // Index 0 is the first action added to the bar. Since this is the only addAction call
            // here, that is the chapter action just added, and its text view is recolored.
            TextView mCourseChapter = mActionBar.getActionView(0).findViewById(R.id.action_tt);
            mCourseChapter.setTextColor(ColorUtils.getColor(R.color.colorPrimary));
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        mCourseTitle = findViewById(R.id.course_title);
        mCourseDesc = findViewById(R.id.course_desc);
        mCoursePicture = findViewById(R.id.course_picture);
        mCourseType = findViewById(R.id.course_type);
        mCourseAmount = findViewById(R.id.course_amount);
        // The amount view gets a TextDecimalFilter set to 2; add and modify themselves only check
        // that the trimmed amount is not empty.
        mCourseAmount.setFilters(new InputFilter[]{new TextDecimalFilter().setDigits(2)});

        mMediaType = findViewById(R.id.media_type);
        mCourseLevel = findViewById(R.id.course_level);
        mPayway = findViewById(R.id.payway);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.course_type_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the category request returns, this list is empty, so the picker is not
                // opened. It is also null if the response body parses to null.
                if (categories != null && !categories.isEmpty()) {
                    OptionsPickerView pickerView = new OptionsPickerBuilder(BusinessSchoolCourseEditActivity.this, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            // options1 is the index of the chosen row in categories, and both the
                            // id and the shown name come from that same element.
                            catagoryId = categories.get(options1).getId();
                            mCourseType.setText(categories.get(options1).getCourseTypeName());
                        }
                    }).build();

                    pickerView.setPicker(categories);
                    pickerView.show();
                }
            }
        });

        mCoursePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // single selection, request code PictureConfig.CHOOSE_REQUEST
                PictureSelector.create(BusinessSchoolCourseEditActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .selectionMode(PictureConfig.SINGLE)
                        .compress(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });

        mMediaType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The audio button maps to 0; every other id, including the video button, maps to
                // 1.
                if (checkedId == R.id.media_type_audio) {
                    mediaType = 0;
                } else {
                    mediaType = 1;
                }
            }
        });

        mCourseLevel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Low maps to 0, middle maps to 1, and any other id maps to 2.
                if (checkedId == R.id.course_level_low) {
                    courseLevel = 0;
                } else if (checkedId == R.id.course_level_middle) {
                    courseLevel = 1;
                } else {
                    courseLevel = 2;
                }
            }
        });

        mPayway.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // payway_cash maps to 0 and payway_plant to 1. An id matching neither leaves
                // payway unchanged.
                if (checkedId == R.id.payway_cash) {
                    payway = 0;
                } else if (checkedId == R.id.payway_plant) {
                    payway = 1;
                }
            }
        });

        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode fixed in initVariables decides which endpoint the form goes to.
                // modify() reads course.getId(), so it is only reached when course is set.
                if (course != null) {
                    modify();
                } else {
                    add();
                }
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
     * Prefills every field from the incoming course and does nothing in add mode; it needs the
     * views bound in initViews. The int fields are assigned from the course first. A code that
     * matches no radio button, for example a file type of 2, is therefore still sent unchanged
     * even though no button is checked. For matching codes, checking the button fires the group
     * listener if it is already set, which writes the same value again.
     */
    private void loadCourse() {
        if (course != null) {
            mCourseTitle.setText(course.getCourseName());
            mCourseDesc.setText(course.getCourseIntroduction());
            // Keeps the existing cover URL so an edit can be submitted without uploading a new
            // picture.
            mServerPath = course.getCoursePicture();
            Glide.with(this).load(course.getCoursePicture())
                    .apply(RequestOptions.centerCropTransform())
                    .into(mCoursePicture);
            mCourseType.setText(course.getCourseTypeName());
            catagoryId = course.getCourseTypeId();

            mediaType = course.getFileType();
            if (course.getFileType() == 0) {
                ((RadioButton) findViewById(R.id.media_type_audio)).setChecked(true);
            } else if (course.getFileType() == 1) {
                ((RadioButton) findViewById(R.id.media_type_video)).setChecked(true);
            }

            payway = course.getPayType();
            if (course.getPayType() == 0) {
                ((RadioButton) findViewById(R.id.payway_cash)).setChecked(true);
            } else if (course.getPayType() == 1) {
                ((RadioButton) findViewById(R.id.payway_plant)).setChecked(true);
            }

            courseLevel = course.getCourseTabel();
            if (course.getCourseTabel() == 0) {
                ((RadioButton) findViewById(R.id.course_level_low)).setChecked(true);
            } else if (course.getCourseTabel() == 1) {
                ((RadioButton) findViewById(R.id.course_level_middle)).setChecked(true);
            } else if (course.getCourseTabel() == 2) {
                ((RadioButton) findViewById(R.id.course_level_high)).setChecked(true);
            }

            mCourseAmount.setText(course.getPayQuota());
        }
    }

    /**
     * Acts only on a successful CHOOSE_REQUEST with at least one item. The first item's compressed
     * path is used, which matches compress(true) in the picker setup. If that file does not exist,
     * nothing is uploaded and no message is shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST && result != null && !result.isEmpty()) {
                LocalMedia media = result.get(0);
                File file = new File(media.getCompressPath());
                if (file.exists()) {
                    postFile(file);
                }
            }
        }
    }

    /**
     * Remote URL of the cover that is submitted. It is set by loadCourse in edit mode or by a
     * successful upload, and add/modify stop with a toast while it is empty.
     */
    private String mServerPath;

    /**
     * Shows the loading dialog before uploading and dismisses it in both branches of the
     * completion handler.
     */
    private void postFile(final File file) {
        showLoadingDialog("正在上传");
        QiniuUtils.upload(this, file, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                LogUtils.d("key = " + key);
                LogUtils.d("response = " + response);
                LogUtils.d("info = " + info);

                if (info != null && info.isOK()) {
                    ToastUtils.showLong("上传成功");
                    dismissLoadingDialog();
                    // The URL is the stored qiniu_domain prefix with the upload key appended
                    // directly, so a prefix P and a key K give PK with no separator added. If the
                    // upload fails, this line is skipped and mServerPath keeps its previous value.
                    mServerPath = SPUtils.Companion.getInstance().getString("qiniu_domain") + key;

                    // The preview is loaded from the local file, not from mServerPath.
                    Glide.with(BusinessSchoolCourseEditActivity.this).load(file)
                            .apply(RequestOptions.centerCropTransform())
                            .into(mCoursePicture);
                } else {
                    ToastUtils.showLong("上传失败");
                    dismissLoadingDialog();
                }
            }
        });
    }


    @Override
    public void loadDataForUi() {
        // The form fill happens synchronously, while the categories arrive later through the
        // network callback.
        loadCourse();
        loadCategories();
    }

    private void loadCategories() {
        Map<String, String> parameters = new HashMap<>();
        // Sends an empty parameter map. On code 0 the body is parsed as a list of categories and
        // replaces the field, which the picker then uses. On any other code or on error the list
        // keeps its previous contents and a toast is shown.
        OkHttpManager.startGet(RequestUrl.BusinessSchoolService.CATAGORY, parameters, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    Gson gson = new Gson();
                    categories = gson.fromJson(result.body,
                            new TypeToken<ArrayList<BusinessSchoolCategory>>() {
                            }.getType());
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

    /**
     * Validates title, description, amount, cover and category in that order, stopping at the
     * first empty one with its own toast. The texts are trimmed first, so input made only of
     * whitespace counts as empty.
     */
    private void add() {
        String title = mCourseTitle.getText().toString().trim();
        String desc = mCourseDesc.getText().toString().trim();
        String amount = mCourseAmount.getText().toString().trim();

        if (TextUtils.isEmpty(title)) {
            ToastUtils.showLong("请输入课程名称");
            return;
        }

        if (TextUtils.isEmpty(desc)) {
            ToastUtils.showLong("请输入课程简介");
            return;
        }

        if (TextUtils.isEmpty(amount)) {
            ToastUtils.showLong("请输入支付金额");
            return;
        }

        if (TextUtils.isEmpty(mServerPath)) {
            ToastUtils.showLong("请上传课程封面");
            return;
        }

        if (TextUtils.isEmpty(catagoryId)) {
            ToastUtils.showLong("请选择课程分类");
            return;
        }

        Map<String, String> parameters = new HashMap<>();
        parameters.put("courseIntroduction", desc);
        parameters.put("courseName", title);
        parameters.put("coursePicture", mServerPath);
        parameters.put("courseTabel", String.valueOf(courseLevel));
        parameters.put("courseTypeId", catagoryId);
        parameters.put("file_type", String.valueOf(mediaType));
        parameters.put("payQuota", amount);
        parameters.put("payType", String.valueOf(payway));
        // serialNumber is always sent as the fixed value 1, in both add and modify.
        parameters.put("serialNumber", "1");
        OkHttpManager.startPost(RequestUrl.BusinessSchoolService.COURSE_ADD, parameters, new OkHttpLoadingCallBack() {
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
                // On code 0 the response body is parsed into the newly created course, which is
                // handed to ask() so the chapter screen can be opened for it. This local variable
                // shadows the field, which stays null.
                if (result.code == 0) {
                    ToastUtils.showLong("添加成功！");
                    Gson gson = new Gson();
                    BusinessSchoolCourse course = gson.fromJson(result.body, BusinessSchoolCourse.class);

                    ask(course);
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

    /**
     * Both buttons set RESULT_OK and finish this screen, since the course already exists at this
     * point. Only the positive button first opens the chapter list for the new course.
     */
    private void ask(final BusinessSchoolCourse course) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("添加课程成功!是否继续录入章节？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(BusinessSchoolCourseEditActivity.this, BusinessSchoolChapterListActivity.class);
                        intent.putExtra("com.renromex.tutuba.extra.course", course);
                        startActivity(intent);
                        setResult(RESULT_OK);
                        finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        setResult(RESULT_OK);
                        finish();
                    }
                })
                .show();
    }

    /**
     * Runs the same checks and sends the same fields as add(), plus courseId from the course
     * passed in. Success sets RESULT_OK and closes the screen. A non-zero code or an error only
     * shows a toast and keeps the form open for another try.
     */
    private void modify() {
        String title = mCourseTitle.getText().toString().trim();
        String desc = mCourseDesc.getText().toString().trim();
        String amount = mCourseAmount.getText().toString().trim();

        if (TextUtils.isEmpty(title)) {
            ToastUtils.showLong("请输入课程名称");
            return;
        }

        if (TextUtils.isEmpty(desc)) {
            ToastUtils.showLong("请输入课程简介");
            return;
        }

        if (TextUtils.isEmpty(amount)) {
            ToastUtils.showLong("请输入支付金额");
            return;
        }

        if (TextUtils.isEmpty(mServerPath)) {
            ToastUtils.showLong("请上传课程封面");
            return;
        }

        if (TextUtils.isEmpty(catagoryId)) {
            ToastUtils.showLong("请选择课程分类");
            return;
        }

        Map<String, String> parameters = new HashMap<>();
        parameters.put("courseId", course.getId());
        parameters.put("courseIntroduction", desc);
        parameters.put("courseName", title);
        parameters.put("coursePicture", mServerPath);
        parameters.put("courseTabel", String.valueOf(courseLevel));
        parameters.put("courseTypeId", catagoryId);
        parameters.put("file_type", String.valueOf(mediaType));
        parameters.put("payQuota", amount);
        parameters.put("payType", String.valueOf(payway));
        parameters.put("serialNumber", "1");
        OkHttpManager.startPost(RequestUrl.BusinessSchoolService.COURSE_MODIFY, parameters, new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在修改");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    ToastUtils.showLong("修改成功！");
                    setResult(RESULT_OK);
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
