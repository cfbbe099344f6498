/*
 * Shows the work tab: it fetches the user's projects, keeps one of them as the current project,
 * and drives the task counters, two menu grids and the project selector from that choice. Network
 * callbacks from OkHttpManager update the shared fields currentProject, hasProject and projects,
 * and then loadCurrentProject rebuilds both grids. The tile order built in
 * getProjectGridAdapterData and getSpotGridAdapterData must therefore stay in step with the
 * position switches in the two click listeners. Whether the user created the current project
 * decides the statistics endpoint, which tiles appear and which screen each tap opens. Resume,
 * pull-to-refresh and results from launched screens trigger fresh loads, and the total of pending
 * audits is pushed to the host MainActivity as a bottom-navigation badge.
 */
package com.renromex.tutuba.ui.activity.work;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.helmetclient.common.CommonAdapter;
import com.renromex.helmetclient.common.ListViewItemClickListener;
import com.renromex.helmetclient.common.ViewHolder;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.Item;
import com.renromex.tutuba.model.Project;
import com.renromex.tutuba.model.Role;
import com.renromex.tutuba.model.TaskStatus;
import com.renromex.tutuba.model.WorkerStatistics;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.project.ProjectAgreementActivity;
import com.renromex.tutuba.project.ProjectAgreementManageActivity;
import com.renromex.tutuba.project.ProjectDetailActivity;
import com.renromex.tutuba.project.ProjectPublishActivity;
import com.renromex.tutuba.ui.BaseFragment;
import com.renromex.tutuba.ui.activity.home.MainActivity;
import com.renromex.tutuba.ui.activity.work.contractor.ContractorAuditActivity;
import com.renromex.tutuba.ui.activity.work.contractor.ContractorClockinActivity;
import com.renromex.tutuba.ui.activity.work.contractor.ContractorClockinRecordsActivity;
import com.renromex.tutuba.ui.activity.work.contractor.ContractorClockinSetActivity;
import com.renromex.tutuba.ui.activity.work.contractor.ContractorClockinUniteActivity;
import com.renromex.tutuba.ui.activity.work.contractor.ContractorPartnerActivity;
import com.renromex.tutuba.ui.activity.work.contractor.ContractorProjectInfoActivity;
import com.renromex.tutuba.ui.activity.work.contractor.ContractorRecruitWorkerActivity;
import com.renromex.tutuba.ui.activity.work.contractor.SmsBuyActivity;
import com.renromex.tutuba.ui.activity.work.task.TaskPersonalActivity;
import com.renromex.tutuba.ui.activity.work.task.TaskTabActivity;
import com.renromex.tutuba.ui.activity.work.task.TaskTimeTicketActivity;
import com.renromex.tutuba.ui.activity.work.task.TaskTypeActivity;
import com.renromex.tutuba.ui.activity.work.worker.WorkerPartnerActivity;
import com.renromex.tutuba.ui.widget.EmptyView;
import com.renromex.tutuba.ui.widget.GridViewForScrollView;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.DpUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.renromex.tutuba.utils.ScreenUtils;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Its state lives in the fields below and is refilled by asynchronous callbacks; views are looked
 * up through getView(), so every handler assumes the fragment's view exists.
 */
public class WorkFragment extends BaseFragment {

    /**
     * Overflow button, made visible by loadCurrentProject only when the current project was
     * created by the user.
     */
    private ImageView mMore;

    private TextView mProjectTxt;

    private EmptyView mEmptyView;

    private SwipeRefreshLayout mSwipe;

    /**
     * Replaced by the freshly loaded copy with the same id on each successful loadProjects, so
     * figures such as the audit count stay current; stays null until the first non-empty project
     * list arrives.
     */
    private Project currentProject;      // 当前选择的项目

    /**
     * Set true by any non-empty project load and set false only by an empty unfiltered load; every
     * tile and task handler checks it through HasProject before reading currentProject.
     */
    private boolean hasProject;     // 是否拥有项目

    /**
     * Adapter for the project menu grid; loadCurrentProject refills its items, and tapped
     * positions go to projectGridItemClickListener.
     */
    private GridAdapter mProjectGridAdapter;

    private GridAdapter mSpotGridAdapter;

    private GridViewForScrollView mProjectGridRecycler;

    private GridViewForScrollView mSpotGridRecycler;

