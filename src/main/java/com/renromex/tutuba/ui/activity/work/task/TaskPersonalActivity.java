/*
 * Creates a subcontract task, or edits one when a serialized Task arrives in the intent; that
 * presence check picks the title, prefills the form and routes doSubmit. Area and unit price feed
 * a watcher that shows their product as the total, and the title has a length counter. The end
 * date is chosen from a date picker that cannot go before today. Submission validates the fields
 * in a fixed order, then POSTs either a new task with the project id or an update keyed by the
 * task id. Success returns RESULT_OK and closes the screen.
 */
package com.renromex.tutuba.ui.activity.work.task;

import android.app.DatePickerDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.renromex.tutuba.R;
import com.renromex.tutuba.model.Task;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.filter.TextDecimalFilter;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.FormatUtils;
import com.renromex.tutuba.utils.TimeUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class TaskPersonalActivity extends BaseActivity {
    private ActionBar mActionBar;
    private EditText mTaskTitle;
    private TextView mTaskTitleTips;
    private EditText mTaskArea;
    private EditText mTaskCraft;
    private TextView mTaskEnddate;
    private EditText mTaskUnitPrice;
    private TextView mTaskTotalPrice;

    /**
     * Non-null only in edit mode; initActionBar, loadDataForUi and doSubmit all branch on it.
     */
    private Task task;
    private String projectId;

    @Override
    public void initVariables() {
        task = (Task) getIntent().getSerializableExtra("com.renromex.tutuba.extra.task");
        projectId = getIntent().getStringExtra("com.renromex.tutuba.extra.project.id");
    }

    @Override
    public void initViews() {
        super.initViews();
        mTaskTitle = findViewById(R.id.task_title);
        mTaskTitleTips = findViewById(R.id.task_title_tips);
        mTaskArea = findViewById(R.id.task_area);
        mTaskCraft = findViewById(R.id.task_craft);
        mTaskEnddate = findViewById(R.id.task_enddate);
        mTaskUnitPrice = findViewById(R.id.task_unit_price);
        mTaskTotalPrice = findViewById(R.id.task_total_price);

        // Both numeric fields share the same decimal filter and watcher, so editing either one
        // recomputes the total.
        mTaskArea.setFilters(new InputFilter[]{new TextDecimalFilter()});
        mTaskArea.addTextChangedListener(valuationWatcher);

        mTaskUnitPrice.setFilters(new InputFilter[]{new TextDecimalFilter()});
        mTaskUnitPrice.addTextChangedListener(valuationWatcher);
        mTaskTitle.addTextChangedListener(lengthWatcher);
    }


    private TextWatcher lengthWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Displays the current length against a fixed 20, for example "7/20"; nothing here
            // stops input beyond 20.
            mTaskTitleTips.setText(s.length() + "/" + 20);
        }
    };

    // Recomputes the total price (area * unit price, two decimals) whenever either input changes
    private TextWatcher valuationWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads both fields whichever one changed, since the total needs both values.
            String area = mTaskArea.getText().toString().trim();
            String price = mTaskUnitPrice.getText().toString().trim();

            // When either field is empty the total is left as it was, so clearing one input keeps
            // the last computed total on screen.
            if (!TextUtils.isEmpty(area) && !TextUtils.isEmpty(price)) {
                double areaD = Double.valueOf(area);
                double priceD = Double.valueOf(price);

                // BigDecimal.valueOf builds from the double's decimal string, so 2.5 and 1.27
                // multiply to exactly 3.175 with no binary tail.
                BigDecimal bigDecimal = BigDecimal.valueOf(areaD).multiply(BigDecimal.valueOf(priceD));

                // HALF_UP at two places rounds the example 3.175 to 3.18.
                String bigResult = String.valueOf(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP));

                mTaskTotalPrice.setText(String.valueOf(bigResult));
            }
        }
    };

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
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    @Override
    public void initListeners() {
        // Today's date is captured once, when the listeners are set, and every dialog opens on it
        // rather than on a date picked earlier.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        mTaskEnddate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        Calendar calendar = Calendar.getInstance();
                        // The picker's month is 0-based, like Calendar, so it passes straight
                        // through; month index 2 and day 5 format as "-03-05" in yyyy-MM-dd.
                        calendar.set(year, month, dayOfMonth);
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        mTaskEnddate.setText(TimeUtils.date2String(calendar.getTime(), simpleDateFormat));
                    }
                };
                DatePickerDialog datePickerDialog = new DatePickerDialog(TaskPersonalActivity.this, dateSetListener, year, month, day);
                // Blocks picking any date before the current moment.
                datePickerDialog.getDatePicker().setMinDate(TimeUtils.getNowMills());
                datePickerDialog.show();
            }
        });
    }

    @Override
    public void loadDataForUi() {
        // In create mode the form stays blank.
        if (task != null) {
            loadTask();
        }
    }

    private void loadTask() {
        mTaskTitle.setText(task.getName());
        // The name cannot be changed in edit mode, but it is still read and sent by modifyTask.
        mTaskTitle.setEnabled(false);
        mTaskArea.setText(FormatUtils.format(task.getArea()));
        mTaskCraft.setText(task.getCraft());
        mTaskEnddate.setText(task.getEndDate());
        mTaskUnitPrice.setText(String.valueOf(task.getUnitPrice()));
        // Setting area and unit price above already fires valuationWatcher; writing the stored
        // total last makes the server's value the one shown.
        mTaskTotalPrice.setText(FormatUtils.format(task.getTotalMoney()));
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.task_personal;
    }

    /**
     * Routes to update when a task was passed in, otherwise to create.
     */
    public void doSubmit(View view) {
        if (task != null) {
            modifyTask();
        } else {
            addTask();
        }
    }

    private void addTask() {
        String title = mTaskTitle.getText().toString().trim();
        String area = mTaskArea.getText().toString().trim();
        String craft = mTaskCraft.getText().toString().trim();
        String endDate = mTaskEnddate.getText().toString().trim();
        String unitPrice = mTaskUnitPrice.getText().toString().trim();

        // Checks run as title, area, craft, unit price, then date; the first failure marks its
        // field and stops, so only one error shows at a time.
        if (TextUtils.isEmpty(title)) {
            mTaskTitle.setError("输入有误");
            return;
        }

        if (TextUtils.isEmpty(area)) {
            mTaskArea.setError("输入有误");
            return;
        }

        if (TextUtils.isEmpty(craft)) {
            mTaskCraft.setError("输入有误");
            return;
        }

        if (TextUtils.isEmpty(unitPrice)) {
            mTaskUnitPrice.setError("输入有误");
            return;
        }

        // The date is only set through the picker, so a missing date gets a toast instead of a
        // field error.
        if (TextUtils.isEmpty(endDate)) {
            ToastUtils.showLong("请选择截止日期");
            return;
        }


        Map<String, String> paramsMap = new HashMap<>();
        // Only area and unit price are sent; the displayed total is not part of the request.
        paramsMap.put("projectId", projectId);
        paramsMap.put("name", title);
        paramsMap.put("position", "def");
        paramsMap.put("area", area);
        paramsMap.put("craft", craft);
        paramsMap.put("endDate", endDate);
        paramsMap.put("unitPrice", unitPrice);

        OkHttpManager.startPost(RequestUrl.ProjectService.ADD_TASK, paramsMap, new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在提交");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onError(String err) {
                ToastUtils.showLong(err);
            }

            @Override
            public void onSuccess(OkHttpResult result) {
                // A nonzero code leaves the screen open with the server message, so the user can
                // correct the input and submit again.
                if (result.code == 0) {
                    ToastUtils.showLong("分包任务已创建，请前往“施工中”分配人员");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showLong(result.message);
                }
            }
        });
    }

    private void modifyTask() {
        String title = mTaskTitle.getText().toString().trim();
        String area = mTaskArea.getText().toString().trim();
        String craft = mTaskCraft.getText().toString().trim();
        String endDate = mTaskEnddate.getText().toString().trim();
        String unitPrice = mTaskUnitPrice.getText().toString().trim();

        if (TextUtils.isEmpty(title)) {
            mTaskTitle.setError("输入有误");
            return;
        }

        if (TextUtils.isEmpty(area)) {
            mTaskArea.setError("输入有误");
            return;
        }

        if (TextUtils.isEmpty(craft)) {
            mTaskCraft.setError("输入有误");
            return;
        }

        if (TextUtils.isEmpty(unitPrice)) {
            mTaskUnitPrice.setError("输入有误");
            return;
        }

        if (TextUtils.isEmpty(endDate)) {
            ToastUtils.showLong("请选择截止日期");
            return;
        }

        Map<String, String> paramsMap = new HashMap<>();
        // An update is keyed by the task id and sends no projectId.
        paramsMap.put("id", task.getId());
        paramsMap.put("name", title);
        paramsMap.put("position", "def");
        paramsMap.put("area", area);
        paramsMap.put("craft", craft);
        paramsMap.put("endDate", endDate);
        paramsMap.put("unitPrice", unitPrice);

        OkHttpManager.startPost(RequestUrl.ProjectService.UPDATE_TASK, paramsMap, new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在提交");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onError(String err) {
                ToastUtils.showLong(err);
            }

            @Override
            public void onSuccess(OkHttpResult result) {
                // On success the caller gets RESULT_OK with no data, so it has to refresh on its
                // own.
                if (result.code == 0) {
                    ToastUtils.showLong("修改成功！");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showLong(result.message);
                }
            }
        });
    }
}
