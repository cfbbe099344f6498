/*
 * Shows one worker's daily clock-in wages as marks on a month calendar, together with a name and
 * portrait. If the intent carries a worker id, the passed name and avatar are shown and
 * CLOCKIN_DETAILS is queried for that worker in the project. Without one, the current user's
 * profile comes from USER and the project's records from WORKER_SPOTS. Both paths parse a list of
 * Clock records and hand it to loadClockinDetails, which turns each record into a marked day whose
 * text is the wage. The month label follows the calendar through onMonthChange, and onDestroy
 * cancels pending requests.
 */
package com.renromex.tutuba.ui.activity.work;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renromex.helmetclient.view.calendarview.Calendar;
import com.renromex.helmetclient.view.calendarview.CalendarView;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.Clock;
import com.renromex.tutuba.model.User;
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

public class SpotDetailActivity extends BaseActivity implements CalendarView.OnMonthChangeListener {

    private ActionBar mActionBar;
    private ImageView mPortrait;
    private TextView mName;
    private CalendarView mCalendarView;
    private TextView mCurrentMonth;

    /**
     * All four values come from intent extras and may be null; a missing or empty workerId
     * switches the screen to the current-user path.
     */
    private String workerId;
    private String workerName;
    private String workerPortrait;
    private String projectId;

    @Override
    public int loadResourceIdForUi() {
        return R.layout.spot_detail;
    }

    @Override
    public void initVariables() {
        workerId = getIntent().getStringExtra("com.renromex.tutuba.extra.user.id");
        workerName = getIntent().getStringExtra("com.renromex.tutuba.extra.user.name");
        workerPortrait = getIntent().getStringExtra("com.renromex.tutuba.extra.user.avatar");
        projectId = getIntent().getStringExtra("com.renromex.tutuba.extra.project.id");
    }