    /**
     * Unread marker in the action bar; setWorkNum hides it when there are no projects.
     */
    private TextView mUnReadTv;

    private TextView mTaskCreateTv;

    private ImageView mTaskCreateIv;

    private TextView mTaskDoing;

    private TextView mTaskBack;

    private TextView mTaskDone;

    private TextView mTaskWaitCheck;

    /**
     * Adapter of the project selector dialog, created anew each time the dialog opens and given
     * new data by loadProjects once it exists.
     */
    private ProjectAdapter mAdapter;

    /**
     * Request code for the create-task screens; a RESULT_OK return with this code also reloads
     * statistics in onActivityResult.
     */
    private static final int TASK_EDIT_REQUEST_CODE = 1000;     //任务编辑requestCode

    /**
     * Project list used by the selector; a search replaces it with the filtered result, while the
     * resume and refresh paths replace it only with a non-empty list.
     */
    List<Project> projects = null;
    /**
     * With a project already chosen, only its statistics and the unfiltered list with its audit
     * badge are refreshed, leaving the selection and grids alone; without one, the full
     * loadProjects path runs and may pick the first project.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(currentProject != null){
            loadStatistics(currentProject);
            // This reply refreshes only the list and the badge; currentProject keeps its old
            // figures, such as the audit count, until a full loadProjects runs.
            OkHttpManager.startGet(RequestUrl.ProjectService.MYPROJECTS, null, new OkHttpCallBack() {
                @Override
                public void onSuccess(OkHttpResult result) {
                    if (result.code == 0) {
                        // 设置 work 底部消息提示
                        List<Project> mProjects = new Gson().fromJson(result.body, new TypeToken<ArrayList<Project>>() {
                        }.getType());
                        // A null or empty reply keeps the previous list for the selector, but
                        // setWorkNum still receives it and sets the badge to 0.
                        if(mProjects != null && !mProjects.isEmpty()){
                            projects = mProjects;
                        }
                        setWorkNum(mProjects);
                    }
                }
                @Override
                public void onError(String msg) {

                }
            });
        } else {
            loadProjects(null);
        }

    }
    @Override
    public int loadResourceIdForUi() {
        return R.layout.work;
    }

    /**
     * Caches the views that the callbacks later update; it relies on getView() being non-null at
     * this point.
     */
    @Override
    public void initViews() {
        super.initViews();
        mSwipe = getView().findViewById(R.id.swipe);
        mSwipe.setColorSchemeColors(ColorUtils.getColor(R.color.colorPrimary));
        mEmptyView = getView().findViewById(R.id.emptyview);
        mProjectTxt = getView().findViewById(R.id.project);
        mUnReadTv = getView().findViewById(R.id.unread_tv);
        mMore = getView().findViewById(R.id.more);

        mTaskDoing = getView().findViewById(R.id.task_doing_value);
        mTaskBack = getView().findViewById(R.id.task_back_value);
        mTaskDone = getView().findViewById(R.id.task_done_value);
        mTaskWaitCheck = getView().findViewById(R.id.task_wait_check_value);
        mTaskCreateTv = getView().findViewById(R.id.task_create_title);
        mTaskCreateIv = getView().findViewById(R.id.task_create_iv);

    }

