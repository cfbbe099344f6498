/*
 * Shows a month calendar, a task picker and a list of workers' time tickets for the picked task
 * and the selected day, with a clock-in action on each row. The project's task list is fetched
 * into list at start and again on every date selection. Picking from that list sets task, which
 * every ticket fetch and clock-in needs. Ticket rows come from a GET keyed by project, task and
 * the selected day. A clock-in POSTs a working time of 0.5, 1 or 1.5 for one worker to the same
 * endpoint, then refetches the rows. Calendar year and month changes only update the action-bar
 * title.
 */
package com.renromex.tutuba.ui.activity.work.task;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.helmetclient.view.calendarview.Calendar;
import com.renromex.helmetclient.view.calendarview.CalendarView;
import com.renromex.tutuba.R;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself in initViews as the calendar's year, month and selection listener.
 */
public class TaskTimeTicketActivity extends BaseActivity  implements OnItemClickListener, CalendarView.OnYearChangeListener, CalendarView.OnMonthChangeListener, CalendarView.OnCalendarSelectListener {

    private ActionBar mActionBar;
    /**
     * The year used when the title is tapped. It starts at the calendar's current year and follows
     * onYearChange.
     */
    private int mYear;
    private CalendarView mCalendarView;
    private TimeTicketAdapter mAdapter;
    private RecyclerView mRecycler;
    /**
     * The picked task, null until the picker is used. Ticket loads and clock-ins read its id, so
     * the paths that reach them run only once it is set.
     */
    private TaskTimeTicketTaskItem task;
    /**
     * Tasks from the last successful loadData response, null before then. The picker reads this
     * list by index.
     */
    private List<TaskTimeTicketTaskItem> list;
    private TextView mTaskTitle;
    private String projectId;

    @Override
    public void initVariables() {
        projectId = getIntent().getStringExtra("com.renromex.tutuba.extra.project.id");
    }

