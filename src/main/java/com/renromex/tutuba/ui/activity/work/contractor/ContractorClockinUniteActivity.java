/*
 * Lets a contractor pick a day on a calendar, see the project's workers for that day and record a
 * day's work for several of them in one request. The selected day drives both the worker list
 * (loadWorkers) and the date sent with the clock-in. Row checkboxes and the header's select-all
 * box share the results list, which holds the chosen workers who are not yet signed; changing the
 * date empties it. The clock-in button checks that workers are selected and the day is not in the
 * future. It then opens a dialog built on the first clock-in template fetched in onResume, and
 * posts the result.
 */
package com.renromex.tutuba.ui.activity.work.contractor;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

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
 * Listens to the calendar so year and month changes update the title, and a day selection resets
 * the chosen workers and reloads the list.
 */
public class ContractorClockinUniteActivity extends BaseActivity implements CalendarView.OnYearChangeListener, CalendarView.OnMonthChangeListener,
        CalendarView.OnCalendarSelectListener {
    private CalendarView mCalendarView;
    private RecyclerView mRecycler;
    private WorkerAdapter mAdapter;
    private ActionBar mActionBar;
    /**
     * Last year reported by the calendar; tapping the title opens the year picker at this year.
     */
    private int mYear;
    /**
     * Inflated with no parent and added to the adapter as a header, so data index i is at adapter
     * position i + 1.
     */
    private View header;
    private String projectId;
    private CheckBox checkAll;//点击全选
    /**
     * Stays null until loadClockinSet succeeds; startClockinDialog checks for null or empty before
     * showClockinDialog reads element 0.
     */
    private List<ClockinSet> clockinSets;//所有打卡模板
    /**
     * Items are matched with contains and remove, and both add paths check contains first, so an
     * item is held at most once.
     */
    private List<ClockinItem> results = new ArrayList<>();

    @Override
    public void initVariables() {
        // Sent with every request here and passed on to the template settings screen.
        projectId = getIntent().getStringExtra("com.renromex.tutuba.extra.project.id");
    }

    @Override
    public void initViews() {
        mCalendarView = findViewById(R.id.calendar_view);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        mCalendarView.setOnCalendarSelectListener(this);
        mYear = mCalendarView.getCurYear();
        // The select-all checkbox is taken from this header so initListeners can attach to it and
        // initRecycler can add the header to the list.
        header = LayoutInflater.from(this).inflate(R.layout.clockin_unite_header, null);
        checkAll = header.findViewById(R.id.all);
        super.initViews();
    }

    @Override
    public void initActionBar() {
        // Reads mCalendarView, so it depends on initViews having found the calendar first.
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle(mCalendarView.getCurYear() + "年" + mCalendarView.getCurMonth() + "月");
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        // Shows only the year while the picker is open; onYearChange and onMonthChange later
        // rewrite the title as the user navigates.
        mActionBar.getActionBarTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.showYearSelectLayout(mYear);
                mActionBar.setActionBarTitle(mYear + "年");
            }
        });
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);
        mAdapter = new WorkerAdapter(R.layout.clockin_unite_worker_list_item, null);
        // The loading layout stays until loadWorkers replaces it with data or with the empty
        // layout.
        mAdapter.setEmptyView(R.layout.layout_loading_view);
        mAdapter.addHeaderView(header);
        final DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h));
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(decoration);
        mRecycler.setAdapter(mAdapter);
    }

    private void loadClockinSet() {
        Map<String, String> params = new HashMap<>();
        params.put("projectId", projectId);
        // A non-zero code only shows the server message and leaves clockinSets as it was, which
        // may still be null.
        OkHttpManager.startGet(RequestUrl.ProjectService.CLOCKIN_SET, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    List<ClockinSet> sets = new Gson().fromJson(result.body, new TypeToken<ArrayList<ClockinSet>>() {
                    }.getType());
                    clockinSets = sets;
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
     * Despite its name, workerId is the JSON array of selected workers built in
     * startClockinDialog, not a single id. Only the first template is used.
     */
    private void showClockinDialog(String workerId) {
        final ClockinSet clockinSet = clockinSets.get(0);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view = LayoutInflater.from(this).inflate(R.layout.time_ticket_dialog, null);
        TextView textContent = view.findViewById(R.id.content);//显示打卡规则的提示消息
        final RadioButton mRadio1 = view.findViewById(R.id.radio1);
        final RadioButton mRadio2 = view.findViewById(R.id.radio2);
        final RadioButton mRadio3 = view.findViewById(R.id.radio3);
        textContent.setText(clockinSet.getDailyWage() + "元 | " + clockinSet.getDailyWorkingHours() + "小时制");
        builder.setView(view);
        // show() returns the dialog it displays, and the button handlers below need that reference
        // to close it.
        final AlertDialog dialog = builder.show();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Radio 1, 2 and 3 give 0.5, 1 and 1.5 days; when none is checked it falls back to
                // a full day.
                final double workDay;
                if (mRadio1.isChecked()) {
                    workDay = 0.5;
                } else if (mRadio2.isChecked()) {
                    workDay = 1;
                } else if (mRadio3.isChecked()) {
                    workDay = 1.5;
                } else {
                    workDay = 1;
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The dialog is closed before the request, so the request's loading dialog is the
                // only one showing.
                clockin(workerId, workDay, clockinSet);
            }
        });
        // Opens template settings; when the user returns, onResume fetches the templates again.
        view.findViewById(R.id.set_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                startActivity(new Intent(ContractorClockinUniteActivity.this, ContractorClockinSetActivity.class)
                        .putExtra("com.renromex.tutuba.extra.project.id", projectId)
                );
            }
        });
    }

    /**
     * Posts one clock-in for every selected worker on the selected date. On success it returns
     * RESULT_OK to the caller and closes the screen.
     */
    private void clockin(String workerId, double workDay, ClockinSet clockinSet) {
        final Map<String, String> params = new HashMap<>();
        params.put("workerId", workerId);
        params.put("workDay", FormatUtils.format(workDay, "0.0"));
        params.put("spotWorkSetId", clockinSet.getId());
        params.put("clockDate", getSelectDate());
        //根据上工天数和一天的工资计算出：应支付之资金
        params.put("actualDayWage", FormatUtils.format(workDay * clockinSet.getDailyWage()));
        params.put("projectId", projectId);
        OkHttpManager.startPost(RequestUrl.ProjectService.CONTRACTOR_CLOCKIN_UNITE, params, new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在打卡");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    ToastUtils.showLong("打卡成功！");
                    // The launching intent is returned unchanged as the result data.
                    setResult(RESULT_OK, getIntent());
                    finish();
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

    @Override
    public void initListeners() {
        findViewById(R.id.clockin_unite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection is rejected before the date check. A day later than today is
                // refused, and today itself is allowed.
                if (!results.isEmpty()) {
                    if (isAfterCurrentDay()) {
                        ToastUtils.showLong("该日期暂不能打卡!");
                    } else {
                        startClockinDialog();
                    }
                } else {
                    ToastUtils.showLong("请选择打卡成员");
                }
            }
        });
        checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Signed rows are skipped in both directions. Setting a row checkbox also fires
                // that row's own listener, which updates results again; the contains checks keep
                // that from adding duplicates.
                List<ClockinItem> data = mAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isSigned()) {
                        continue;
                    }
                    if (isChecked) {
                        if (!results.contains(data.get(i))) {
                            results.add(data.get(i));
                        }
                    } else {
                        results.remove(data.get(i));
                    }
                    // The offset of one skips the header. Rows that are off screen return null
                    // here; they get the right state when convert binds them from results.
                    CheckBox checkBox = (CheckBox) mAdapter.getViewByPosition(i + 1, R.id.checkbox);
                    if (checkBox != null) {
                        checkBox.setChecked(checkAll.isChecked());
                    }
                }
            }
        });
    }

    /**
     * Wraps each selected user's id so Gson writes an array of objects, each with a workerId
     * field.
     */
    private List<ClockinItemExtra> buildWorkerIdForClockinUnite() {
        List<ClockinItemExtra> workerIds = new ArrayList<>();
        for (ClockinItem result : results) {
            workerIds.add(new ClockinItemExtra(result.getUser().getUserId()));
        }
        return workerIds;
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.clockin_unite;
    }

    @Override
    public void loadDataForUi() {
        //加载班组成员列表
        loadWorkers();
    }

    /**
     * Runs every time the screen comes back to the foreground, so a template added in the settings
     * screen is ready for the next clock-in.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //加载打卡模板数据
        loadClockinSet();
    }

    /**
     * Fetches the workers and their clock-in state for the selected day, and replaces the
     * adapter's data.
     */
    private void loadWorkers() {
        Map<String, String> parmas = new HashMap<>();
        parmas.put("date", getSelectDate());
        parmas.put("projectId", projectId);
        OkHttpManager.startGet(RequestUrl.ProjectService.CONTRACTOR_SPOTS, parmas, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    if (result.code == 0) {
                        List<ClockinItem> data = new Gson().fromJson(result.body, new TypeToken<ArrayList<ClockinItem>>() {
                        }.getType());
                        // A null or empty body clears the list and swaps the loading view for the
                        // empty layout.
                        if (null == data || data.isEmpty()) {
                            mAdapter.setNewData(new ArrayList<ClockinItem>());
                            mAdapter.setEmptyView(R.layout.layout_empty_view);
                        } else {
                            for (ClockinItem datum : data) {
                                // A worker counts as signed when the server reports a non-zero
                                // wage for that day. convert then shows the row checked and
                                // disabled, and select-all skips it.
                                datum.setSigned(datum.getActualDayWage() != 0 ? true : false);
                            }
                            mAdapter.setNewData(data);
                        }
                    } else {
                        ToastUtils.showLong(result.message);
                    }
                } catch (JsonSyntaxException e) {
                    handleException(e);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showLong(message);
            }
        });
    }


    /**
     * Formats the selected day as yyyy-MM-dd using the default time zone; both loadWorkers and
     * clockin send this value.
     */
    private String getSelectDate() {
        long timeInMillis = mCalendarView.getSelectedCalendar().getTimeInMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(calendar.getTime());
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        // Moves the action bar down by the status bar height so it sits below the bar, which is
        // now white with dark icons.
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public void onYearChange(int year) {
        mYear = year;
        mActionBar.setActionBarTitle(year + "年");
    }

    @Override
    public void onMonthChange(int year, int month) {
        mActionBar.setActionBarTitle(year + "年" + month + "月");
    }

    @Override
    public void onCalendarSelect(com.renromex.helmetclient.view.calendarview.Calendar calendar, boolean isClick) {
        // Unchecks the bound rows and clears results, off-screen items too, so a selection made
        // for one date is not carried to the next before loadWorkers refreshes the list.
        checkAll.setChecked(false);
        List<ClockinItem> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (!data.get(i).isSigned()) {
                CheckBox checkBox = (CheckBox) mAdapter.getViewByPosition(i + 1, R.id.checkbox);
                if (checkBox != null) {
                    checkBox.setChecked(false);
                }
            }
        }
        results.clear();
        // Reloads for the new day, which getSelectDate now returns.
        loadWorkers();
    }

    @Override
    public void onCalendarOutOfRange(com.renromex.helmetclient.view.calendarview.Calendar calendar) {

    }

    /**
     * Builds a calendar day from the calendar's current year, month and day and compares
     * milliseconds. Only a day strictly after today returns true.
     */
    private boolean isAfterCurrentDay() {
        final com.renromex.helmetclient.view.calendarview.Calendar curDate = new com.renromex.helmetclient.view.calendarview.Calendar();
        curDate.setYear(mCalendarView.getCurYear());
        curDate.setMonth(mCalendarView.getCurMonth());
        curDate.setDay(mCalendarView.getCurDay());
        long milliSelect = mCalendarView.getSelectedCalendar().getTimeInMillis();
        long milliCurrent = curDate.getTimeInMillis();
        return milliSelect > milliCurrent;
    }

    /**
     * With no template, asks whether to open the settings screen instead. On its return, onResume
     * fetches the templates again.
     */
    private void startClockinDialog() {
        if (null != clockinSets && !clockinSets.isEmpty()) {
            showClockinDialog(new Gson().toJson(buildWorkerIdForClockinUnite()));
        } else {
            showConfirm("您暂无打卡模板,是否去添加? ", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(ContractorClockinUniteActivity.this, ContractorClockinSetActivity.class)
                            .putExtra("com.renromex.tutuba.extra.project.id", projectId)
                    );
                }
            }, null);
        }
    }


    /**
     * Gson writes the single field as {"workerId": ...} for each selected worker.
     */
    private class ClockinItemExtra {
        public String workerId;

        public ClockinItemExtra(String workerId) {
            this.workerId = workerId;
        }
    }

    /**
     * Binds each worker row: the checkbox state comes from the signed flag and from results, and
     * the avatar and name from the item's user.
     */
    private class WorkerAdapter extends BaseQuickAdapter<ClockinItem, BaseViewHolder> {
        public WorkerAdapter(int layoutResId, List<ClockinItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ClockinItem item) {
            final CheckBox checkBox = helper.getView(R.id.checkbox);
            // Removing the listener first stops a recycled row's old listener, which is tied to
            // another item, from editing results while the state below is set.
            checkBox.setOnCheckedChangeListener(null);
            if (item.isSigned()) {
                checkBox.setChecked(true);
                checkBox.setEnabled(false);
            } else {
                // Unsigned rows take their state from results, so selections survive scrolling and
                // rebinding.
                checkBox.setChecked(results.contains(item));
                checkBox.setEnabled(true);
            }
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (!results.contains(item)) {
                            results.add(item);
                        }
                    } else {
                        if (results.contains(item)) {
                            results.remove(item);
                        }
                    }
                }
            });

            ImageView portrait = helper.getView(R.id.worker_portrait);
            RequestOptions options = new RequestOptions();
            options.transforms(new CenterCrop(), new RoundedCorners(12));
            // The current time is added as a query string, so each bind requests a different URL
            // and Glide does not reuse a cached avatar.
            Glide.with(ContractorClockinUniteActivity.this)
                    .load(item.getUser().getAvatarUrl() + "?" + System.currentTimeMillis())
                    .apply(options)
                    .into(portrait);
            helper.setText(R.id.worker_name, item.getUser().getNickName());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK closes this screen; other results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    finish();
                    break;
            }

        }
    }
}