    @Override
    public void initListeners() {
        // Refresh mirrors onResume; the spinner is stopped by the loadStatistics or loadProjects
        // callbacks rather than here, so those callbacks must keep calling setRefreshing(false).
        mSwipe.setOnRefreshListener(() -> {
            if(currentProject != null){
                loadStatistics(currentProject);
                OkHttpManager.startGet(RequestUrl.ProjectService.MYPROJECTS, null, new OkHttpCallBack() {
                    @Override
                    public void onSuccess(OkHttpResult result) {
                        if (result.code == 0) {
                            // 设置 work 底部消息提示
                            List<Project> mProjects = new Gson().fromJson(result.body, new TypeToken<ArrayList<Project>>() {
                            }.getType());
                            if(mProjects != null && !mProjects.isEmpty()){
                                projects = mProjects;
                            }
                            setWorkNum(mProjects);
                        }
                    }
                    @Override
                    public void onError(String msg) {

                    }
                });
            } else {
                loadProjects(null);
            }
        });
        getView().findViewById(R.id.project).setOnClickListener(view -> {
            // The selector opens only once a non-empty list has loaded; otherwise the tap does
            // nothing.
            if(projects != null && !projects.isEmpty()) {
                showProjectSelectDialog();
            }
        });
        // The edit entry opens ProjectPublishActivity with the whole current project as an extra;
        // the button itself is visible only to creators.
        getView().findViewById(R.id.more).setOnClickListener(view -> {
            PopupMenu popupMenu = new PopupMenu(getActivity(), view);
            //获取MenuInflater对象
            MenuInflater inflater = popupMenu.getMenuInflater();
            //解析资源菜单文件
            inflater.inflate(R.menu.edit, popupMenu.getMenu());
            //添加菜单事件监听
            popupMenu.setOnMenuItemClickListener(menuItem -> {
                     if (menuItem.getItemId() == R.id.edit) {
                     Intent intent = new Intent(getActivity(), ProjectPublishActivity.class);
                     intent.putExtra("com.renromex.tutuba.extra.project", currentProject);
                     startActivity(intent);
                    }
                    // Returning true marks every menu click as handled, including items other than
                    // edit.
                    return true;
                }
            );
            //调用show()方法显示菜单
            popupMenu.show();
        });

        //任务模块点击
        TaskClickListener();

    }
    /**
     * Both grids start with no data and get their tiles only when loadCurrentProject runs after a
     * project load.
     */
    @Override
    public void initRecycler() {

        mProjectGridRecycler = getView().findViewById(R.id.contractor_project_homepage_project_recycler);
        mProjectGridAdapter = new GridAdapter(requireContext(), null);
        mProjectGridAdapter.setMyItemClickListener(projectGridItemClickListener);
        mProjectGridRecycler.setAdapter(mProjectGridAdapter);

        mSpotGridRecycler = getView().findViewById(R.id.contractor_project_homepage_spot_recycler);
        mSpotGridAdapter = new GridAdapter(requireContext(), null);
        mSpotGridAdapter.setMyItemClickListener(spotGridItemClickListener);
        mSpotGridRecycler.setAdapter(mSpotGridAdapter);
    }

    /**
     * Maps a tapped tile position to a screen. Positions follow getProjectGridAdapterData: a
     * creator, or a user with no project, sees eight tiles at 0 to 7, while other users see four
     * with salary management at position 3, which is why case 3 opens SalaryActivity for
     * non-creators.
     */
    private ListViewItemClickListener<Item> projectGridItemClickListener = new ListViewItemClickListener<Item>() {
        @Override
        public void itemClick(View view, Item item, int position) {
            // Without a project every tile only shows a toast, even though all eight tiles are
            // listed.
            if (!HasProject()) return;
            switch (position){
                case 0:      // 项目详情
                    Intent projectDetailIntent;
                    if (currentProject.isCreator()) {
                        projectDetailIntent = new Intent(getActivity(), ContractorProjectInfoActivity.class);
                    } else {
                        projectDetailIntent = new Intent(getActivity(), ProjectDetailActivity.class);
                    }
                    projectDetailIntent.putExtra("com.renromex.tutuba.extra.project.id", currentProject.getId());
                    startActivity(projectDetailIntent);
                    break;
                case 1:     // 我的涂哥
                    Intent intent;
                    if (currentProject.isCreator()) {
                        intent = new Intent(getActivity(), ContractorPartnerActivity.class);
                    } else {
                        intent = new Intent(getActivity(), WorkerPartnerActivity.class);
                    }
                    intent.putExtra("com.renromex.tutuba.extra.project.id", currentProject.getId());
                    startActivity(intent);
                    break;
                case 2:     // 合作协议
                    Intent agreementIntent;

                    if (currentProject.isCreator()) {
                        agreementIntent = new Intent(getActivity(), ProjectAgreementManageActivity.class);
                    } else {
                        agreementIntent = new Intent(getActivity(), ProjectAgreementActivity.class);
                    }
                    agreementIntent.putExtra("com.renromex.tutuba.extra.project.id", currentProject.getId());
                    startActivity(agreementIntent);
                    break;
                case 3:     // 涂哥邀约/工资管理
                    Intent mIntent;
                    if (currentProject.isCreator()) {
                        mIntent = new Intent(getActivity(), ContractorRecruitWorkerActivity.class);
                        mIntent.putExtra("com.renromex.tutuba.extra.project.id", currentProject.getId());
                        mIntent.putExtra("com.renromex.tutuba.extra.project.type",currentProject.getType());
                        // Type "1" marks a merchant project, which also passes the merchant id.
                        if ("1".equals(currentProject.getType())) {      // 商户项目
                            mIntent.putExtra("com.renromex.tutuba.extra.project.company.id", currentProject.getMerchantId());
                        }
                    } else {
                        mIntent = new Intent(getActivity(), SalaryActivity.class);
                        // The salary screen receives the whole project object rather than just its
                        // id.
                        mIntent.putExtra("com.renromex.tutuba.extra.project",currentProject);

                    }
                    startActivity(mIntent);

                    break;
                 case 4:
                    // 报名审核
                    Intent mIntent1 = new Intent(getActivity(),ContractorAuditActivity.class);
                    mIntent1.putExtra("com.renromex.tutuba.extra.project.id", currentProject.getId());
                    startActivityForResult(mIntent1, 1040);
                    break;
                case 5:
                    // 项目竣工
                    showProjectCompleted(currentProject.getId());
                    break;
                 case 6:
                     // 短信购买
                     Intent mIntent2 = new Intent(getActivity(), SmsBuyActivity.class);
                     mIntent2.putExtra("com.renromex.tutuba.extra.project.id", currentProject.getId());
                     mIntent2.putExtra("com.renromex.tutuba.extra.project.type",currentProject.getType());
                     startActivity(mIntent2);
                     break;
                // Reached only by creators, whose salary tile is the eighth.
                case 7:
                    Intent mIntent3 = new Intent(getActivity(), SalaryActivity.class);
                    mIntent3.putExtra("com.renromex.tutuba.extra.project", currentProject);
                    startActivity(mIntent3);
                    break;
            }
        }
    };