    @Override
    public void initViews() {
        super.initViews();
        mPortrait = findViewById(R.id.worker_portrait);
        mName = findViewById(R.id.worker_name);
        mCalendarView = findViewById(R.id.calendar_view);
        mCurrentMonth = findViewById(R.id.current_month);
        // Sets the label before any month change; after that, onMonthChange keeps it in the same
        // year年month月 form.
        mCurrentMonth.setText(mCalendarView.getCurYear() + "年" + mCalendarView.getCurMonth() + "月");
        mCalendarView.setOnMonthChangeListener(this);
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("点工明细");
        mActionBar.setActionBarTitleColor(R.color.white);
        mActionBar.setActionBarBackgroundResource(R.color.transparent);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_white_selector, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }));
    }

    @Override
    public void onMonthChange(int year, int month) {
        mCurrentMonth.setText(year + "年" + month + "月");
    }

    @Override
    public void loadDataForUi() {
        // With a worker id, the header uses the name and avatar already passed in and no profile
        // request is made; otherwise loadUserInfo fills the header asynchronously.
        if (!TextUtils.isEmpty(workerId)) {
            mName.setText(workerName);

            RequestOptions requestOptions = new RequestOptions();
            // Crops the image to fill the view, then clips it to a circle; unlike in loadUser,
            // this URL gets no timestamp suffix.
            requestOptions.transforms(new CenterCrop(), new CircleCrop());
            Glide.with(this).load(workerPortrait).apply(requestOptions).into(mPortrait);
        } else {
            loadUserInfo();
        }

        // Runs on both paths and does not wait for the profile request.
        loadClockins();
    }

    private void loadClockins() {

        // Uses the same test as loadDataForUi: a worker id selects that worker's details,
        // otherwise the project-wide WORKER_SPOTS list is requested without a workerId parameter.
        if (!TextUtils.isEmpty(workerId)) {
            Map<String, String> params = new HashMap<>();
            params.put("projectId", projectId);
            params.put("workerId", workerId);

            OkHttpManager.startGet(RequestUrl.ProjectService.CLOCKIN_DETAILS, params, new OkHttpCallBack() {
                @Override
                public void onSuccess(OkHttpResult result) {
                    try {
                        // Code 0 means the whole body is a JSON array of Clock records; any other
                        // code only shows the server message and leaves the calendar as it is.
                        if (result.code == 0) {
                            List<Clock> clocks = new Gson().fromJson(result.body, new TypeToken<ArrayList<Clock>>() {
                            }.getType());
                            loadClockinDetails(clocks);
                        } else {
                            ToastUtils.showLong(result.message);
                        }
                    } catch (JsonSyntaxException e) {
                        // Malformed JSON is handed to the base activity's handleException rather
                        // than thrown out of the callback.
                        handleException(e);
                    }
                }

                @Override
                public void onError(String error) {
                    // A transport error only shows a toast, and nothing retries the request.
                    ToastUtils.showLong(error);
                }
            });
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("projectId", projectId);
            OkHttpManager.startGet(RequestUrl.ProjectService.WORKER_SPOTS, params, new OkHttpCallBack() {
                @Override
                public void onSuccess(OkHttpResult result) {
                    try {
                        if (result.code == 0) {
                            List<Clock> clocks = new Gson().fromJson(result.body, new TypeToken<ArrayList<Clock>>() {
                            }.getType());
                            loadClockinDetails(clocks);
                        } else {
                            ToastUtils.showLong(result.message);
                        }
                    } catch (JsonSyntaxException e) {
                        handleException(e);
                    }
                }

                @Override
                public void onError(String error) {
                    ToastUtils.showLong(error);
                }
            });
        }
    }

    @Override
    public void setImmerseStatusBar() {
        // Makes the status bar transparent and pushes the action bar down by the status bar
        // height, so its title and back icon sit below the status bar.
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    private void loadUserInfo() {
        // Asks for the current user's profile with no parameters; this runs only when no worker id
        // was passed in.
        OkHttpManager.startGet(RequestUrl.UserService.USER, new HashMap<>(), new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    if (result.code == 0) {
                        User user = new Gson().fromJson(result.body, User.class);
                        loadUser(user);
                    } else {
                        ToastUtils.showLong(result.message);
                    }
                } catch (JsonSyntaxException e) {
                    handleException(e);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
            }
        });
    }

    public void loadUser(User data) {
        if (data != null) {
            // The timestamp query gives each load a distinct URL, so Glide does not reuse a cached
            // portrait; a null user leaves the header unchanged.
            String avatarUrl = data.getAvatarUrl() + "?" + System.currentTimeMillis();
            Glide.with(this).load(avatarUrl).apply(RequestOptions.circleCropTransform()).into(mPortrait);
            mName.setText(data.getNickName());
        }
    }

    private void loadClockinDetails(List<Clock> data) {
        // A null list changes nothing, while an empty list hands an empty map to the calendar.
        if (data != null) {
            Map<String, Calendar> map = new HashMap<>();
            for (Clock clock : data) {
                // clockDate is parsed with the yyyy-MM-dd pattern, so the server's dates must use
                // that form.
                Date clockDate = TimeUtils.string2Date(clock.getClockDate(), new SimpleDateFormat("yyyy-MM-dd"));
                java.util.Calendar calendar = java.util.Calendar.getInstance();
                calendar.setTime(clockDate);
                int year = calendar.get(java.util.Calendar.YEAR);
                // java.util.Calendar counts months from 0, so 1 is added; for example, index 2
                // becomes month 3 for the view's Calendar.
                int month = calendar.get(java.util.Calendar.MONTH) + 1;
                int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
                // The day's text is the wage with a plus sign; for example, an actual day wage of
                // 150 shows as +150.
                String money = "+" + clock.getActualDayWage();
                // Two Calendar objects are built from the same arguments: one gives the key string
                // and the other is stored as the value. When two records produce equal key
                // strings, the HashMap keeps only the later one.
                map.put(getSchemeCalendar(year, month, day, Color.parseColor("#e74a45"), money).toString(),
                        getSchemeCalendar(year, month, day, Color.parseColor("#e74a45"), money));
            }
            // Hands every marked day to the calendar view in a single call.
            mCalendarView.setSchemeDate(map);
        }
    }

    /**
     * Builds a calendar-view Calendar for one day, carrying a mark color and a mark text.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests for all three URLs this screen may call, before the base class
        // tears the activity down.
        OkHttpManager.cancel(RequestUrl.ProjectService.WORKER_SPOTS, RequestUrl.ProjectService.CLOCKIN_DETAILS, RequestUrl.UserService.USER);
        super.onDestroy();
    }
}
