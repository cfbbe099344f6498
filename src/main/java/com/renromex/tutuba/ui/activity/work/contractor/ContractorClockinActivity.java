/*
 * Shows, for one project and the day picked on a calendar, a list of workers with a clock-in
 * button on each row, and posts a clock-in for a chosen fraction of a work day. The project id
 * comes from the launching intent. The calendar's selected date drives both the worker query and
 * the clock-in request, and the action bar title follows the calendar's year and month. Clock-in
 * templates are fetched into clockinSets on every resume. The row button either opens a wage
 * dialog built from the first template or offers to open the template settings screen when there
 * are none. A successful post marks the matching rows as signed locally and sets RESULT_OK.
 */
package com.renromex.tutuba.ui.activity.work.contractor;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renromex.helmetclient.view.calendarview.CalendarView;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.ClockinItem;
import com.renromex.tutuba.model.ClockinSet;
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
import com.renromex.tutuba.utils.FormatUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the item-click listener and as the year, month and selection listener of the
 * calendar, so calendar events keep the title and the worker list in step with what the user
 * picks.
 */
public class ContractorClockinActivity extends BaseActivity implements
        OnItemClickListener,
        CalendarView.OnYearChangeListener,
        CalendarView.OnMonthChangeListener,
        CalendarView.OnCalendarSelectListener {
    private RecyclerView mRecycler;
    private CalendarView mCalendarView;
    private ActionBar mActionBar;
    private String projectId;
    /**
     * Year used by the year picker; it is taken from the calendar at init and updated in
     * onYearChange, so tapping the title reopens the picker on the last year browsed.
     */
    private int mYear;
    private WorkerAdapter mAdapter;
    /**
     * Stays null until the first CLOCKIN_SET response arrives; startClockinDialog treats null and
     * empty alike and offers to create a template.
     */
    private List<ClockinSet> clockinSets;

    @Override
    protected void onDestroy() {
        // Cancels only the worker-list request tagged CONTRACTOR_SPOTS; the template and clock-in
        // requests are not cancelled here.
        OkHttpManager.cancel(RequestUrl.ProjectService.CONTRACTOR_SPOTS);
        super.onDestroy();
    }

    @Override
    public void initVariables() {
        projectId = getIntent().getStringExtra("com.renromex.tutuba.extra.project.id");
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        // Reads mCalendarView, so the calendar must already be assigned when this runs; the title
        // starts as the current year followed by 年 and the current month followed by 月.
        mActionBar.setActionBarTitle(mCalendarView.getCurYear() + "年" + mCalendarView.getCurMonth() + "月");
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, view -> finish()));
        mActionBar.getActionBarTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the calendar to its year grid at mYear and shortens the title to the
                // year alone; onMonthChange puts the year-and-month form back whenever the
                // calendar reports a month change.
                mCalendarView.showYearSelectLayout(ContractorClockinActivity.this.mYear);
                mActionBar.setActionBarTitle(ContractorClockinActivity.this.mYear + "年");
            }
        });
    }

    @Override
    public void initViews() {
        mCalendarView = findViewById(R.id.calendar_view);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        mCalendarView.setOnCalendarSelectListener(this);
        // The calendar and mYear are set before super.initViews(), because initActionBar reads
        // mCalendarView and would fail on a null field.
        mYear = mCalendarView.getCurYear();
        super.initViews();
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);
        // The adapter starts with no rows and the loading layout as its empty view; loadWorkers
        // later swaps in the rows or the empty layout.
        mAdapter = new WorkerAdapter(R.layout.clockin_worker_list_item, null);
        mAdapter.setEmptyView(R.layout.layout_loading_view);
        mAdapter.setOnItemClickListener(this);
        /*
         * 在第一个item上方添加灰色分割
         * */
        View view = new View(this);
        // Full-width strip whose height is the activity_content_space dimension.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , getResources().getDimensionPixelOffset(R.dimen.activity_content_space));
        view.setBackgroundResource(R.color.colorContainer);
        view.setLayoutParams(lp);
        mAdapter.addHeaderView(view);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h));
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(dividerItemDecoration);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void loadDataForUi() {
        // Only the worker list loads here; the templates load in onResume, so they are fetched
        // again after the user returns from the template settings screen.
        loadWorkers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the templates on every resume, so templates added on
        // ContractorClockinSetActivity are available when the user comes back to this screen.
        loadClockinSet();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Fetches the workers for the calendar's selected date; it runs on first load and again on
     * every date selection.
     */
    private void loadWorkers() {
        Map<String, String> params = new HashMap<>();
        params.put("date", getSelectDate());
        params.put("projectId", projectId);
        OkHttpManager.startGet(RequestUrl.ProjectService.CONTRACTOR_SPOTS, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                try {
                    // Only code 0 is parsed; any other code just shows the server message and
                    // leaves the current rows, or the loading view, in place.
                    if (okHttpResult.code == 0) {
                        Gson gson = new Gson();
                        List<ClockinItem> spots = gson.fromJson(okHttpResult.body, new TypeToken<ArrayList<ClockinItem>>() {
                        }.getType());
                        if (spots != null && !spots.isEmpty()) {
                            for (ClockinItem item : spots) {
                                // A row counts as already clocked in when its actual day wage is
                                // nonzero; a zero wage leaves its button enabled.
                                item.setSigned(item.getActualDayWage() != 0);
                            }
                            mAdapter.setNewData(spots);
                        } else {
                            // Clearing the rows and replacing the loading layout with the empty
                            // layout shows that no workers exist for that date.
                            mAdapter.setNewData(null);
                            mAdapter.setEmptyView(R.layout.layout_empty_view);
                        }
                    } else ToastUtils.showLong(okHttpResult.message);
                } catch (JsonSyntaxException e) {
                    // Malformed JSON goes to the base class handler instead of escaping the
                    // callback.
                    handleException(e);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
            }
        });
    }

    /**
     * Turns the selected calendar day into a yyyy-MM-dd string in the device's default time zone;
     * it is sent as "date" in the worker query and as "clockDate" in the clock-in post, so both
     * refer to the same day.
     */
    private String getSelectDate() {
        long timeInMillis = mCalendarView.getSelectedCalendar().getTimeInMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(calendar.getTime());
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.clockin;
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public void onYearChange(int year) {
        // Stored so the next title tap reopens the picker at this year; while years are being
        // browsed the title shows only the year.
        mYear = year;
        mActionBar.setActionBarTitle(year + "年");
    }

    @Override
    public void onMonthChange(int year, int month) {
        mActionBar.setActionBarTitle(year + "年" + month + "月");
    }

    @Override
    public void onCalendarOutOfRange(com.renromex.helmetclient.view.calendarview.Calendar calendar) {
    }

    @Override
    public void onCalendarSelect(com.renromex.helmetclient.view.calendarview.Calendar calendar, boolean isClick) {
        // Any selection reloads the worker list for the new date, whether or not it came from a
        // tap, since isClick is ignored.
        loadWorkers();
    }

    /**
     * True only when the selected day is strictly later than today: today is rebuilt from the
     * calendar's current year, month and day and compared in milliseconds, so selecting today
     * itself compares equal and returns false.
     */
    private boolean isAfterCurrentDay() {
        com.renromex.helmetclient.view.calendarview.Calendar calendar = new com.renromex.helmetclient.view.calendarview.Calendar();
        calendar.setYear(mCalendarView.getCurYear());
        calendar.setMonth(mCalendarView.getCurMonth());
        calendar.setDay(mCalendarView.getCurDay());
        long calendarDay = mCalendarView.getSelectedCalendar().getTimeInMillis();
        long currentDay = calendar.getTimeInMillis();
        return calendarDay > currentDay;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 0 with RESULT_OK; every row whose user id equals the returned
        // id is marked signed. If data is null, userId stays null and TextUtils.equals then
        // matches only rows whose user id is also null.
        if (resultCode == RESULT_OK && requestCode == 0) {
            String userId = null;
            if (data != null) {
                userId = data.getStringExtra("com.renromex.tutuba.extra.user.id");
            }
            List<ClockinItem> members = mAdapter.getData();
            for (ClockinItem item : members) {
                if (TextUtils.equals(userId, item.getUser().getUserId())) {
                    item.setSigned(true);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private void loadClockinSet() {
        Map<String, String> params = new HashMap<>();
        params.put("projectId", projectId);
        OkHttpManager.startGet(RequestUrl.ProjectService.CLOCKIN_SET, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                if (okHttpResult.code == 0) {
                    Gson gson = new Gson();
                    List<ClockinSet> sets = gson.fromJson(okHttpResult.body, new TypeToken<ArrayList<ClockinSet>>() {
                    }.getType());
                    clockinSets = sets;
                } else ToastUtils.showLong(okHttpResult.message);
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
            }
        });
    }

    /**
     * Binds one worker row: the clock-in button state from isSigned, the portrait and the
     * nickname.
     */
    private class WorkerAdapter extends BaseQuickAdapter<ClockinItem, BaseViewHolder> {
        public WorkerAdapter(int layoutResId, @Nullable List<ClockinItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClockinItem item) {
            // Hides the button when the selected day is after today, so future days cannot be
            // clocked in from the list; today and past days keep it visible.
            helper.setGone(R.id.clockin, isAfterCurrentDay());
            // Signed rows get gray, disabled text on a transparent background, and unsigned rows
            // get an enabled white-on-red button. Both branches set every attribute because
            // recycled rows would otherwise keep another worker's button state.
            if (item.isSigned()) {
                helper.setText(R.id.clockin, "已打卡");
                helper.setTextColor(R.id.clockin, ContextCompat.getColor(ContractorClockinActivity.this, R.color.colorTextGray));
                helper.getView(R.id.clockin).setEnabled(false);
                helper.setBackgroundResource(R.id.clockin, R.color.transparent);
            } else {
                helper.setText(R.id.clockin, "打卡");
                helper.setTextColor(R.id.clockin, ContextCompat.getColor(ContractorClockinActivity.this, R.color.white));
                helper.getView(R.id.clockin).setEnabled(true);
                helper.setBackgroundResource(R.id.clockin, R.drawable.rc_red_background);
            }
            ImageView portrait = helper.getView(R.id.worker_portrait);
            RequestOptions options = new RequestOptions();
            options.transforms(new CenterCrop(), new RoundedCorners(12));
            // Appending the current time as a query parameter gives Glide a different URL on every
            // bind, so the portrait is not reused from its cache by URL.
            Glide.with(ContractorClockinActivity.this).load(
                    item.getUser().getAvatarUrl() + "?" + System.currentTimeMillis())
                    .apply(options).into(portrait);
            helper.getView(R.id.clockin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断打卡模板情况
                    startClockinDialog(item.getUser().getUserId());
                }
            });
            helper.setText(R.id.worker_name, item.getUser().getNickName());
        }
    }

    /**
     * With no templates, it asks whether to open ContractorClockinSetActivity for this project,
     * and the negative choice has a null listener; otherwise it opens the wage dialog for the
     * worker.
     */
    private void startClockinDialog(String workId) {
        if (clockinSets == null || clockinSets.isEmpty()) {
            showConfirm("您暂无打卡模板，是否去添加? "
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(ContractorClockinActivity.this, ContractorClockinSetActivity.class)
                                    .putExtra("com.renromex.tutuba.extra.project.id", projectId));
                        }
                    }, null);
        } else {
            showClockinDialog(workId);
        }
    }

    private void showClockinDialog(String workId) {
        // Only the first template is used; startClockinDialog has already ensured that the list is
        // non-null and non-empty.
        ClockinSet clockinSet = clockinSets.get(0);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View contentView = LayoutInflater.from(ContractorClockinActivity.this).inflate(R.layout.time_ticket_dialog, null);
        TextView content = contentView.findViewById(R.id.content);
        RadioButton mRadio1 = contentView.findViewById(R.id.radio1);
        RadioButton mRadio2 = contentView.findViewById(R.id.radio2);
        RadioButton mRadio3 = contentView.findViewById(R.id.radio3);
        // Shows the template's daily wage in 元 and its daily hours; a wage of 200 with 8 hours
        // reads "200元 | 8小时制".
        content.setText(clockinSet.getDailyWage() + "元" + " | " + clockinSet.getDailyWorkingHours() + "小时制");
        builder.setView(contentView);
        AlertDialog dialog = builder.show();
        // The transparent window background lets the inflated layout's own background show in
        // place of the default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps the radio choice to days: radio1 gives 0.5, radio2 gives 1 and radio3 gives
                // 1.5, and with none checked the starting value of 1 is kept.
                double workDay = 1;
                if (mRadio1.isChecked()) {
                    workDay = 0.5;
                } else if (mRadio2.isChecked()) {
                    workDay = 1;
                } else if (mRadio3.isChecked()) {
                    workDay = 1.5;
                }
                if (dialog != null) dialog.dismiss();
                clockin(workId, workDay, clockinSet);
            }
        });
        contentView.findViewById(R.id.set_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog and opens the template settings; templates added there are
                // picked up by the reload in onResume.
                if (dialog != null) dialog.dismiss();
                startActivity(new Intent(ContractorClockinActivity.this, ContractorClockinSetActivity.class)
                        .putExtra("com.renromex.tutuba.extra.project.id", projectId));
            }
        });
    }

    /**
     * Posts one clock-in for the worker on the selected date with the chosen template. The
     * actualDayWage is workDay times the template's daily wage, so 1.5 days at a wage of 200 gives
     * 300.
     */
    private void clockin(String workId, double workDay, ClockinSet clockinSet) {
        Map<String, String> params = new HashMap<>();
        params.put("workerId", workId);
        // workDay is sent using the pattern "0.0", while actualDayWage uses FormatUtils' default
        // format.
        params.put("workDay", FormatUtils.format(workDay, "0.0"));
        params.put("spotWorkSetId", clockinSet.getId());
        params.put("clockDate", getSelectDate());
        params.put("actualDayWage", FormatUtils.format(workDay * clockinSet.getDailyWage()));
        params.put("projectId", projectId);
        OkHttpManager.startPost(RequestUrl.ProjectService.CONTRACTOR_CLOCKIN, params, new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                // A loading dialog reading 正在打卡 stays up while the request runs and is removed in
                // dismissLoading.
                showLoadingDialog("正在打卡");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                if (okHttpResult.code == 0) {
                    ToastUtils.showLong("打卡成功！");
                    // On success the screen sets RESULT_OK with its launching intent and marks the
                    // worker as clocked in, staying open for the rest of the list.
                    setResult(RESULT_OK, getIntent());
                    // Marks every row with this user id, not just the first one found, then
                    // redraws the list so the buttons turn gray.
                    for (ClockinItem item : mAdapter.getData()) {
                        if (TextUtils.equals(workId, item.getUser().getUserId())) {
                            item.setSigned(true);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                } else ToastUtils.showLong(okHttpResult.message);
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
            }
        });
    }
}
