/*
 * Builds the screen for creating or editing a task package of one of three kinds: floor, facade or
 * budget return, chosen by an int extra. initVariables reads the extras, initViews and
 * initRecycler shape the views for that kind, and loadDataForUi seeds the worker grid and, in edit
 * mode, fills every field from the passed Task. Floors, facades, workers and the budget are picked
 * in child screens launched with startActivityForResult, and onActivityResult merges their
 * returned lists into the adapters and rebuilds the task name. The adapters' lists are the shared
 * state that the submit methods validate, serialize to JSON and post to the create or update
 * endpoint.
 */
package com.renromex.tutuba.ui.activity.work.task;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.BudgetBean;
import com.renromex.tutuba.model.Task;
import com.renromex.tutuba.model.User;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.dialog.EditTaskCraftDialog;
import com.renromex.tutuba.ui.dialog.EditTaskNameDialog;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.TimeUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TaskEnterpriseActivity extends BaseActivity {

    /**
     * Request codes tell onActivityResult which child screen a result comes from, so every value
     * here must stay distinct.
     */
    private static final int REQUEST_TASK_NAME_CODE = 0;
    private static final int REQUEST_TASK_CRAFT_CODE = 1;

    private static final int REQUEST_TASK_FLOOR_ADD_CODE = 2;
    private static final int REQUEST_TASK_FACADE_ADD_CODE = 3;

    private static final int REQUEST_TASK_FLOOR_DELETE_CODE = 4;
    private static final int REQUEST_TASK_FACADE_DELETE_CODE = 5;

    private static final int REQUEST_TASK_USER_ADD_CODE = 6;
    private static final int REQUEST_TASK_USER_DELETE_CODE = 7;

    /**
     * Kept apart from the small codes above, so a budget result can never be mistaken for a floor,
     * facade or user result.
     */
    private static final int REQUEST_TASK_BUDGET_CODE = 10057;

    private ActionBar mActionBar;

    private TextView mTaskEnddate;
    private TextView mTaskName;
    private TextView mTaskCraft;
    private TextView mTaskType;

    private EditTaskNameDialog mNameDialog;
    private EditTaskCraftDialog mCraftDialog;

    private RecyclerView mRecycler;
    private RecyclerView mRecyclerX;

    private FacadeAdapter mFacadeAdapter;
    private FloorAdapter mFloorAdapter;
    private UserAdapter mAdapter;

    private Button mSubmit;

    /**
     * Compared against TaskType values in most places, while loadTask switches on the literals 0,
     * 1 and 2 for floor, facade and budget, so the two must agree.
     */
    private int type;
    /**
     * Set from a floor-add result or from the task in edit mode, passed on to the floor screens,
     * used as the prefix of the floor-based name, and reset to "" once every floor is removed.
     */
    private String unit;

    /**
     * Sent with a new task and handed to the budget list and worker-add screens.
     */
    private String projectId;
    private String approvalId;

    /**
     * Null means create mode and non-null means edit mode; this choice drives the title, which
     * submit path runs and whether the type row reacts to taps.
     */
    private Task task;

    private LinearLayout mAddLay;

    private TextView mBudgetTv;
    private LinearLayout mTypeLay;
    //返回预算ID
    private int returnId = -1;


    @Override
    public void initVariables() {
        task = (Task) getIntent().getSerializableExtra("com.renromex.tutuba.extra.task");
        projectId = getIntent().getStringExtra("com.renromex.tutuba.extra.project.id");
        approvalId = getIntent().getStringExtra("com.renromex.tutuba.extra.approval.id");
        // Without the extra, the screen falls back to a floor task.
        type = getIntent().getIntExtra("com.renromex.tutuba.extra.task.type", TaskType.FLOOR.getValue());
    }

    @Override
    public void initViews() {
        super.initViews();
        mTaskEnddate = findViewById(R.id.task_enddate);
        mTaskName = findViewById(R.id.task_name_value);
        mTaskCraft = findViewById(R.id.crfat_value);
        mTaskType = findViewById(R.id.task_type);

        mAddLay = findViewById(R.id.add_lay);
        mTypeLay = findViewById(R.id.task_type_lay);

        mBudgetTv = findViewById(R.id.budget_tv);

        mSubmit = findViewById(R.id.submit);

        // Budget tasks have no floors or facades, so the add/delete row is hidden and the amount
        // is shown instead, with two decimals, e.g. 1234.5 becomes "返预算金额 1234.50 元".
        if (type == TaskType.BUDGET.getValue()) {
            mAddLay.setVisibility(View.GONE);
            mBudgetTv.setVisibility(View.VISIBLE);
            if (task != null) {
                mBudgetTv.setText(String.format("返预算金额 %.2f 元", task.getTotalMoney()));
            }
        } else {
            mAddLay.setVisibility(View.VISIBLE);
            mBudgetTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        if (task != null) {
            mActionBar.setActionBarTitle("编辑任务");
        } else {
            mActionBar.setActionBarTitle("创建任务");
        }
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        // Leaves without calling setResult, so the caller receives RESULT_CANCELED.
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }));
    }

    @Override
    public void initRecycler() {
        // The vertical and horizontal transparent dividers give the 4-column grids gaps both
        // between rows and between columns, and both recyclers share the same two decorations.
        DividerItemDecoration decoration1 = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration1.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_transparent_space));

        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_transparent_space_v));

        mRecycler = findViewById(R.id.recycler);
        mAdapter = new UserAdapter(R.layout.task_detail_user_item, null);
        mRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        mRecycler.addItemDecoration(decoration1);
        mRecycler.addItemDecoration(decoration);
        mRecycler.setAdapter(mAdapter);


        mRecyclerX = findViewById(R.id.recyclerxx);
        mRecyclerX.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerX.addItemDecoration(decoration1);
        mRecyclerX.addItemDecoration(decoration);

        // Only the adapter for the current kind is created. For budget tasks both stay null, which
        // is why every floor or facade access below sits behind a type check.
        if (type == TaskType.FLOOR.getValue()) {
            mFloorAdapter = new FloorAdapter(R.layout.task_floor_grid_item, null);
            mRecyclerX.setAdapter(mFloorAdapter);
        } else if (type == TaskType.FACADE.getValue()) {
            mFacadeAdapter = new FacadeAdapter(R.layout.task_floor_grid_item, null);
            mRecyclerX.setAdapter(mFacadeAdapter);
        }
    }

    /**
     * Seeds the worker grid with only the ADD and DELETE control tiles. Real workers are always
     * inserted in front of them (index 0 in loadTask, size-2 in onActivityResult), so these two
     * stay the last cells.
     */
    private void getUsers() {
        List<TaskUser> users = new ArrayList<>();
        TaskUser user = new TaskUser();
        user.setItemType(TaskUserItemType.ADD);
        users.add(user);
        TaskUser user1 = new TaskUser();
        user1.setItemType(TaskUserItemType.DELETE);
        users.add(user1);
        mAdapter.setNewData(users);
    }

    @Override
    public void initListeners() {

        // Today's date is read once, when the listeners are attached, so the picker always opens
        // on that day rather than on a date picked earlier.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        findViewById(R.id.task_enddate_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog dialog = new DatePickerDialog(TaskEnterpriseActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        Calendar c = Calendar.getInstance();
                        // DatePicker reports the month zero-based and Calendar.set expects the
                        // same, so no offset is applied before formatting as yyyy-MM-dd.
                        c.set(year, month, day);
                        mTaskEnddate.setText(TimeUtils.date2String(c.getTime(), new SimpleDateFormat("yyyy-MM-dd")));
                    }
                }, year, month, day);
                // Days before the current moment cannot be picked.
                dialog.getDatePicker().setMinDate(TimeUtils.getNowMills());
                dialog.show();
            }
        });
        findViewById(R.id.add).setOnClickListener(v -> {
            if (type == TaskType.FLOOR.getValue()) {
                // The adapter list is cast to ArrayList so it can travel as a Serializable extra;
                // the child screen receives the floors already chosen, and the result comes back
                // under REQUEST_TASK_FLOOR_ADD_CODE.
                ArrayList<TaskFloor> floors = (ArrayList<TaskFloor>) mFloorAdapter.getData();
                Intent intent = new Intent(TaskEnterpriseActivity.this, TaskFloorAddActivity.class);
                intent.putExtra("floors", floors);
                intent.putExtra("unit", unit);
                intent.putExtra("com.renromex.tutuba.extra.approval.id", approvalId);
                startActivityForResult(intent, REQUEST_TASK_FLOOR_ADD_CODE);
            } else if (type == TaskType.FACADE.getValue()) {
                ArrayList<TaskFacade> facades = (ArrayList<TaskFacade>) mFacadeAdapter.getData();
                Intent intent = new Intent(TaskEnterpriseActivity.this, TaskFacadeAddActivity.class);
                intent.putExtra("facades", facades);
                intent.putExtra("com.renromex.tutuba.extra.approval.id", approvalId);
                startActivityForResult(intent, REQUEST_TASK_FACADE_ADD_CODE);
            }
        });
        // The delete screens get the same current lists and answer with the items to remove, which
        // onActivityResult strips from the adapters.
        findViewById(R.id.delete).setOnClickListener(v -> {
            if (type == TaskType.FLOOR.getValue()) {
                ArrayList<TaskFloor> floors = (ArrayList<TaskFloor>) mFloorAdapter.getData();
                Intent intent = new Intent(TaskEnterpriseActivity.this, TaskFloorDeleteActivity.class);
                intent.putExtra("floors", floors);
                intent.putExtra("unit", unit);
                startActivityForResult(intent, REQUEST_TASK_FLOOR_DELETE_CODE);
            } else if (type == TaskType.FACADE.getValue()) {
                ArrayList<TaskFacade> facades = (ArrayList<TaskFacade>) mFacadeAdapter.getData();
                Intent intent = new Intent(TaskEnterpriseActivity.this, TaskFacadeDeleteActivity.class);
                intent.putExtra("facades", facades);
                startActivityForResult(intent, REQUEST_TASK_FACADE_DELETE_CODE);
            }
        });

        findViewById(R.id.crfat_view).setOnClickListener(v -> showEditCraftDialog(mTaskCraft.getText().toString().trim()));
        findViewById(R.id.task_name_view).setOnClickListener(v -> showEditNameDialog(mTaskName.getText().toString().trim()));

        // The type row does nothing in edit mode. In create mode it only opens the project's
        // budget list for budget tasks.
        mTypeLay.setOnClickListener(v -> {
            if (task != null) return;
            if (type == TaskType.BUDGET.getValue()) {
                startActivityForResult(new Intent(this, TaskBudgetListActivity.class).putExtra("com.renromex.tutuba.extra.project.id", projectId), REQUEST_TASK_BUDGET_CODE);
            }
        });
        mSubmit.setOnClickListener(v -> {
            if (task != null) {
                modifyTask();
            } else {
                addEnterpriseTask();
            }
        });
    }

    /**
     * The dialog is built once and reused; its confirm callback writes straight into the craft
     * view. The current text is pushed in on every call, also when the dialog was already showing.
     */
    private void showEditCraftDialog(String craft) {
        if (mCraftDialog == null) {
            mCraftDialog = new EditTaskCraftDialog(this);
            mCraftDialog.setOnSureClickListener(content -> {
                mTaskCraft.setText(content);
            });
        }
        // Skips showing while the activity is finishing, so no dialog is attached to a closing
        // window.
        if (!isFinishing() && !mCraftDialog.isShowing()) {
            mCraftDialog.show();
        }
        mCraftDialog.setCraft(craft);
    }

    /**
     * Same lazy, reusable pattern as the craft dialog, but for the task name.
     */
    private void showEditNameDialog(String name) {
        if (mNameDialog == null) {
            mNameDialog = new EditTaskNameDialog(this);
            mNameDialog.setOnSureClickListener(content -> {
                mTaskName.setText(content);
            });
        }
        if (!isFinishing() && !mNameDialog.isShowing()) {
            mNameDialog.show();
        }
        mNameDialog.setName(name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are applied; a cancelled child screen leaves every list and field
        // as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TASK_NAME_CODE:
                    String name = data.getStringExtra("com.renromex.tutuba.extra.task.name");
                    mTaskName.setText(name);
                    break;
                case REQUEST_TASK_CRAFT_CODE:
                    String craft = data.getStringExtra("com.renromex.tutuba.extra.task.craft");
                    mTaskCraft.setText(craft);
                    break;
                case REQUEST_TASK_FLOOR_ADD_CODE:
                    // New floors are appended after the existing ones. The name is then rebuilt
                    // from the unit sent back and the whole floor list, which overwrites any name
                    // typed by hand.
                    List<TaskFloor> addFloors = (List<TaskFloor>) data.getSerializableExtra("addFloors");
                    if (addFloors != null) {
                        mFloorAdapter.addData(addFloors);
                        mFloorAdapter.notifyDataSetChanged();
                        if (!mFloorAdapter.getData().isEmpty()) {
                            findViewById(R.id.delete).setVisibility(View.VISIBLE);
                            findViewById(R.id.divider).setVisibility(View.VISIBLE);
                            mRecyclerX.setVisibility(View.VISIBLE);
                        }
                        unit = data.getStringExtra("unit");
                        String taskName = buildTaskNameByFloor(unit);
                        mTaskName.setText(taskName);
                    }
                    break;
                case REQUEST_TASK_FACADE_ADD_CODE:
                    List<TaskFacade> addFacades = (List<TaskFacade>) data.getSerializableExtra("addFacades");
                    if (addFacades != null) {
                        mFacadeAdapter.addData(addFacades);
                        mFacadeAdapter.notifyDataSetChanged();
                        if (!mFacadeAdapter.getData().isEmpty()) {
                            findViewById(R.id.delete).setVisibility(View.VISIBLE);
                            findViewById(R.id.divider).setVisibility(View.VISIBLE);
                            mRecyclerX.setVisibility(View.VISIBLE);
                        }
                        String taskName = buildTaskNameByFacade();
                        mTaskName.setText(taskName);
                    }
                    break;
                case REQUEST_TASK_FLOOR_DELETE_CODE:
                    List<TaskFloor> deleteFloors = (List<TaskFloor>) data.getSerializableExtra("deleteFloors");
                    if (deleteFloors != null) {
                        // removeAll matches returned floors against the adapter's items through
                        // TaskFloor.equals.
                        mFloorAdapter.getData().removeAll(deleteFloors);
                        mFloorAdapter.notifyDataSetChanged();
                        if (mFloorAdapter.getData().isEmpty()) {
                            findViewById(R.id.delete).setVisibility(View.GONE);
                            findViewById(R.id.divider).setVisibility(View.GONE);
                            mRecyclerX.setVisibility(View.GONE);
                            // With no floors left, unit and name are cleared, so submitting fails
                            // on the empty name until floors are re-added or a name is entered.
                            unit = "";
                            mTaskName.setText("");
                        } else {
                            String taskName = buildTaskNameByFloor(unit);
                            mTaskName.setText(taskName);
                        }
                    }
                    break;
                case REQUEST_TASK_FACADE_DELETE_CODE:
                    List<TaskFacade> deleteFacades = (List<TaskFacade>) data.getSerializableExtra("deleteFacades");
                    if (deleteFacades != null) {
                        mFacadeAdapter.getData().removeAll(deleteFacades);
                        mFacadeAdapter.notifyDataSetChanged();
                        if (mFacadeAdapter.getData().isEmpty()) {
                            findViewById(R.id.delete).setVisibility(View.GONE);
                            findViewById(R.id.divider).setVisibility(View.GONE);
                            mRecyclerX.setVisibility(View.GONE);
                            // Facade names carry no unit prefix, so only the name is cleared here.
                            mTaskName.setText("");
                        } else {
                            String taskName = buildTaskNameByFacade();
                            mTaskName.setText(taskName);
                        }
                    }
                    break;
                case REQUEST_TASK_USER_ADD_CODE:
                    List<TaskUser> addUsers = (List<TaskUser>) data.getSerializableExtra("addUsers");
                    if (addUsers != null) {
                        // Inserts before the two trailing control tiles, e.g. [A, ADD, DELETE] has
                        // size 3, so new workers go in at index 1, giving [A, new..., ADD,
                        // DELETE].
                        mAdapter.addData(mAdapter.getData().size() - 2, addUsers);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                case REQUEST_TASK_USER_DELETE_CODE:
                    List<TaskUser> deleteUsers = (List<TaskUser>) data.getSerializableExtra("deleteUsers");
                    if (deleteUsers != null) {
                        // Matching uses TaskUser.equals, and the ADD and DELETE tiles remain
                        // unless they compare equal to a returned worker.
                        mAdapter.getData().removeAll(deleteUsers);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                case REQUEST_TASK_BUDGET_CODE:
                    // Stores the chosen budget's id for submission and shows its amount the same
                    // way initViews does for an edited task.
                    BudgetBean budgetBean = data.getParcelableExtra("budget_data");
                    if (budgetBean != null) {
                        returnId = budgetBean.getId();
                        mBudgetTv.setVisibility(View.VISIBLE);
                        mBudgetTv.setText(String.format("返预算金额 %.2f 元", budgetBean.getAmount()));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void loadDataForUi() {

        // The control tiles must exist first, since loadTask inserts the task's workers at index
        // 0, ahead of them.
        getUsers();

        loadTask();
    }

    /**
     * In edit mode, fills the type label, the floor or facade grid, name, craft, end date and
     * workers from the task's fields, where floors, facades and workers arrive as JSON strings. In
     * create mode only the type label is set.
     */
    private void loadTask() {
        if (null != task) {
            switch (type) {
                case 0:
                    mTaskType.setText("楼层");
                    unit = task.getUnitNbr();
                    // The unit and the floor list both come from the task, so later name rebuilds
                    // after add or delete use the stored unit.
                    List<TaskFloor> floors = new Gson().fromJson(task.getTaskFloors(), new TypeToken<ArrayList<TaskFloor>>() {
                    }.getType());
                    mFloorAdapter.setNewData(floors);
                    if (!mFloorAdapter.getData().isEmpty()) {
                        findViewById(R.id.delete).setVisibility(View.VISIBLE);
                        findViewById(R.id.divider).setVisibility(View.VISIBLE);
                        mRecyclerX.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    mTaskType.setText("立面");
                    // Facades are parsed from the same getTaskFloors string that floor tasks use.
                    List<TaskFacade> facades = new Gson().fromJson(task.getTaskFloors(), new TypeToken<ArrayList<TaskFacade>>() {
                    }.getType());
                    mFacadeAdapter.setNewData(facades);
                    if (!mFacadeAdapter.getData().isEmpty()) {
                        findViewById(R.id.delete).setVisibility(View.VISIBLE);
                        findViewById(R.id.divider).setVisibility(View.VISIBLE);
                        mRecyclerX.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    mTaskType.setText("返预算");
                    break;
            }
            mTaskName.setText(task.getName());
            mTaskCraft.setText(task.getCraft());
            mTaskEnddate.setText(task.getEndDate());
            // Each returned worker becomes a USER-type tile: workerId holds the user id that
            // getUserIds later submits, and a User is assembled from the avatar, nickname and
            // mobile for display.
            List<TaskUserResult> results = new Gson().fromJson(task.getWorkers(), new TypeToken<ArrayList<TaskUserResult>>() {
            }.getType());
            List<TaskUser> users = new ArrayList<>();
            if (results != null) {
                for (TaskUserResult result : results) {
                    TaskUser user = new TaskUser();
                    user.setWorkerId(result.getUserId());
                    User u = new User();
                    u.setUserId(result.getUserId());
                    u.setAvatarUrl(result.getAvatarUrl());
                    u.setRealName(result.getNickName());
                    u.setMobile(result.getMobile());
                    user.setUser(u);
                    users.add(user);
                }
            }
            // Index 0 puts the loaded workers ahead of the ADD and DELETE tiles.
            mAdapter.addData(0, users);
        } else {
            switch (type) {
                case 0:
                    mTaskType.setText("楼层");
                    break;
                case 1:
                    mTaskType.setText("立面");
                    break;
                case 2:
                    mTaskType.setText("返预算");
                    break;
            }
        }
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        // White status bar with dark icons, and the action bar is pushed down by the status bar
        // height so it is not drawn beneath it.
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.task_enterprise;
    }

    /**
     * Grid cells show each floor's edit name, the same text buildTaskNameByFloor joins.
     */
    private class FloorAdapter extends BaseQuickAdapter<TaskFloor, BaseViewHolder> {

        public FloorAdapter(int layoutResId, List<TaskFloor> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TaskFloor item) {
            helper.setText(R.id.content, item.getEditName());
        }
    }

    private class FacadeAdapter extends BaseQuickAdapter<TaskFacade, BaseViewHolder> {

        public FacadeAdapter(int layoutResId, List<TaskFacade> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TaskFacade item) {
            // The cell shows getDirection, while buildTaskNameByFacade builds the name from
            // getDirectionName.
            helper.setText(R.id.content, item.getDirection());
        }
    }

    private class UserAdapter extends BaseQuickAdapter<TaskUser, BaseViewHolder> {

        public UserAdapter(int layoutResId, List<TaskUser> data) {
            super(layoutResId, data);
        }

        /**
         * Renders three kinds of cells: the ADD and DELETE tiles open the worker add or delete
         * screens, and USER cells show the avatar and real name.
         */
        @Override
        protected void convert(BaseViewHolder helper, TaskUser item) {
            ImageView avatar = helper.getView(R.id.avatar);
            if (item.getItemType() == TaskUserItemType.ADD) {
                avatar.setImageResource(R.drawable.add2);
                helper.setText(R.id.name, "");
                avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(TaskEnterpriseActivity.this, TaskUserAddActivity.class);
                        // Only real workers are sent, without the control tiles, so the child
                        // screen sees just the chosen people.
                        intent.putExtra("users", getUsersExcept());
                        intent.putExtra("com.renromex.tutuba.extra.project.id", projectId);
                        startActivityForResult(intent, REQUEST_TASK_USER_ADD_CODE);
                    }
                });
            } else if (item.getItemType() == TaskUserItemType.DELETE) {
                avatar.setImageResource(R.drawable.delete2);
                helper.setText(R.id.name, "");
                avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(TaskEnterpriseActivity.this, TaskUserDeleteActivity.class);
                        intent.putExtra("users", getUsersExcept());
                        startActivityForResult(intent, REQUEST_TASK_USER_DELETE_CODE);
                    }
                });
            } else {
                // Avatars load through Glide with a circular crop.
                Glide.with(getContext())
                        .load(item.getUser().getAvatarUrl())
                        .apply(RequestOptions.circleCropTransform())
                        .into(avatar);
                helper.setText(R.id.name, item.getUser().getRealName());
                // Cells are recycled, so the click listener is cleared here; otherwise a view
                // reused from a control tile would keep opening the add or delete screen.
                avatar.setOnClickListener(null);
            }
        }
    }

    /**
     * Joins the unit and every floor edit name with "、", e.g. unit "3" and floors "1层", "2层" give
     * "3单元1层、2层"; with no floors only "3单元" remains.
     */
    private String buildTaskNameByFloor(String unit) {
        StringBuilder sb = new StringBuilder();
        sb.append(unit + "单元");
        List<TaskFloor> floors = mFloorAdapter.getData();
        for (int i = 0; i < floors.size(); i++) {
            sb.append(floors.get(i).getEditName());
            if (i != (floors.size() - 1)) {
                sb.append("、");
            }
        }
        return sb.toString();
    }

    /**
     * Joins facade direction names with a comma and no prefix, e.g. "东", "南" give "东,南"; an empty
     * list gives "".
     */
    private String buildTaskNameByFacade() {
        StringBuilder sb = new StringBuilder();
        List<TaskFacade> facades = mFacadeAdapter.getData();
        for (int i = 0; i < facades.size(); i++) {
            sb.append(facades.get(i).getDirectionName());
            if (i != (facades.size() - 1)) {
                sb.append(",");
            }
        }
        return sb.toString();
    }


    /**
     * Checks run in a fixed order (name, craft, end date, the kind-specific data, then workers),
     * and the first failure shows a toast and aborts. Lists are sent as JSON strings in a flat
     * string map. Server code 0 returns RESULT_OK to the caller and closes the screen; any other
     * code shows the server message and keeps the screen open.
     */
    private void addEnterpriseTask() {
        String name = mTaskName.getText().toString().trim();
        String craft = mTaskCraft.getText().toString().trim();
        String endDate = mTaskEnddate.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            ToastUtils.showLong("请编辑任务名称");
            return;
        }
        if (TextUtils.isEmpty(craft)) {
            ToastUtils.showLong("请编辑施工工艺");
            return;
        }
        if (TextUtils.isEmpty(endDate)) {
            ToastUtils.showLong("请选择截止日期");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("name", name);
        params.put("craft", craft);
        params.put("endDate", endDate);

        if (type == TaskType.FLOOR.getValue()) {
            if (mFloorAdapter.getData().isEmpty()) {
                ToastUtils.showLong("请添加楼层！");
                return;
            }
            params.put("floors", new Gson().toJson(mFloorAdapter.getData()));
        } else if (type == TaskType.FACADE.getValue()) {
            if (mFacadeAdapter.getData().isEmpty()) {
                ToastUtils.showLong("请添加立面！");
                return;
            }
            params.put("facades", new Gson().toJson(mFacadeAdapter.getData()));
        } else if (type == TaskType.BUDGET.getValue()) {
            // A budget task cannot be created until a budget has been picked and returnId has left
            // the -1 sentinel.
            if (returnId == -1) {
                ToastUtils.showLong("请选择返预算！");
                return;
            }
            params.put("returnId", String.valueOf(returnId));
        }

        // At least one real worker is required; the control tiles never count because getUserIds
        // filters them out.
        if (getUserIds().isEmpty()) {
            ToastUtils.showLong("请添加施工人员！");
            return;
        }
        params.put("workerIds", new Gson().toJson(getUserIds()));

        OkHttpManager.startPost(RequestUrl.ProjectService.ADD_ENTERPRISE_TASK, params, new OkHttpLoadingCallBack() {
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
                    ToastUtils.showLong("任务包创建成功！");
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    /**
     * Mirrors addEnterpriseTask but sends the task id instead of projectId and posts to the update
     * endpoint. For budget tasks no budget field is sent.
     */
    private void modifyTask() {
        String name = mTaskName.getText().toString().trim();
        String craft = mTaskCraft.getText().toString().trim();
        String endDate = mTaskEnddate.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            ToastUtils.showLong("请编辑任务名称");
            return;
        }
        if (TextUtils.isEmpty(craft)) {
            ToastUtils.showLong("请编辑施工工艺");
            return;
        }
        if (TextUtils.isEmpty(endDate)) {
            ToastUtils.showLong("请选择截止日期");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("id", task.getId());
        params.put("name", name);
        params.put("craft", craft);
        params.put("endDate", endDate);

        if (type == TaskType.FLOOR.getValue()) {
            if (mFloorAdapter.getData().isEmpty()) {
                ToastUtils.showLong("请添加楼层！");
                return;
            }
            params.put("floors", new Gson().toJson(mFloorAdapter.getData()));
        } else if (type == TaskType.FACADE.getValue()) {
            if (mFacadeAdapter.getData().isEmpty()) {
                ToastUtils.showLong("请添加立面！");
                return;
            }
            params.put("facades", new Gson().toJson(mFacadeAdapter.getData()));
        }

        if (getUserIds().isEmpty()) {
            ToastUtils.showLong("请添加施工人员！");
            return;
        }
        params.put("workerIds", new Gson().toJson(getUserIds()));

        OkHttpManager.startPost(RequestUrl.ProjectService.UPDATE_ENTERPRISE_TASK, params, new OkHttpLoadingCallBack() {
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
                    ToastUtils.showLong("任务包修改成功！");
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    /**
     * Collects the workerId of each real worker, in grid order, for the workerIds JSON array.
     */
    private List<String> getUserIds() {
        List<TaskUser> users = getUsersExcept();
        List<String> userIds = new ArrayList<>();
        for (TaskUser user : users) {
            userIds.add(user.getWorkerId());
        }
        return userIds;
    }

    /**
     * Works on a copy, so removing the ADD and DELETE tiles leaves the adapter's own list
     * untouched. An ArrayList is returned because it is put into intents as a Serializable extra.
     */
    private ArrayList<TaskUser> getUsersExcept() {
        ArrayList<TaskUser> users = new ArrayList<>();
        users.addAll(mAdapter.getData());
        Iterator<TaskUser> iterator = users.iterator();
        while (iterator.hasNext()) {
            TaskUser next = iterator.next();
            if (next.getItemType() != TaskUserItemType.USER) {
                iterator.remove();
            }
        }
        return users;
    }


}