    @Override
    public void initViews() {
        mCalendarView = findViewById(R.id.calendar_view);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        mCalendarView.setOnCalendarSelectListener(this);
        // Seeds mYear so that a title tap before any year change opens the selector at the current
        // year.
        mYear = mCalendarView.getCurYear();
        super.initViews();
        mTaskTitle = findViewById(R.id.task_title);
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        // This reads mCalendarView, so initViews must run before this method.
        mActionBar.setActionBarTitle(mCalendarView.getCurYear() + "年" + mCalendarView.getCurMonth() + "月");
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));


        mActionBar.getActionBarTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the calendar's year selector at mYear and shortens the title to the year
                // alone.
                mCalendarView.showYearSelectLayout(mYear);
                mActionBar.setActionBarTitle(mYear + "年");
            }
        });
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this,true);
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.action_bar));
    }

    @Override
    public void initListeners() {
        findViewById(R.id.task_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until loadData has filled list with at least one task.
                if (list != null && !list.isEmpty()) {
                    OptionsPickerView pickerView = new OptionsPickerBuilder(TaskTimeTicketActivity.this, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            // The picker has one column built from list, so options1 is the index
                            // of the chosen task.
                            task = list.get(options1);
                            if (task != null) {
                                mTaskTitle.setText(task.getTaskName());
                                // Fetches that task's tickets for the day currently selected in
                                // the calendar.
                                loadTimeTicketList();
                            }
                        }
                    }).setSubmitColor(Color.RED).setCancelColor(Color.GRAY).build();
                    pickerView.setPicker(list);
                    pickerView.show();
                }
            }
        });
        findViewById(R.id.time_ticket_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen needs a task id, so without a picked task only a prompt is
                // shown.
                if (task != null) {
                    Intent intent = new Intent(TaskTimeTicketActivity.this, TaskTimeTicketDetailActivity.class);
                    intent.putExtra("com.renromex.tutuba.extra.project.id", projectId);
                    intent.putExtra("com.renromex.tutuba.extra.task.id", task.getTaskId());
                    startActivity(intent);
                } else {
                    ToastUtils.showLong("请选择任务");
                }
            }
        });
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);
        // The adapter starts with no rows; loadTimeTicketList fills it.
        mAdapter = new TimeTicketAdapter(R.layout.task_time_ticket_item, null);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h);
        dividerItemDecoration.setDrawable(drawable);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(dividerItemDecoration);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onYearChange(int year) {
        // Stored so that the next title tap reopens the selector at this year.
        mYear = year;
        mActionBar.setActionBarTitle(mYear + "年");
    }

    @Override
    public void onMonthChange(int year, int month) {
        mActionBar.setActionBarTitle(year + "年" + month + "月");
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Reloads the task list, and the picked task's tickets for the new date.
        loadData();
        // Without a picked task there is nothing to fetch, since loadTimeTicketList reads the
        // task's id.
        if (task != null) {
            loadTimeTicketList();
        }
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void loadDataForUi() {
        // Only the task list is fetched here. The rows stay empty until a task is picked, which
        // the toast asks the user to do.
        loadData();
        ToastUtils.showLong("请先选择任务");
    }

    /**
     * Binds one TaskTimeTicket per row: avatar, name and total time, plus an action button that
     * opens the clock-in dialog.
     */
    private class TimeTicketAdapter extends BaseQuickAdapter<TaskTimeTicket, BaseViewHolder> {

        public TimeTicketAdapter(int layoutResId, @Nullable List<TaskTimeTicket> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final TaskTimeTicket item) {
            ImageView headImageView = helper.getView(R.id.avatar);
            RequestOptions options = new RequestOptions();
            // Crops the image to fill the view, then rounds its corners with a 12-pixel radius.
            options.transforms(new CenterCrop(),new RoundedCorners(12));
            // Appending the current time as a query string gives each bind a distinct URL. Glide's
            // cache is keyed by that string, so it does not serve a stale avatar.
            Glide.with(getContext())
                    .load(item.getWorkerAvatarUrl() + "?" + System.currentTimeMillis())
                    .apply(options)
                    .into(headImageView);
            helper.setText(R.id.name, item.getWorkerName());
            // The total working time is inserted as received between two fixed labels.
            helper.setText(R.id.remark, "累计" + item.getTotalWorkingTime() + "个工");
            helper.getView(R.id.action).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Because item is final, this listener, created on each bind, clocks in the
                    // worker of this row.
                    showClockinDialog(item);
                }
            });
        }
    }

    private String getSelectDate() {
        // Converts the calendar view's selected day to milliseconds, then formats it as yyyy-MM-dd
        // in the device's default time zone. Month and day are zero-padded, so month 3 becomes 03.
        long calendarLongTime = mCalendarView.getSelectedCalendar().getTimeInMillis();
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(calendarLongTime);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return  dateFormat.format(calendar.getTime());
    }

    /**
     * GETs the project's tasks. On code 0 the body, a JSON array, replaces list; any other code,
     * or a transport error, shows the message as a toast. This method leaves task and its title as
     * they are, so a picked task stays picked after a reload.
     */
    public void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("projectId", projectId);
        OkHttpManager.startGet(RequestUrl.ProjectService.TIME_TICKET_TASK_LIST, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                if (okHttpResult.code == 0) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<TaskTimeTicketTaskItem>>() {}.getType();
                    list = gson.fromJson(okHttpResult.body, type);
                } else {
                    ToastUtils.showLong(okHttpResult.message);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showLong(msg);
            }
        });
    }

    /**
     * 加载工时列表
     */
    private void loadTimeTicketList() {
        // Requires task to be non-null. It is only called after a task is picked, after a
        // clock-in, or when a date is selected with a task picked.
        Map<String, String> params = new HashMap<>();
        // The day is taken from the calendar selection at call time, so a date change needs this
        // method to run again, which onCalendarSelect does.
        params.put("workDate", getSelectDate());
        params.put("taskId", task.getTaskId());
        params.put("projectId", projectId);
        OkHttpManager.startGet(RequestUrl.ProjectService.TASK_TIME_TICKET, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                if (okHttpResult.code == 0) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<TaskTimeTicket>>() {}.getType();
                    // This local list shadows the task-list field, which stays unchanged.
                    List<TaskTimeTicket> list = gson.fromJson(okHttpResult.body, type);
                    // Replaces all rows with the response for this task and day.
                    mAdapter.setNewData(list);
                } else {
                    ToastUtils.showLong(okHttpResult.message);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showLong(msg);
            }
        });
    }

    /**
     * 工时打卡
     *
     */
    private void clockin(final TaskTimeTicket timeTicket, double time) {
        // Requires task to be non-null. This method is called only from a row's dialog, and rows
        // appear only after a ticket load for a picked task.
        Map<String, String> params = new HashMap<>();
        params.put("workerId", timeTicket.getWorkerId());
        params.put("workDate", getSelectDate());
        // String.valueOf sends 0.5 as 0.5 and 1 as 1.0.
        params.put("workingTime", String.valueOf(time));
        params.put("taskId", task.getTaskId());
        params.put("projectId", projectId);

        // Uses the same endpoint as the ticket fetch, but with POST. The loading callback shows a
        // dialog while the request runs.
        OkHttpManager.startPost(RequestUrl.ProjectService.TASK_TIME_TICKET, params, new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在打卡");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                // On code 0 a toast confirms the clock-in and the rows are refetched, so the
                // worker's total includes the new time. Any other code shows the server message.
                if (okHttpResult.code == 0) {
                    ToastUtils.showLong("打卡成功！");
                    // refresh data
                    loadTimeTicketList();
                } else {
                    ToastUtils.showLong(okHttpResult.message);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showLong(msg);
            }
        });
    }

    private void showClockinDialog(final TaskTimeTicket timeTicket) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent because the dialog supplies the container through setView.
        final View contentView = inflater.inflate(R.layout.time_ticket_dialog, null);
        View setView = contentView.findViewById(R.id.set_view);
        setView.setVisibility(View.GONE);

        final RadioButton mRadio1 = contentView.findViewById(R.id.radio1);
        final RadioButton mRadio2 = contentView.findViewById(R.id.radio2);
        final RadioButton mRadio3 = contentView.findViewById(R.id.radio3);

        builder.setView(contentView);

        // show() builds and displays the dialog; the button listeners below are attached
        // afterwards, to views already on screen.
        final AlertDialog dialog = builder.show();
        // The window background is made transparent so that only the inflated layout's own
        // background shows.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        contentView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Defaults to 1 when no choice is checked; radio1 gives 0.5, radio2 gives 1 and
                // radio3 gives 1.5.
                double time = 1;
                if (mRadio1.isChecked()) {
                    time = 0.5;
                } else if (mRadio2.isChecked()) {
                    time = 1;
                } else if (mRadio3.isChecked()) {
                    time = 1.5;
                }
                // The dialog closes before the request starts, and the clock-in result is then
                // reported by toast.
                if (dialog != null) {
                    dialog.dismiss();
                }
                clockin(timeTicket, time);
            }
        });
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.task_time_ticket;
    }
}