    /**
     * Positions follow getSpotGridAdapterData: creators get clock-in, unified clock-in, records
     * and settings at 0 to 3, while others get only the records tile at 0. For non-creators, case
     * 0 therefore opens SpotDetailActivity, and cases 1 to 3 are reachable only by creators.
     */
    private ListViewItemClickListener<Item> spotGridItemClickListener = new ListViewItemClickListener<Item>() {
        @Override
        public void itemClick(View view, Item item, int position) {
            if (!HasProject()) return;
            Intent intent;
            switch (position){
                case 0:      // 打卡
                    if (currentProject.isCreator()) {
                        intent = new Intent(getActivity(), ContractorClockinActivity.class);
                    } else {
                        intent = new Intent(getActivity(), SpotDetailActivity.class);
                    }
                    intent.putExtra("com.renromex.tutuba.extra.project.id", currentProject.getId());
                    startActivity(intent);
                    break;
                case 1:      // 统一打卡
                    Intent allClockInIntent;
                    allClockInIntent = new Intent(getActivity(), ContractorClockinUniteActivity.class);
                    allClockInIntent.putExtra("com.renromex.tutuba.extra.project.id", currentProject.getId());
                    startActivity(allClockInIntent);
                    break;
                case 2:     // 打卡记录
                    Intent rocordsIntent;
                    rocordsIntent = new Intent(getActivity(), ContractorClockinRecordsActivity.class);
                    rocordsIntent.putExtra("com.renromex.tutuba.extra.project.id", currentProject.getId());
                    startActivity(rocordsIntent);
                    break;
                case 3:     // 打卡设置
                    intent = new Intent(getActivity(), ContractorClockinSetActivity.class);
                    intent.putExtra("com.renromex.tutuba.extra.project.id", currentProject.getId());
                    startActivity(intent);
            }

        }
    };

    /**
     * Pushes the action bar down by the status bar height so that it is not drawn under the status
     * bar.
     */
    @Override
    public void setImmerseStatusBar() {
        BarUtils.addMarginTopEqualStatusBarHeight(getView().findViewById(R.id.action_bar));
    }

    /**
     * The first load passes no name, so the full list is fetched and the first project may become
     * current.
     */
    @Override
    public void loadDataForUi() {
        loadProjects(null);
    }




