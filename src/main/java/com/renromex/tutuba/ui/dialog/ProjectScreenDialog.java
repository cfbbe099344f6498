/*
 * Shows a filter panel for project listings, anchored to the right edge at full screen height.
 * Four option grids (budget scale, head count, working environment, settlement method) are built
 * from string-array resources when the dialog is constructed. The skill grid is filled later, once
 * an asynchronous request for the skill list succeeds. Each grid item's id is its position in its
 * source list, and confirm relies on that. On confirm, the selected ids become a ProjectScreenBean
 * of codes and numeric ranges, plus the selected Skill objects, and both are handed to the
 * listener before the dialog closes.
 */
package com.renromex.tutuba.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.ProjectScreenBean;
import com.renromex.tutuba.model.ProjectScreenItemBean;
import com.renromex.tutuba.model.Skill;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.project.ProjectScreenAdapter;
import com.renromex.tutuba.ui.widget.GridViewForScrollView;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 需求大厅-筛选
 *
 */
public class ProjectScreenDialog extends Dialog {
    public Context mContext;
    public View mRootView;
    private GridViewForScrollView mScaleGv;
    private GridViewForScrollView mPeopleNumberGv;
    private GridViewForScrollView mSkillsRequiredGv;
    private GridViewForScrollView mWorkingEnvironmentGv;
    private GridViewForScrollView mSettlementMethodGv;
    private TextView mResetBtn;
    private TextView mConfirmBtn;

    /**
     * Option labels read from resources in initData; each array's order fixes the ids of its grid
     * items.
     */
    private String[] mScale;
    private String[] mPeopleNumber;

    private String[] mWorkingEnvironment;
    private String[] mSettlementMethod;

    /**
     * Item lists backing the grids; each bean's id is its position in its list, starting at 0.
     */
    private List<ProjectScreenItemBean> mScaleBeans;
    private List<ProjectScreenItemBean> mPeopleNumberBeans;
    private List<ProjectScreenItemBean> mSkillsRequiredBeans;
    private List<ProjectScreenItemBean> mWorkingEnvironmentBeans;
    private List<ProjectScreenItemBean> mSettlementMethodBeans;

    /**
     * The scale, people-number, environment and settlement adapters exist once the constructor
     * finishes; mSkillsRequiredAdp stays null until the skill request succeeds.
     */
    private ProjectScreenAdapter mScaleAdp;
    private ProjectScreenAdapter mPeopleNumberAdp;
    private ProjectScreenAdapter mSkillsRequiredAdp;
    private ProjectScreenAdapter mWorkingEnvironmentAdp;
    private ProjectScreenAdapter mSettlementMethodAdp;

    /**
     * Skills parsed from the server; null until the request succeeds, and its indexes match the
     * ids in mSkillsRequiredBeans.
     */
    private List<Skill> mSkillList;

    private ProjectScreenConfirmListener mProjectScreenConfirmListener;
    /**
     * init runs first, so the static grids and the empty skill bean list exist before getSkill
     * sends its request.
     */
    public ProjectScreenDialog(Context context) {
        super(context, R.style.DialogRight);
        init(context);
        getSkill();
    }


    /**
     * Inflates the layout, wires the reset and confirm buttons, sets the content view, builds the
     * static grids and finally sizes the window.
     */
    public void init(Context mContext) {
        this.mContext = mContext;
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_project_screen, null);
        mScaleGv = mRootView.findViewById(R.id.scale_gv);
        mPeopleNumberGv = mRootView.findViewById(R.id.people_number_gv);
        mSkillsRequiredGv = mRootView.findViewById(R.id.skills_required_gv);
        mWorkingEnvironmentGv = mRootView.findViewById(R.id.working_environment_gv);
        mSettlementMethodGv = mRootView.findViewById(R.id.settlement_method_gv);
        mResetBtn = mRootView.findViewById(R.id.reset_btn);
        mConfirmBtn = mRootView.findViewById(R.id.confirm_btn);
        // Reset only clears the selections; the dialog stays open.
        mResetBtn.setOnClickListener(view -> {
            clear();
        });

