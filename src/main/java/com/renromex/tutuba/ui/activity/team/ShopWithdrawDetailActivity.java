/*
 * Shows a paged withdrawal history that can be filtered by month. onCreate wires up the list and
 * the back and filter buttons, then loads page 1 with no month. Picking a month in the bottom time
 * picker resets paging and reloads, and scrolling to the end asks for the next page with the same
 * month. convertData turns each response into header and detail rows held in mDatas, and the whole
 * list is handed to the adapter. mPageNo, mCurDate and mTempDate are shared by these steps, so a
 * failed page rolls mPageNo back and mTempDate is cleared whenever the list restarts.
 */
package com.renromex.tutuba.ui.activity.team;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.ActivityShopWithdrawDetailBinding;
import com.renromex.tutuba.model.MultiItemBean;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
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

/**
 * 提现明细
 */
public class ShopWithdrawDetailActivity extends AppCompatActivity implements OnLoadMoreListener {
    private ActivityShopWithdrawDetailBinding mBinding;

    private ShopWithdrawDetailAdapter mAdapter;

    /**
     * 1-based page number sent as pageNo. onLoadMore raises it before requesting and onLoadFailed
     * lowers it again, so after a failed page 3 the next scroll asks for page 3 again.
     */
    private int mPageNo = 1;

    private TimePickerView mTimePickerView;

    /**
     * Month filter as yyyy-MM, empty until a month is picked. While it is empty, getData leaves
     * out the time parameter, so no month filter is sent.
     */
    private String mCurDate = "";
    /**
     * Month of the last row added to mDatas. It carries over between pages, so a month that spans
     * two pages gets only one header. It is cleared when a new month is picked, so the first row
     * of the fresh list gets a header again.
     */
    private String mTempDate = "";

    /**
     * All rows across every loaded page. After each load the adapter is given this whole list, not
     * just the new rows.
     */
    private List<MultiItemBean<ShopWithdrawDetailModel>> mDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_shop_withdraw_detail);
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mBinding.titleLay);
        initRecycler();
        initListener();
        getData("");
    }

    private void initRecycler() {
        mBinding.rvShopWithdrawDetail.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ShopWithdrawDetailAdapter(null);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mBinding.rvShopWithdrawDetail.setAdapter(mAdapter);
    }

    private void initListener() {
        //返回
        mBinding.ivBack.setOnClickListener(v -> finish());
        //选择日期
        mBinding.tvFilter.setOnClickListener(v -> showDateDialog());
    }

    /**
     * 显示日期选择弹窗
     */
    private void showDateDialog() {
        // The picker is built on the first tap and reused afterwards.
        if (mTimePickerView == null) {
            initTimePicker();
        }
        mTimePickerView.show();
    }

    /**
     * 初始化时间选择器
     */
    private void initTimePicker() {
        //时间选择器Dialog
        String development_date = "2018-01-01"; //起始日期
        // Earliest selectable month. The latest is the current time, so future months cannot be
        // picked.
        Date start_date = TimeUtils.string2Date(development_date, new SimpleDateFormat("yyyy-MM-dd"));
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.setTime(start_date);
        // The boolean array enables only the year and month wheels, and the chosen date is kept as
        // yyyy-MM.
        mTimePickerView = new TimePickerBuilder(this, (date, v) -> {
            // Picking a month restarts the list. Clearing mTempDate and returning to page 1 makes
            // convertData clear mDatas and put a header before the first row.
            mTempDate = "";
            mPageNo = 1;
            mCurDate = TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM"));
            getData(mCurDate);
        }).setRangDate(minCalendar, Calendar.getInstance())
                .setDate(Calendar.getInstance())
                .setType(new boolean[]{true, true, false, false, false, false})
                .isDialog(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)//选中透明度渐变
                .build();

        Dialog mDialog = mTimePickerView.getDialog();
        if (mDialog != null) {
            // Stretches the picker across the full width at the bottom of the dialog, with no side
            // margins.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            mTimePickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * 获取数据
     */
    private void getData(String month) {
        //请求数据
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(month)) {
            params.put("time", month);
        }
        params.put("pageNo", String.valueOf(mPageNo));
        // A page size of 10 matches the size check in convertData that decides whether more pages
        // exist.
        params.put("pageSize", "10");
        OkHttpManager.startGet(RequestUrl.DeviceService.GET_SHOP_WITHDRAW_DETAIL, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                // The loading/empty view is hidden on every outcome; setData shows it again only
                // if the list ends up empty.
                mBinding.emptyView.hide();
                if (result.code == 0) {
                    // The rows sit under the records key of the response body.
                    String allData = JsonUtils.getString(result.body, "records");
                    List<ShopWithdrawDetail> lists = GsonUtils.getGson().fromJson(allData,
                            new TypeToken<ArrayList<ShopWithdrawDetail>>() {
                            }.getType());
                    convertData(lists);
                } else {
                    ToastUtils.showShort(result.message);
                    onLoadFailed();
                }
            }

            @Override
            public void onError(String error) {
                mBinding.emptyView.hide();
                ToastUtils.showShort(error);
                onLoadFailed();
            }
        });
    }

    /**
     * 转化集合数据
     */
    private void convertData(List<ShopWithdrawDetail> detailList) {
        // Page 1 replaces the list; later pages append after the rows already shown.
        if (mPageNo == 1) {
            mDatas.clear();
        }
        // A header row (type 1) goes before any record whose yyyy-MM month differs from the
        // previous record's. For example, records from months A, A, B give header A, record,
        // record, header B, record: five rows. A header and its detail row share one model object,
        // and only the header carries the time.
        for (ShopWithdrawDetail entity : detailList) {
            ShopWithdrawDetailModel shopWithdrawDetailModel = new ShopWithdrawDetailModel();
            shopWithdrawDetailModel.setShopWithdrawDetail(entity);
            String time = TimeUtils.string2String(entity.getCreateTime(), new SimpleDateFormat("yyyy-MM"));
            if (!mTempDate.equals(time)) {
                mTempDate = time;
                shopWithdrawDetailModel.setTime(mTempDate);
                mDatas.add(new MultiItemBean<>(shopWithdrawDetailModel, 1));
            }
            mDatas.add(new MultiItemBean<>(shopWithdrawDetailModel, 2));
        }
        setData();

        // A page with fewer than 10 records is taken as the last one, and loadMoreEnd(false) keeps
        // the end footer visible. A full page lets the next scroll trigger onLoadMore.
        if (detailList.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * 设置数据
     */
    private void setData() {
        mAdapter.setList(mDatas);
        // The check runs on the adapter's data after setList, so the placeholder appears only when
        // no rows exist at all.
        if (mAdapter.getData().isEmpty()) {
            mBinding.emptyView.showEmptyView("暂无数据", R.drawable.icon_lease_empty, null);
        }
    }

    private void onLoadFailed() {
        // A failed first page changes nothing. A failed later page undoes the increment from
        // onLoadMore and switches the footer to its failed state.
        if (mPageNo > 1) {
            mPageNo--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void onLoadMore() {
        // Reuses mCurDate so later pages keep the same month filter.
        mPageNo++;
        getData(mCurDate);
    }
}