    /**
     * 加载当前用户的所有项目
     */
    public void loadProjects(String projectName) {
        // A blank name leaves the filter out and fetches every project of the user; a non-blank
        // name is sent as projectName to narrow the list.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(projectName)) {
            params.put("projectName", projectName);
        }
        OkHttpManager.startGet(RequestUrl.ProjectService.MYPROJECTS, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                mEmptyView.hide();
                if (result.code == 0) {
                    List<Project> mProjects = new Gson().fromJson(result.body, new TypeToken<ArrayList<Project>>() {
                    }.getType());

                    if (mProjects != null && !mProjects.isEmpty()) {
                        hasProject = true;
                        // The first project becomes current only when none is selected yet; later
                        // reloads, including searches typed in the selector dialog, keep the
                        // existing selection, with its reloaded figures (such as the audit count).
                        for (Project reloaded : mProjects) {
                            if (currentProject != null && TextUtils.equals(reloaded.getId(), currentProject.getId())) {
                                currentProject = reloaded;
                            }
                        }
                        // When a selection is kept from before, the title and arrow are left as
                        // they are.
                        if (currentProject == null) {
                            currentProject = mProjects.get(0);
                            mProjectTxt.setText(currentProject.getProjectName());
                            mProjectTxt.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                    ContextCompat.getDrawable(requireContext(), R.drawable.arrow_down), null);
                        }
                        // Filtered results replace the list as well, so later opens of the
                        // selector show the last search outcome.
                        projects = mProjects;
                        // 设置 work 底部消息提示
                        if (TextUtils.isEmpty(projectName)) {
                            // Only unfiltered results update the badge; a filtered list would
                            // leave out the audits of the projects it omits.
                            setWorkNum(projects);
                        }
                        // mAdapter exists only after the selector has been opened once and keeps
                        // pointing at the last dialog's adapter.
                        if(mAdapter != null){
                            mAdapter.setNewData(projects);
                        }
                    } else if (TextUtils.isEmpty(projectName)) {
                        // An empty search result changes nothing here; only an empty unfiltered
                        // result resets the title and marks the user as having no project.
                        mProjectTxt.setText("工作");
                        mProjectTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        hasProject = false;
                    }
                    //加载当前项目信息
                    loadCurrentProject(currentProject);
                } else {
                    // A non-zero code shows the server message in the empty view and leaves the
                    // previous selection and grids untouched.
                    mEmptyView.showEmptyView(result.message);
                }
                // Stops the pull-to-refresh spinner for every successful reply, whatever its code.
                mSwipe.setRefreshing(false);

            }

            @Override
            public void onError(String msg) {
                mEmptyView.showEmptyView(msg);
                mSwipe.setRefreshing(false);
            }
        });
    }



    /**
     * 设置 work 小圆点是否显示（底部导航）
     */
    final void setWorkNum(List<Project> projects) {
        // A null or empty list sets the badge to 0 and hides the unread marker; otherwise the
        // audit counts are summed, e.g. projects with 3 and 2 pending audits give a badge of 5.
        // The cast requires the fragment to be hosted by MainActivity.
        if (projects == null || projects.isEmpty()) {
            ((MainActivity) requireActivity()).setWorkNum(0);
            mUnReadTv.setVisibility(View.GONE);
        } else {
            int auditNum = 0;
            for (Project project : projects) {
                auditNum += project.getAuditNumber();
            }
            ((MainActivity) requireActivity()).setWorkNum(auditNum);
        }
    }

    /**
     * For a non-null project, refreshes the statistics and the overflow button; it then always
     * rebuilds both grids, so with no project the grids still show their default tiles.
     */
    private void loadCurrentProject(Project project) {
        if (project != null) {
            loadStatistics(project);
            if (project.isCreator()) {      // 项目创建者
                mMore.setVisibility(View.VISIBLE);
            } else {
                mMore.setVisibility(View.GONE);
            }
        }
        mProjectGridAdapter.update(getProjectGridAdapterData());
        mSpotGridAdapter.update(getSpotGridAdapterData());
    }


    /**
     * Guard used by every tile and task handler; when it returns false it has shown a toast, and
     * the caller returns before touching currentProject.
     */
    private boolean HasProject() {
        if (!hasProject) {
            ToastUtils.showLong("您还没有项目，请先创建或加入项目");
        }
        return hasProject;
    }

    /**
     * Requires a non-null project, since its id is sent as projectId. Creators query the
     * contractor statistics endpoint and others the worker one; both replies are parsed into
     * WorkerStatistics and fill the four task counters.
     */
    private void loadStatistics(Project project) {
        Map<String, String> params = new HashMap<>();
        params.put("projectId", project.getId());

        OkHttpManager.startGet(project.isCreator() ? RequestUrl.ProjectService.CONTRACTOR_STATISTICS : RequestUrl.ProjectService.WORKER_STATISTICS,
                params, new OkHttpCallBack() {
                    @Override
                    public void onSuccess(OkHttpResult result) {
                        if (result.code == 0) {
                            WorkerStatistics statistics = new Gson().fromJson(result.body, WorkerStatistics.class);
                            if (statistics != null) {
                                mTaskDoing.setText(String.valueOf(statistics.getTaskWorkingCount()));
                                mTaskBack.setText(String.valueOf(statistics.getTaskReturnCount()));
                                mTaskWaitCheck.setText(String.valueOf(statistics.getTaskCheckingCount()));
                                mTaskDone.setText(String.valueOf(statistics.getTaskFinishedCount()));

                                // The create tile reads as adding a task for creators and as task
                                // time logging for others, matching what the task_create handler
                                // opens.
                                if (project.isCreator()){
                                    mTaskCreateTv.setText(getString(R.string.contractor_project_homepage_task_add));
                                    mTaskCreateIv.setImageResource(R.drawable.icon_work_task_add);

                                }else {
                                    mTaskCreateTv.setText("任务记工");
                                    mTaskCreateIv.setImageResource(R.drawable.icon_work_task_edit);
                                }
                            }
                        } else {
                            ToastUtils.showLong(result.message);
                        }
                        // Also ends a pull-to-refresh started on the resume or refresh path, where
                        // no project list load stops the spinner.
                        mSwipe.setRefreshing(false);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.showLong(msg);
                        mSwipe.setRefreshing(false);
                    }
                });

    }

    /**
     * Binds each Item to a grid cell and forwards taps, together with the cell position the click
     * listeners switch on, to the listener set through setMyItemClickListener.
     */
    private class GridAdapter extends CommonAdapter<Item>{

        public GridAdapter(Context mContext, List<Item> mData) {
            super(mContext, mData, R.layout.contractor_project_homepage_grid_item);
        }

        @Override
        public void convert(ViewHolder helper, Item item, int position) {
            helper.setText(R.id.contractor_project_homepage_menu_title, item.title);
            helper.setImageResource(R.id.contractor_project_homepage_menu_icon, item.icon);
            TextView tv = helper.getView(R.id.unread);
            // Counts above 99 show as "99+", e.g. 120 becomes "99+" while 7 stays "7"; zero or
            // less hides the badge.
            if (item.getUnReadMsgCount() > 0) {
                tv.setVisibility(View.VISIBLE);
                tv.setText(item.getUnReadMsgCount() > 99 ? "99+" : String.valueOf(item.getUnReadMsgCount()));
            } else {
                tv.setVisibility(View.GONE);
            }
            helper.getConvertView().setOnClickListener(view ->
                    getMItemClickListener().itemClick(view, item, position)
            );
        }
    }
    /**
     * Each edit in the selector's search box sends a new project request with the current text,
     * one request per change; clearing the box sends no name and so reloads the full list and the
     * badge.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            loadProjects(s.toString());
        }
    };

    /**
     * Search box of the most recently built selector dialog; it is reassigned each time the dialog
     * is built.
     */
    private EditText mSearchContent;
    /**
     * Builds a new selector dialog on each call, backed by the current projects list. The window
     * sits at the top-left and is 60dp narrower than the screen, e.g. 1080px minus 180px at
     * density 3 gives 900px; its height is the display height minus the status bar.
     */
    private void showProjectSelectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View layout1=inflater.inflate(R.layout.project_select_dialog, null);
        mSearchContent = layout1.findViewById(R.id.search_content);
        mSearchContent.addTextChangedListener(textWatcher);
        mAdapter = new ProjectAdapter(R.layout.work_project_select_item, projects);
        RecyclerView recycler = layout1.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapter(mAdapter);

        builder.setView(layout1);
        AlertDialog dialog = builder.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);

        //设置白色背景
        dialogWindow.setBackgroundDrawable(new ColorDrawable(requireContext().getResources().getColor(R.color.white)));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScreenUtils.Companion.getScreenWidth() - DpUtils.dp2px(requireContext(), 60);
        lp.height = getResources().getDisplayMetrics().heightPixels - ScreenUtils.Companion.getStatusBarHeight(requireContext());
        dialogWindow.setAttributes(lp);
        // Picking a row closes the dialog, makes that project current, updates the title and
        // reloads its statistics and grids; the list itself is not fetched again, and the row may
        // come from a filtered search result.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if(dialog != null){
                dialog.dismiss();
            }
            currentProject = (Project) adapter.getItem(position);
            mProjectTxt.setText(currentProject.getProjectName());
            loadCurrentProject(currentProject);
        });
    }

    /**
     * Rows of the selector; each row's id is compared with currentProject's to colour the name and
     * show the check mark, so it relies on a current project being set while the dialog is open.
     */
    private class ProjectAdapter extends BaseQuickAdapter<Project, BaseViewHolder> {
        public ProjectAdapter(int layoutId, @Nullable List<Project> data) {
            super(layoutId, data);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder helper, Project item) {
            ImageView logo = helper.getView(R.id.project_cover);
            RequestOptions options = new RequestOptions();
            // RoundedCorners takes its radius in pixels, so the corners are 12px at any screen
            // density.
            options.transforms(new RoundedCorners(12));
            Glide.with(getActivity())
                    .load(item.getCoverImg())
                    .apply(options)
                    .into(logo);

            helper.setText(R.id.project_name,item.getProjectName());
            helper.setTextColor(R.id.project_name,ColorUtils.getColor(TextUtils.equals(item.getId(), currentProject.getId()) ? R.color.colorPrimary : R.color.black));
            helper.setGone(R.id.check_status, !TextUtils.equals(item.getId(), currentProject.getId()));
            TextView tv = helper.getView(R.id.unread);
            // Same 99+ cap as the grid badges, applied to the project's pending audit count.
            if (item.getAuditNumber() > 0) {
                tv.setVisibility(View.VISIBLE);
                tv.setText(item.getAuditNumber() > 99 ? "99+" : String.valueOf(item.getAuditNumber()));
            } else {
                tv.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Confirming sends the completion request; the negative button only dismisses the dialog.
     */
    private void showProjectCompleted(String projectId) {
        showConfirm("项目竣工后不可对本项目进行操作，是否确定?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                completeProject(projectId);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Parses the id as a long and back, e.g. "0123" becomes "123"; a non-numeric id throws
     * NumberFormatException before any request is sent. The server message is shown whatever the
     * outcome, and nothing is reloaded afterwards.
     */
    private void completeProject(String projectId) {
        Map<String, String> params = new HashMap<>();

        params.put("projectId", Long.toString(Long.parseLong(projectId)));
        OkHttpManager.startGet(RequestUrl.ProjectService.PROJECT_COMPLETED, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                ToastUtils.showLong(result.message);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showLong(msg);
            }
        });
    }

    /**
     * Tile order here fixes the positions that projectGridItemClickListener switches on, so adding
     * or reordering tiles needs the same change there. The creator block also appears with no
     * project, in which case HasProject stops the taps.
     */
    private List<Item> getProjectGridAdapterData() {
        List<Item> projects = new ArrayList<>();

        projects.add(new Item("项目详情", R.drawable.project_detail, 0));
        projects.add(new Item("我的涂哥", R.drawable.project_partner, 0));
        projects.add(new Item("合作协议", R.drawable.project_agreement, 0));

        // 没有项目时也显示全部菜单
        if (!hasProject || (currentProject != null && currentProject.isCreator())) {
            projects.add(new Item("涂哥邀约", R.drawable.project_recruit, 0));
            // Only the audit tile carries a badge, taken from the current project's audit count,
            // or 0 when no project is selected.
            projects.add(new Item("报名审核", R.drawable.project_aduit, currentProject == null ? 0 : currentProject.getAuditNumber()));
            projects.add(new Item("项目竣工", R.drawable.project_completed, 0));
            projects.add(new Item("短信购买", R.drawable.project_smsbuy, 0));
        }
        projects.add(new Item("工资管理", R.drawable.project_salary, 0));

        return projects;
    }

    /**
     * Order again fixes the positions for spotGridItemClickListener: four tiles for creators, and
     * only the records tile for everyone else, including when no project is selected.
     */
    private List<Item> getSpotGridAdapterData() {
        List<Item> spots = new ArrayList<>();

        if (currentProject != null && currentProject.isCreator()) {         // 项目创建者

            spots.add(new Item("打卡", R.drawable.project_clockin, 0));
            spots.add(new Item("统一打卡", R.drawable.project_clockin_unite, 0));
        }
        spots.add(new Item("打卡记录", R.drawable.project_clockin_records, 0));
        if (currentProject != null && currentProject.isCreator()) {         // 项目创建者

            spots.add(new Item("打卡设置", R.drawable.project_clockin_set, 0));
        }

        return spots;
    }

    // 任务点击跳转事件
    private void TaskClickListener() {
        // Each status tile opens the task tabs filtered by its TaskStatus value, passing the
        // project id and the role from getRole.
        getView().findViewById(R.id.task_doing).setOnClickListener(view -> {
            if(!HasProject()) return;
            Intent intent = new Intent(getActivity(), TaskTabActivity.class);
            intent.putExtra("com.renromex.tutuba.extra.project.id",currentProject.getId());
            intent.putExtra("com.renromex.tutuba.extra.task.status", TaskStatus.UNDER.getValue());
            intent.putExtra("com.renromex.tutuba.extra.role",getRole());
            startActivity(intent);
        });
        getView().findViewById(R.id.task_back).setOnClickListener(view -> {
            if(!HasProject()) return;
            Intent intent = new Intent(getActivity(), TaskTabActivity.class);
            intent.putExtra("com.renromex.tutuba.extra.project.id",currentProject.getId());
            intent.putExtra("com.renromex.tutuba.extra.task.status", TaskStatus.BACK.getValue());
            intent.putExtra("com.renromex.tutuba.extra.role",getRole());
            startActivity(intent);
        });
        getView().findViewById(R.id.task_done).setOnClickListener(view -> {
            if(!HasProject()) return;
            Intent intent = new Intent(getActivity(), TaskTabActivity.class);
            intent.putExtra("com.renromex.tutuba.extra.project.id",currentProject.getId());
            intent.putExtra("com.renromex.tutuba.extra.task.status", TaskStatus.FINISH.getValue());
            intent.putExtra("com.renromex.tutuba.extra.role",getRole());
            startActivity(intent);
        });
        getView().findViewById(R.id.task_wait_check).setOnClickListener(view -> {
            if(!HasProject()) return;
            Intent intent = new Intent(getActivity(), TaskTabActivity.class);
            intent.putExtra("com.renromex.tutuba.extra.project.id",currentProject.getId());
            intent.putExtra("com.renromex.tutuba.extra.task.status", TaskStatus.ACCEPT.getValue());
            intent.putExtra("com.renromex.tutuba.extra.role",getRole());
            startActivity(intent);
        });
        // Creators of a project whose type is not "1" open TaskPersonalActivity, and creators of
        // type "1" projects open TaskTypeActivity with the approval id. Both are started for a
        // result so that statistics refresh on return; non-creators open TaskTimeTicketActivity
        // without one.
        getView().findViewById(R.id.task_create).setOnClickListener(view -> {
            if(!HasProject()) return;

            if(currentProject.isCreator()){
                Intent intent;
                if(!TextUtils.equals(currentProject.getType(),"1")){
                    intent = new Intent(getActivity(), TaskPersonalActivity.class);
                    intent.putExtra("com.renromex.tutuba.extra.project.id",currentProject.getId());
                }else {
                    intent = new Intent(getActivity(), TaskTypeActivity.class);
                    intent.putExtra("com.renromex.tutuba.extra.project.id",currentProject.getId());
                    intent.putExtra("com.renromex.tutuba.extra.approval.id",currentProject.getApprovalId());
                }
                startActivityForResult(intent,TASK_EDIT_REQUEST_CODE);
            }else {
                Intent intent = new Intent(getActivity(), TaskTimeTicketActivity.class);
                intent.putExtra("com.renromex.tutuba.extra.project.id",currentProject.getId());
                startActivity(intent);
            }
        });
    }

    // 获取当前角色
    private String getRole() {

        // Returns an empty string when no project is current; the task handlers call this only
        // after HasProject passes, and hasProject becomes true only in the same load that sets
        // currentProject.
        if (currentProject != null){
            // 创建者为管理者，否则为工人
            return currentProject.isCreator()? Role.MANAGER.getValue():Role.WORKER.getValue();
        }
        return "";
    }

    /**
     * Any screen returning RESULT_OK, such as the audit screen, triggers a reload of the project
     * list. The task edit code also reloads statistics directly, before loadProjects reaches
     * loadStatistics again through loadCurrentProject.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == TASK_EDIT_REQUEST_CODE){
                loadStatistics(currentProject);
            }
            loadProjects(null);
        }
    }
}