        // The dialog is dismissed even when no listener is set; in that case nothing is reported.
        mConfirmBtn.setOnClickListener(view -> {
            if (null != mProjectScreenConfirmListener) {
                ArrayList<Skill> skillArrayList = new ArrayList<>();
                // The skill adapter is null if the skill request has not succeeded, and then an
                // empty skill list is passed on.
                if (null != mSkillsRequiredAdp) {
                    List<ProjectScreenItemBean> selectDatas = mSkillsRequiredAdp.getSelectDatas();
                    if (!selectDatas.isEmpty()) {
                        for (ProjectScreenItemBean bean: selectDatas) {
                            // A bean id is an index into mSkillList; for example, selecting the
                            // third skill (id 2) adds mSkillList.get(2).
                            skillArrayList.add(mSkillList.get(bean.getId()));
                        }
                    }
                }

                mProjectScreenConfirmListener.confirm(getProjectScreenBean(), skillArrayList);
            }
            dismiss();
        });
        setContentView(mRootView);
        initData();

        setStyle();
    }

    /**
     * Only the skill adapter needs a null check, because the other four are always created during
     * construction.
     */
    public void clear() {
        mScaleAdp.clearChecked();
        mPeopleNumberAdp.clearChecked();
        if (null != mSkillsRequiredAdp) {
            mSkillsRequiredAdp.clearChecked();
        }

        mWorkingEnvironmentAdp.clearChecked();
        mSettlementMethodAdp.clearChecked();
    }


    /**
     * Reads only the first selected item of each group. A group with nothing selected leaves its
     * fields untouched on the new bean.
     */
    private ProjectScreenBean getProjectScreenBean() {
        List<ProjectScreenItemBean> scaleData = mScaleAdp.getSelectDatas();
        List<ProjectScreenItemBean> peopleNumberData = mPeopleNumberAdp.getSelectDatas();
        List<ProjectScreenItemBean> workingEnvironmentData = mWorkingEnvironmentAdp.getSelectDatas();
        List<ProjectScreenItemBean> settlementMethodData = mSettlementMethodAdp.getSelectDatas();

        ProjectScreenBean projectScreenBean = new ProjectScreenBean();
        if (!settlementMethodData.isEmpty()) {
            // Settlement codes are one-based; the first option (id 0) is sent as "1".
            projectScreenBean.setWagePayment(String.valueOf(settlementMethodData.get(0).getId() + 1));
        }

        if (!workingEnvironmentData.isEmpty()) {
            // Environment codes are sent zero-based, unlike settlement; the first option is "0".
            projectScreenBean.setTaskAmbient(String.valueOf(workingEnvironmentData.get(0).getId()));
        }

        if (!peopleNumberData.isEmpty()) {
            int id = peopleNumberData.get(0).getId();
            // Maps the head-count option to a worker range, and adjacent ranges share their bound
            // (id 2 gives 20 to 50, id 3 gives 50 to 100). Ids above 4 leave the range unset.
            switch (id) {
                case 0:
                    projectScreenBean.setStartWorkers("1");
                    projectScreenBean.setEndWorkers("5");
                    break;
                case 1:
                    projectScreenBean.setStartWorkers("5");
                    projectScreenBean.setEndWorkers("20");
                    break;
                case 2:
                    projectScreenBean.setStartWorkers("20");
                    projectScreenBean.setEndWorkers("50");
                    break;
                case 3:
                    projectScreenBean.setStartWorkers("50");
                    projectScreenBean.setEndWorkers("100");
                    break;
                case 4:
                    projectScreenBean.setStartWorkers("100");
                    // The open-ended top range uses Integer.MAX_VALUE, sent as "2147483647".
                    projectScreenBean.setEndWorkers(String.valueOf(Integer.MAX_VALUE));
                    break;
            }
        }

        if (!scaleData.isEmpty()) {
            int id = scaleData.get(0).getId();
            // Same scheme as head count, applied to budget: for example, id 1 gives 1000 to 5000
            // and id 4 gives 50000 up to Integer.MAX_VALUE.
            switch (id) {
                case 0:
                    projectScreenBean.setStartScaleBudget("100");
                    projectScreenBean.setEndScaleBudget("1000");
                    break;
                case 1:
                    projectScreenBean.setStartScaleBudget("1000");
                    projectScreenBean.setEndScaleBudget("5000");
                    break;
                case 2:
                    projectScreenBean.setStartScaleBudget("5000");
                    projectScreenBean.setEndScaleBudget("10000");
                    break;
                case 3:
                    projectScreenBean.setStartScaleBudget("10000");
                    projectScreenBean.setEndScaleBudget("50000");
                    break;
                case 4:
                    projectScreenBean.setStartScaleBudget("50000");
                    projectScreenBean.setEndScaleBudget(String.valueOf(Integer.MAX_VALUE));
                    break;
            }
        }
        return projectScreenBean;
    }

    /**
     * Builds the four static grids; the skill bean list is only created empty here and is filled
     * by getSkill.
     */
    private void initData() {
        Resources resources = mContext.getResources();
        mScale = resources.getStringArray(R.array.scale_items);
        mPeopleNumber = resources.getStringArray(R.array.people_number_items);
        mWorkingEnvironment = resources.getStringArray(R.array.working_environment_items);
        mSettlementMethod = resources.getStringArray(R.array.settlement_method_items);

        mScaleBeans = new ArrayList<>();
        mPeopleNumberBeans = new ArrayList<>();
        mSkillsRequiredBeans = new ArrayList<>();

        mWorkingEnvironmentBeans = new ArrayList<>();
        mSettlementMethodBeans = new ArrayList<>();
        // The index is reset before each group, so every group's ids start at 0 and match the
        // positions its getProjectScreenBean switch expects.
        int index = 0;
        for (String s : mScale) {
            mScaleBeans.add(new ProjectScreenItemBean(index++, s, false));
        }

        index = 0;
        for (String s : mPeopleNumber) {
            mPeopleNumberBeans.add(new ProjectScreenItemBean(index++, s, false));
        }

        index = 0;
        for (String s : mWorkingEnvironment) {
            mWorkingEnvironmentBeans.add(new ProjectScreenItemBean(index++, s, false));
        }

        index = 0;
        for (String s : mSettlementMethod) {
            mSettlementMethodBeans.add(new ProjectScreenItemBean(index++, s, false));
        }

        mScaleAdp = new ProjectScreenAdapter(mContext, mScaleBeans);
        mScaleGv.setAdapter(mScaleAdp);

        mPeopleNumberAdp = new ProjectScreenAdapter(mContext, mPeopleNumberBeans);
        mPeopleNumberGv.setAdapter(mPeopleNumberAdp);

        mWorkingEnvironmentAdp = new ProjectScreenAdapter(mContext, mWorkingEnvironmentBeans);
        mWorkingEnvironmentGv.setAdapter(mWorkingEnvironmentAdp);

        mSettlementMethodAdp = new ProjectScreenAdapter(mContext, mSettlementMethodBeans);
        mSettlementMethodGv.setAdapter(mSettlementMethodAdp);
    }

    /**
     * Sends a GET with no parameters. On code 0 it reads the "baseSkills" field as JSON, parses it
     * into Skill objects and builds a multi-select grid from their values.
     */
    private void getSkill() {

        Map<String, String> data = new HashMap<>();
        OkHttpManager.startGet(RequestUrl.UserService.USER_SKILL, data, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    if (result.code == 0) {
                        // A non-zero code leaves the skill grid empty and shows no message.
                        String baseSkills = JsonUtils.getString(result.body, "baseSkills");
                        mSkillList = new Gson().fromJson(baseSkills, new TypeToken<ArrayList<Skill>>(){}.getType());
                        // An empty or null parse result creates no adapter, so confirm and clear
                        // skip the skill grid.
                        if (null != mSkillList && !mSkillList.isEmpty()) {

                            // the bean id is the skill's index in mSkillList, used on confirm
                            int index = 0;
                            for (Skill sk : mSkillList) {
                                mSkillsRequiredBeans.add(new ProjectScreenItemBean(index++, sk.getValue(), false));
                            }

                            mSkillsRequiredAdp = new ProjectScreenAdapter(mContext, mSkillsRequiredBeans);
                            // Only the skill grid allows several selections; confirm reads all of
                            // its selected items.
                            mSkillsRequiredAdp.setMulti(true);
                            mSkillsRequiredGv.setAdapter(mSkillsRequiredAdp);
                        }
                    }
                } catch (JsonSyntaxException e) {

                }
            }

            @Override
            public void onError(String msg) {
                // Transport errors are shown as a toast, and the dialog stays usable without
                // skills.
                ToastUtils.showLong(msg);
            }
        });

    }

    /**
     * Stretches the window to the screen height and pins it to the right edge.
     */
    private void setStyle() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height= ScreenUtils.getScreenHeight(mContext);
        window.setAttributes(params);
        window.setGravity(Gravity.RIGHT);
    }

    public void setProjectScreenConfirmListener(ProjectScreenConfirmListener mProjectScreenConfirmListener) {
        this.mProjectScreenConfirmListener = mProjectScreenConfirmListener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Called from the confirm button before the dialog dismisses itself.
     */
    public interface ProjectScreenConfirmListener {
        /**
         * skills holds the selected Skill objects themselves, in the order the adapter returns
         * them.
         */
        void confirm(ProjectScreenBean projectScreenBean, ArrayList<Skill> skills);
    }
}
