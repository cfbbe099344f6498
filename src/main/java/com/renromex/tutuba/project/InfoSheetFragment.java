/*
 * Shows one project's details in a bottom sheet, read from a Project passed in the fragment
 * arguments. onViewCreated looks up every field view and then fills them all in one pass. The
 * company row and its link are filled only for projects of type "1". The skill list is stored on
 * the project as JSON text and is joined into one line for display. onStart removes dimming and
 * opens the sheet fully expanded.
 */
package com.renromex.tutuba.project;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.Project;
import com.renromex.tutuba.model.Skill;
import com.renromex.tutuba.ui.activity.home.WebViewActivity;
import com.renromex.tutuba.utils.EnumUtils;
import com.renromex.tutuba.utils.ParseUtils;
import com.renromex.tutuba.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class InfoSheetFragment extends BottomSheetDialogFragment {

    // 项目名称
    private TextView mName;
    // 施工单位
    private TextView mCompany;
    // 分割线
    private View mCompanyDivider;
    /**
     * Container of the company row; it is made visible together with the divider.
     */
    private View mCompanyView;
    // 规模/预算
    private TextView mScale;
    // 项目地址
    private TextView mAddress;
    // 项目人数
    private TextView mWorkers;
    // 空缺人数
    private TextView mVacancy;
    // 项目级别
    private TextView mGrade;
    // 技能要求
    private TextView mSkill;
    // 使用方式
    private TextView mMode;
    // 工资支付
    private TextView mWagePayment;
    // 任务环境
    private TextView mAmbient;
    // 工艺/任务
    private TextView mCraft;
    // 发布时间
    private TextView mTime;

    /**
     * Read from the arguments in onViewCreated; it stays null when no arguments were given.
     */
    private Project project;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the dialog is created for the bottom-sheet theme and frameless style to
        // apply.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.project_info_sheet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            // The argument is deserialized as a Project; an absent key leaves project null.
            project = (Project) getArguments().getSerializable("com.renromex.tutuba.extra.project");
        }

        // 关闭界面
        getView().findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mName = getView().findViewById(R.id.name);
        mCompany = getView().findViewById(R.id.company);
        mCompanyView = getView().findViewById(R.id.company_view);
        mCompanyDivider = getView().findViewById(R.id.company_divider);
        mScale = getView().findViewById(R.id.scale);
        mAddress = getView().findViewById(R.id.address);
        mWorkers = getView().findViewById(R.id.workers);
        mVacancy = getView().findViewById(R.id.vacancy);
        mGrade = getView().findViewById(R.id.grade);
        mSkill = getView().findViewById(R.id.skill);
        mMode = getView().findViewById(R.id.mode);
        mWagePayment = getView().findViewById(R.id.wage_payment);
        mAmbient = getView().findViewById(R.id.ambient);
        mCraft = getView().findViewById(R.id.crfat);
        mTime = getView().findViewById(R.id.time);

        // Needs every view lookup above to have run first, because it writes straight into those
        // fields.
        loadProjectInfoData(project);
    }

    private void loadProjectInfoData(Project project) {
        // A null project leaves every view showing its layout defaults.
        if (project != null) {
            mName.setText(project.getProjectName());
            // Only type "1" fills the company row and shows it. Tapping the company opens
            // WebViewActivity with the project's website as its url extra.
            if (TextUtils.equals(project.getType(), "1")) {
                mCompany.setText(project.getName());
                mCompany.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("com.renromex.tutuba.extra.url", project.getWebsite());
                        startActivity(intent);
                    }
                });

                mCompanyDivider.setVisibility(View.VISIBLE);
                mCompanyView.setVisibility(View.VISIBLE);
            }
            // Numeric values get a unit suffix. Coded fields (grade, use mode, ambient, wage
            // payment) are turned into labels by the helper classes.
            mScale.setText(project.getScaleBudget() + "平方米");
            mAddress.setText(project.getLocation());
            mWorkers.setText(project.getWorkers() + "人");
            mVacancy.setText(project.getVacancy() + "人");
            mGrade.setText(EnumUtils.parseGrade(project.getGrade()));
            mMode.setText(ParseUtils.getUseMode(project.getUseMode()));
            mAmbient.setText(ParseUtils.getAmbient(project.getTaskAmbient()));
            mWagePayment.setText(ParseUtils.getWagePayment(project.getWagePayment()));
            mCraft.setText(project.getCraftDescription());
            mTime.setText(TimeUtils.getFriendlyTimeSpanByNow(project.getCreateTime()));

            mSkill.setText(getSkillsText());
        }
    }

    /**
     * Reads the project field rather than a parameter, so it needs project to be set.
     * skillRequirements must be a JSON array of Skill; for example, two skills "A" and "B" give
     * "A、B". A null string makes Gson return null, and the result is then "".
     */
    private String getSkillsText() {
        StringBuffer buffer = new StringBuffer();
        List<Skill> skills = new Gson().fromJson(project.getSkillRequirements(), new TypeToken<ArrayList<Skill>>() {
        }.getType());
        if (skills != null) {
            for (Skill skill : skills) {
                if (buffer.length() > 0) {
                    buffer.append("、");
                }
                buffer.append(skill.getValue());
            }
            return buffer.toString();
        }
        return "";
    }

    /**
     * Runs every time the sheet starts: it removes the background dim and forces the Material
     * bottom-sheet container into the expanded state instead of its peek height.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.dimAmount = 0.0f;
        dialogWindow.setAttributes(lp);

        FrameLayout parent = ((BottomSheetDialog) getDialog()).getDelegate().findViewById(R.id.design_bottom_sheet);
        if (parent != null) {
            BottomSheetBehavior.from(parent).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
