/*
 * Shows one work task, fetched by the id passed in the launching intent, and lets the user act on
 * it according to their role and the task's status. Each onResume sends a GET to the task-detail
 * service. A successful reply is parsed into a Task, which is stored in the task field and
 * rendered: a one-line content summary, the deadline and expiry badge, a grid of assigned workers
 * and a progress list. updateStatus then rebuilds the submit and cancel buttons and the action
 * bar's edit action, and those click handlers later read the stored task. A worker's submit posts
 * to the server and switches the buttons to the acceptance state without reloading.
 */
package com.renromex.tutuba.ui.activity.work.task;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.Role;
import com.renromex.tutuba.model.Task;
import com.renromex.tutuba.model.TaskProgress;
import com.renromex.tutuba.model.TaskStatus;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.TimeUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskDetailActivity extends BaseActivity {

    /**
     * Both values come from intent extras and are null if the extra is missing. taskId is sent as
     * the "taskId" query parameter; role is only compared with Role.MANAGER, so any other value,
     * null included, gets the non-manager button layout.
     */
    private String taskId;
    private String role;

    private ActionBar mActionBar;
    private TextView mTaskName;
    private TextView mTaskContent;
    private TextView mTaskExpireDate;
    private TextView mTaskAmount;
    private RecyclerView mRecycler;
    private ProgressAdapter mAdapter;
    private RecyclerView mUserRecycler;
    private UserAdapter mUserAdapter;
    private Button mSubmit;
    private Button mCancel;
    private ImageView mExpire;

    /**
     * The last task loaded from the server. It stays null until a reply succeeds, and the click
     * handlers check it before using it.
     */
    private Task task;

    @Override
    public void initVariables() {
        taskId = getIntent().getStringExtra("com.renromex.tutuba.extra.task.id");
        role = getIntent().getStringExtra("com.renromex.tutuba.extra.role");
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.task_detail;
    }

    @Override
    public void initViews() {
        super.initViews();
        mTaskName = findViewById(R.id.task_name);
        mTaskContent = findViewById(R.id.task_content);
        mTaskExpireDate = findViewById(R.id.task_expire_date);
        mTaskAmount = findViewById(R.id.task_amount);
        mSubmit = findViewById(R.id.submit);
        mCancel = findViewById(R.id.cancel);
        mExpire = findViewById(R.id.expire);
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle(R.string.work_task_detail_title);
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        // The back arrow only closes this screen; it does not return a result.
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }));
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);
        // Both adapters start with no data and are filled by setNewData in loadTaskDetailResult
        // once the detail arrives.
        mAdapter = new ProgressAdapter(R.layout.task_detail_progress_list_item, null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);

        mUserRecycler = findViewById(R.id.user_recycler);
        mUserAdapter = new UserAdapter(R.layout.task_detail_user_item, null);
        // Assigned workers are laid out four per row.
        mUserRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        mUserRecycler.setAdapter(mUserAdapter);
    }

    /**
     * Button listeners are attached in updateStatus instead, because which handler a button gets
     * depends on the loaded role and status.
     */
    @Override
    public void initListeners() {

    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        // Uses mActionBar, so it needs initActionBar to have run first; otherwise the field is
        // still null.
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail is fetched again every time the screen returns to the foreground. This
        // includes coming back from the edit, dispatch or audit-fail screens it starts, so their
        // changes show up here.
        loadTaskDetail();
    }

    private void loadTaskDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("taskId", taskId);
        // A reply with code 0 has a body that is parsed as a Task. Any other code, or a transport
        // error, only shows a toast, and the views keep whatever they showed before.
        OkHttpManager.startGet(RequestUrl.ProjectService.TASK_DETAIL, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    Task task = new Gson().fromJson(result.body, Task.class);
                    loadTaskDetailResult(task);
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showLong(message);
            }
        });
    }

    /**
     * Builds a " | "-separated summary: type label, location (except for BUDGET), area, unit price
     * and craft. A type that is neither FLOOR nor FACADE gets the budget label. If it is also not
     * BUDGET, it still gets a location segment built by buildTaskFacade. Example: a FLOOR task
     * with unit 2, floors "1F" and "2F", area 100, unit price 30 and craft "X" gives "按楼层 |
     * 2单元1F,2F | 100㎡ | 30元/㎡ | X".
     */
    private String buildContent(Task task) {
        StringBuilder builder = new StringBuilder();
        builder.append(task.getType() == TaskType.FLOOR.getValue() ? "按楼层" : (task.getType() == TaskType.FACADE.getValue() ? "按立面" : "返预算"));
        builder.append(" | ");
        if (task.getType() != TaskType.BUDGET.getValue()) {
            builder.append(task.getType() == TaskType.FLOOR.getValue() ? buildTaskFloor(task) : buildTaskFacade(task));
            builder.append(" | ");
        }
        builder.append(task.getArea() + "㎡");
        builder.append(" | ");
        builder.append(task.getUnitPrice() + "元/㎡");
        builder.append(" | ");
        builder.append(task.getCraft());
        return builder.toString();
    }

    /**
     * The unit number comes first, then the floor edit names joined by commas, with no separator
     * between the unit and the first name. Example: unit 3 with floors "1F" and "2F" gives
     * "3单元1F,2F". If the JSON yields null, only the unit part is returned.
     */
    private String buildTaskFloor(Task task) {
        StringBuilder builder = new StringBuilder();
        builder.append(task.getUnitNbr() + "单元");
        Gson locationGson = new Gson();
        List<TaskFloor> floors = locationGson.fromJson(task.getTaskFloors(), new TypeToken<ArrayList<TaskFloor>>() {
        }.getType());
        if (floors != null) {
            for (int i = 0; i < floors.size(); i++) {
                builder.append(floors.get(i).getEditName());
                if (i != floors.size() - 1) {
                    builder.append(",");
                }
            }
        }
        return builder.toString();
    }

    /**
     * Reads the same getTaskFloors JSON string as buildTaskFloor, but as TaskFacade entries, and
     * joins their direction names with commas. Example: two facades named "N" and "S" give "N,S".
     * A null parse result gives an empty string.
     */
    private String buildTaskFacade(Task task) {
        StringBuilder builder = new StringBuilder();
        Gson locationGson = new Gson();
        List<TaskFacade> facades = locationGson.fromJson(task.getTaskFloors(), new TypeToken<ArrayList<TaskFacade>>() {
        }.getType());
        if (facades != null) {
            for (int i = 0; i < facades.size(); i++) {
                builder.append(facades.get(i).getDirectionName());
                if (i != facades.size() - 1) {
                    builder.append(",");
                }
            }
        }
        return builder.toString();
    }

    public void loadTaskDetailResult(Task task) {
        this.task = task;
        if (task != null) {
            // Today is formatted to yyyy-MM-dd and parsed back, which drops the time of day, so
            // both dates are compared at day level. The expiry badge shows only when today is
            // strictly after the end date and the task is still UNDER or BACK. On the end date
            // itself the badge stays hidden.
            Date endDate = TimeUtils.string2Date(task.getEndDate(), new SimpleDateFormat("yyyy-MM-dd"));
            Date now = TimeUtils.string2Date(TimeUtils.date2String(TimeUtils.getNowDate(), new SimpleDateFormat("yyyy-MM-dd")), new SimpleDateFormat("yyyy-MM-dd"));
            boolean edit = TextUtils.equals(task.getStatus(), TaskStatus.UNDER.getValue()) || TextUtils.equals(task.getStatus(), TaskStatus.BACK.getValue());
            if (now.after(endDate) && edit) {
                mExpire.setVisibility(View.VISIBLE);
            } else {
                mExpire.setVisibility(View.GONE);
            }

            mTaskName.setText(task.getName());
            mTaskContent.setText(buildContent(task));
            mTaskExpireDate.setText("截止日期：" + task.getEndDate());
            mTaskAmount.setText(task.getTotalMoney() + "元");

            Gson userGson = new Gson();
            // Workers arrive as a JSON string inside the task and are parsed into a list here. The
            // result is handed to the grid adapter as-is, null included.
            List<TaskUserResult> results = userGson.fromJson(task.getWorkers(), new TypeToken<ArrayList<TaskUserResult>>() {
            }.getType());
            mUserAdapter.setNewData(results);

            mAdapter.setNewData(task.getTaskProgressList());

            // Button and action-bar state is derived from the freshly loaded status on every
            // reload.
            updateStatus(task.getStatus());
        }
    }

    private void dispatchTask() {
        if (task != null) {
            Intent intent = new Intent(this, TaskDispatchActivity.class);
            intent.putExtra("com.renromex.tutuba.extra.task.id", task.getId());
            intent.putExtra("com.renromex.tutuba.extra.project.id", task.getProjectId());
            intent.putExtra("com.renromex.tutuba.extra.project.name", task.getProjectName());
            intent.putExtra("com.renromex.tutuba.extra.amount", task.getTotalMoney());
            startActivity(intent);
        }
    }

    /**
     * Posts the submission for the loaded task. On code 0 only the buttons are switched to the
     * ACCEPT layout; the stored task keeps its old status until the next onResume reload.
     */
    private void submitTask() {
        if (task != null) {
            Map<String, String> params = new HashMap<>();
            params.put("taskId", task.getId());
            OkHttpManager.startPost(RequestUrl.ProjectService.TASK_SUBMIT, params, new OkHttpCallBack() {
                @Override
                public void onSuccess(OkHttpResult result) {
                    if (result.code == 0) {
                        updateStatus(TaskStatus.ACCEPT.getValue());
                    } else {
                        ToastUtils.showLong(result.message);
                    }
                }

                @Override
                public void onError(String message) {
                    ToastUtils.showLong(message);
                }
            });
        }
    }

    private String getStatus(String status) {
        if (TextUtils.equals(status, TaskStatus.UNDER.getValue())) {
            return TaskStatus.UNDER.getDesc();
        } else if (TextUtils.equals(status, TaskStatus.ACCEPT.getValue())) {
            return TaskStatus.ACCEPT.getDesc();
        } else if (TextUtils.equals(status, TaskStatus.BACK.getValue())) {
            return TaskStatus.BACK.getDesc();
        } else if (TextUtils.equals(status, TaskStatus.FINISH.getValue())) {
            return TaskStatus.FINISH.getDesc();
        } else {
            return TaskStatus.UNDER.getDesc();
        }
    }

    /**
     * The manager branch and the other-role branch each handle UNDER, ACCEPT, BACK and FINISH. A
     * status matching none of these leaves the buttons and actions as they were. Each matching
     * case replaces the submit listener with setOnClickListener, so repeated calls do not stack
     * handlers. For managers, UNDER, ACCEPT and BACK also install the edit action, while FINISH
     * removes all actions. For other roles, UNDER and BACK enable a submit that calls submitTask,
     * and ACCEPT and FINISH disable it.
     */
    private void updateStatus(String status) {
        if (TextUtils.equals(role, Role.MANAGER.getValue())) {
            if (TextUtils.equals(status, TaskStatus.UNDER.getValue())) {
                mCancel.setVisibility(View.GONE);
                mSubmit.setText("施工中");
                mSubmit.setBackgroundResource(R.drawable.rc_disable_background);
                mSubmit.setTextColor(ColorUtils.getColor(R.color.colorTextGray));
                mSubmit.setEnabled(false);

                editTask();
            } else if (TextUtils.equals(status, TaskStatus.ACCEPT.getValue())) {
                mSubmit.setText("验收分账");
                mSubmit.setTextColor(ColorUtils.getColor(R.color.white));
                mSubmit.setBackgroundResource(R.drawable.rc_red_background_selector);
                mSubmit.setEnabled(true);
                mSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Accept-and-settle opens the dispatch screen with the task id, project id
                        // and total amount.
                        Intent intent = new Intent(TaskDetailActivity.this, TaskDispatchActivity.class);
                        intent.putExtra("com.renromex.tutuba.extra.task.id", task.getId());
                        intent.putExtra("com.renromex.tutuba.extra.project.id", task.getProjectId());
                        intent.putExtra("com.renromex.tutuba.extra.amount", task.getTotalMoney());
                        startActivity(intent);
                    }
                });

                mCancel.setVisibility(View.VISIBLE);
                mCancel.setText("验收不通过");
                mCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (task != null) {
                            // Rejecting the acceptance opens the audit-fail screen with only the
                            // task id.
                            Intent intent = new Intent(TaskDetailActivity.this, TaskAuditFailActivity.class);
                            intent.putExtra("com.renromex.tutuba.extra.task.id", task.getId());
                            startActivity(intent);
                        }
                    }
                });

                editTask();
            } else if (TextUtils.equals(status, TaskStatus.BACK.getValue())) {
                mCancel.setVisibility(View.GONE);
                mSubmit.setText("返工中");
                mSubmit.setBackgroundResource(R.drawable.rc_disable_background);
                mSubmit.setTextColor(ColorUtils.getColor(R.color.colorTextGray));
                mSubmit.setEnabled(false);

                editTask();
            } else if (TextUtils.equals(status, TaskStatus.FINISH.getValue())) {
                mCancel.setVisibility(View.GONE);
                mSubmit.setText("已完成");
                mSubmit.setBackgroundResource(R.drawable.rc_disable_background);
                mSubmit.setTextColor(ColorUtils.getColor(R.color.colorTextGray));
                mSubmit.setEnabled(false);

                mActionBar.removeAllActions();
            }
        } else {
            // The non-manager branch never touches the action bar, so no edit action is added for
            // this role.
            if (TextUtils.equals(status, TaskStatus.UNDER.getValue())) {
                mCancel.setVisibility(View.GONE);
                mSubmit.setText("提交验收");
                mSubmit.setBackgroundResource(R.drawable.rc_red_background_selector);
                mSubmit.setEnabled(true);
                mSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitTask();
                    }
                });
            } else if (TextUtils.equals(status, TaskStatus.ACCEPT.getValue())) {
                mCancel.setVisibility(View.GONE);
                mSubmit.setText("验收中");
                mSubmit.setBackgroundResource(R.drawable.rc_disable_background);
                mSubmit.setEnabled(false);
            } else if (TextUtils.equals(status, TaskStatus.BACK.getValue())) {
                mCancel.setVisibility(View.GONE);
                mSubmit.setText("重新提交验收");
                mSubmit.setBackgroundResource(R.drawable.rc_red_background_selector);
                mSubmit.setEnabled(true);
                mSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitTask();
                    }
                });
            } else if (TextUtils.equals(status, TaskStatus.FINISH.getValue())) {
                mCancel.setVisibility(View.GONE);
                mSubmit.setText("已完成");
                mSubmit.setBackgroundResource(R.drawable.rc_disable_background);
                mSubmit.setTextColor(ColorUtils.getColor(R.color.colorTextGray));
                mSubmit.setEnabled(false);
            }
        }
    }

    /**
     * removeAllActions runs first because updateStatus calls this on every reload. Without it,
     * each resume would add another edit action.
     */
    private void editTask() {
        mActionBar.removeAllActions();
        mActionBar.addAction(new ActionItem(Action.ActionMode.Text, R.string.edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (task != null) {
                    // A task with no approval id is edited on the personal task screen. Otherwise
                    // the enterprise screen is used, which also receives the task type and
                    // approval id. In both cases the whole Task is passed as an extra, which
                    // requires Task to be Serializable or Parcelable.
                    if (TextUtils.isEmpty(task.getApprovalId())) {
                        Intent intent = new Intent(TaskDetailActivity.this, TaskPersonalActivity.class);
                        intent.putExtra("com.renromex.tutuba.extra.project.id", task.getProjectId());
                        intent.putExtra("com.renromex.tutuba.extra.task", task);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(TaskDetailActivity.this, TaskEnterpriseActivity.class);
                        intent.putExtra("com.renromex.tutuba.extra.project.id", task.getProjectId());
                        intent.putExtra("com.renromex.tutuba.extra.task.type", task.getType());
                        intent.putExtra("com.renromex.tutuba.extra.task", task);
                        intent.putExtra("com.renromex.tutuba.extra.approval.id", task.getApprovalId());
                        startActivity(intent);
                    }
                }
            }
        }));
        // Index 0 is the edit action just added, because all earlier actions were removed. Its
        // text view, found by R.id.action_tt, is turned red.
        TextView editTT = mActionBar.getActionView(0).findViewById(R.id.action_tt);
        editTT.setTextColor(Color.RED);
    }

    private class UserAdapter extends BaseQuickAdapter<TaskUserResult, BaseViewHolder> {
        public UserAdapter(int layoutResId, @Nullable List<TaskUserResult> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, TaskUserResult item) {
            ImageView avatar = holder.getView(R.id.avatar);
            // Worker avatars are loaded by Glide and cropped to a circle, with the nickname shown
            // under them.
            Glide.with(getContext()).load(item.getAvatarUrl()).apply(RequestOptions.circleCropTransform()).into(avatar);
            holder.setText(R.id.name, item.getNickName());
        }
    }

    private class ProgressAdapter extends BaseQuickAdapter<TaskProgress, BaseViewHolder> {
        public ProgressAdapter(int layoutResId, @Nullable List<TaskProgress> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, TaskProgress item) {
            holder.setText(R.id.progress_name, item.getRemark());
            // The timestamp is shown relative to the current time rather than as an absolute date.
            holder.setText(R.id.progress_time, TimeUtils.getFriendlyTimeSpanByNow(item.getTimestamp()));
            // The gap view is hidden only on the last row, so rows are separated by gaps but
            // nothing trails after the final entry. With three entries, positions 0 and 1 show the
            // gap and position 2 hides it.
            holder.setGone(R.id.gap, holder.getAdapterPosition() == getData().size() - 1);
        }
    }
}
