/*
 * Shows a partner's withdrawal history as a paged list grouped under month title rows. onCreate
 * first fetches the month summaries, and only a non-empty list leads to the first, unfiltered page
 * of logs. Each page goes through convertData, which puts a title row before the first entry of
 * each month that has a summary, using mTempDate to remember the last titled month across pages. A
 * year-month picker resets paging and reloads filtered by the chosen month, and load-more asks for
 * the next page under the same filter.
 */
package com.renromex.tutuba.ui.activity.partner;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.ActivityPartnerWithdrawLogBinding;
import com.renromex.tutuba.model.MultiItemBean;
import com.renromex.tutuba.model.PartnerWithdrawLog;
import com.renromex.tutuba.model.PartnerWithdrawModel;
import com.renromex.tutuba.model.PartnerWithdrawMonth;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.widget.MyDividerItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.GsonUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.TimeUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartnerWithdrawLogActivity extends AppCompatActivity implements OnLoadMoreListener {

    /**
     * Rows handed to the adapter: type 1 is a month title, type 2 a withdrawal entry; cleared and
     * rebuilt when page 1 arrives.
     */
    private List<MultiItemBean<PartnerWithdrawModel>> mDatas = new ArrayList<>();
    /**
     * Month summaries from the first request, searched to build title rows.
     */
    private List<PartnerWithdrawMonth> mMonthDatas = new ArrayList<>();
    private PartnerWithdrawLogAdapter mAdapter;

    //当前页码
    private int mPageNo = 1;
    /**
     * Month filter as "yyyy-MM" from the picker; empty means no filter, and onLoadMore reuses it.
     */
    private String mCurDate = "";
    /**
     * Month of the last title row added, so a month running across pages gets only one title.
     */
    private String mTempDate = "";

    private ActivityPartnerWithdrawLogBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_partner_withdraw_log);
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mBinding.titleLay);

        initRecycler();
        initLis();
        getMonthData();
    }

    public void initRecycler() {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        MyDividerItem divider = new MyDividerItem(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h));
        mBinding.recyclerView.addItemDecoration(divider);
        // Starts with no data; rows arrive through setData once the requests return.
        mAdapter = new PartnerWithdrawLogAdapter(null);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mBinding.recyclerView.setAdapter(mAdapter);
    }

    private void initLis() {
        mBinding.backIv.setOnClickListener(v -> finish());
        mBinding.screenTv.setOnClickListener(v -> showDateDialog());
    }

    /**
     * Built on first use and then reused, so the picker keeps its last position.
     */
    private TimePickerView pvTime;

    private void showDateDialog() {
        if (pvTime == null) {
            initTimePicker();
        }
        pvTime.show();
    }

    private void initTimePicker() {
        // Selectable range runs from the start of 2018 to now; the type flags below show only the
        // year and month wheels.
        Date startDate = TimeUtils.string2Date("2018-01-01", new SimpleDateFormat("yyyy-MM-dd"));
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(startDate);
        pvTime = new TimePickerBuilder(this, (date, v) -> {
            // A new filter starts over: page 1, and no month titled yet, so the first entry gets a
            // title row again.
            mTempDate = "";
            mPageNo = 1;
            mCurDate = TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM"));
            getData(mCurDate);
        }).setRangDate(startCalendar, Calendar.getInstance())
                .setDate(Calendar.getInstance())
                .setType(new boolean[]{true, true, false, false, false, false})
                .isDialog(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            // Full-width container pinned to the bottom, so the picker dialog rises from the
            // bottom edge.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    private void getMonthData() {
        String url = RequestUrl.UserService.PARTNER_WITHDRAW_MONTH_LIST;
        OkHttpManager.startGet(url, null, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                // Hides the empty view on any reply; the branches below show it again when there
                // is nothing to list.
                mBinding.emptyView.hide();
                if (okHttpResult.code == 0) {
                    Gson gson = GsonUtils.getGson();
                    mMonthDatas = gson.fromJson(okHttpResult.body, new TypeToken<ArrayList<PartnerWithdrawMonth>>() {
                    }.getType());
                    if (mMonthDatas == null || mMonthDatas.isEmpty()) {
                        mBinding.emptyView.showEmptyView("暂无数据", R.drawable.icon_lease_empty, null);
                    } else {
                        mBinding.emptyView.hide();
                        // First page with no month filter; mPageNo is still 1 here.
                        getData("");
                    }
                } else {
                    // On a non-zero code only a toast is shown and no logs are requested.
                    ToastUtils.showShort(okHttpResult.message);
                }
            }

            @Override
            public void onError(String errorMsg) {
                mBinding.emptyView.hide();
                ToastUtils.showShort(errorMsg);
            }
        });
    }


    //获取数据
    private void getData(String createTime) {
        String url = RequestUrl.UserService.PARTNER_WITHDRAW_LIST;
        Map<String, String> params = new HashMap<>();
        // The createTime key is left out entirely when no month is chosen.
        if (!TextUtils.isEmpty(createTime)) {
            params.put("createTime", createTime);
        }
        params.put("pageNo", String.valueOf(mPageNo));
        // Page size 10 matches the 10 that convertData compares against to detect the last page.
        params.put("pageSize", "10");
        OkHttpManager.startGet(url, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                if (okHttpResult.code == 0) {
                    // The page body wraps the entries in a "records" field, which is parsed as the
                    // log list.
                    String records = JsonUtils.getString(okHttpResult.body, "records");
                    Gson gson = GsonUtils.getGson();
                    List<PartnerWithdrawLog> datas = gson.fromJson(records, new TypeToken<ArrayList<PartnerWithdrawLog>>() {
                    }.getType());
                    convertData(datas);
                } else {
                    ToastUtils.showShort(okHttpResult.message);
                    onLoadFailed();
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showShort(errorMsg);
                onLoadFailed();
            }
        });
    }

    private void onLoadFailed() {
        // A failed page 1 leaves the current list as it is; a later page is stepped back so the
        // next load-more asks for the same page number again.
        if (mPageNo > 1) {
            mPageNo--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    private void convertData(List<PartnerWithdrawLog> datas) {
        // Page 1 replaces what was shown, e.g. after picking a new month.
        if (mPageNo == 1) {
            mDatas.clear();
        }

        String date;
        for (PartnerWithdrawLog data : datas) {
            PartnerWithdrawModel model = new PartnerWithdrawModel();
            model.setContent(data);
            // Reduces the entry's creation date to "yyyy-MM", the same form as the summaries'
            // year-month.
            date = TimeUtils.string2String(data.getCreateDate(), new SimpleDateFormat("yyyy-MM"));
            // a month title row goes before the first entry of each month
            if (!mTempDate.equals(date)) {
                // A title is added only when the month has a summary; if none matches, mTempDate
                // stays as it was and the next entry of that month searches again.
                for (PartnerWithdrawMonth item : mMonthDatas) {
                    if (date.equals(item.getYearMonth())) {
                        mTempDate = date;
                        model.setTitle(item);
                        // The title row shares its model with the entry row after it; the adapter
                        // reads the title from one and the content from the other.
                        mDatas.add(new MultiItemBean<>(model, 1));
                        break;
                    }
                }
            }
            mDatas.add(new MultiItemBean<>(model, 2));
        }

        setData();

        // Fewer than 10 entries means this was the last page. Example: page 1 with 4 entries from
        // one month gives 5 rows, and loadMoreEnd gets true because the adapter holds at most 10
        // items.
        if (datas.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() <= 10);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }


    /**
     * Keeping mDatas apart from the adapter's list means clearing it for a new page 1 does not
     * touch the rows on screen until this call.
     */
    private void setData() {
        // A copy of the backing list is handed over on every page.
        mAdapter.setNewData(new ArrayList<>(mDatas));
        // Empty only when page 1 came back with no entries.
        if (mAdapter.getData().isEmpty()) {
            mBinding.emptyView.showEmptyView("暂无数据", R.drawable.icon_lease_empty, null);
        } else {
            mBinding.emptyView.hide();
        }
    }

    @Override
    public void onLoadMore() {
        // 加载下一页数据
        mPageNo = mPageNo + 1;
        // Next page under the same month filter; mTempDate is kept, so a month continuing from the
        // previous page gets no second title.
        getData(mCurDate);
    }

}
