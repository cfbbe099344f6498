/*
 * Lists shop income records grouped by month, with paging and an optional year-month filter.
 * onCreate binds the layout, adjusts the status bar, sets up the list and listeners, then fetches
 * page 1 without a filter. The filter picker and onLoadMore both call getData with mCurDate.
 * convertData flattens each response into mDatas, inserting a month title row whenever a record's
 * month differs from the last one seen, and setData pushes the whole list into the adapter.
 * mPageNo, mCurDate and mTempDate are shared by the picker callback, paging and conversion, so a
 * new filter resets the page and the month tracker before fetching.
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
import com.renromex.tutuba.databinding.ActivityShopIncomeDetailBinding;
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

public class ShopIncomeDetailActivity extends AppCompatActivity implements OnLoadMoreListener {

    private ActivityShopIncomeDetailBinding mBinding;
    private ShopIncomeDetailAdapter mAdapter;

    /**
     * Page requested next. onLoadMore raises it, onPageFailed lowers it, and a new filter resets
     * it to 1.
     */
    private int mPageNo = 1;
    private TimePickerView mTimePickerView;
    /**
     * Chosen filter month in yyyy-MM form. Empty means no filter, so no time parameter is sent.
     */
    private String mCurDate = "";
    /**
     * Month of the last record converted. It is carried across pages, so a page that continues the
     * same month adds no second title row.
     */
    private String mTempDate = "";

    /**
     * The whole flattened list across all loaded pages. It is cleared on page 1 and handed to the
     * adapter in full each time.
     */
    private List<MultiItemBean<ShopIncomeDetailModel>> mDatas = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_shop_income_detail);
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mBinding.titleLay);

        initRecycler();
        initListener();
        getData("");
    }

    private void initRecycler(){
        mBinding.rvShopIncomeDetail.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ShopIncomeDetailAdapter(null);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mBinding.rvShopIncomeDetail.setAdapter(mAdapter);
    }

    private void initListener(){
        mBinding.ivBack.setOnClickListener(v -> finish());

        mBinding.tvFilter.setOnClickListener(v -> showDateDialog());
    }

    private void showDateDialog(){
        // The picker is built on the first tap and reused afterwards.
        if (mTimePickerView == null) {
            initTimePicker();
        }
        mTimePickerView.show();
    }

    private void initTimePicker(){
        // The picker's range starts at this parsed date and ends at the current time. Its type
        // array keeps only the year and month wheels.
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
        Date startDate = TimeUtils.string2Date("2018-01-01", sdf);
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(startDate);
        // On a pick, the month tracker and page number are reset, so the filtered list starts
        // fresh with its own title rows.
        mTimePickerView = new TimePickerBuilder(this, (date, v) -> {
            mTempDate = "";
            mPageNo = 1;
            mCurDate = TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM"));
            getData(mCurDate);
        }).setRangDate(startCalendar, Calendar.getInstance())
                .setDate(Calendar.getInstance())
                .setType(new boolean[]{true, true, false, false, false, false})
                .isDialog(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2f)
                .isAlphaGradient(true)
                .build();

        // In dialog mode, the picker's container is stretched to full width at the bottom of the
        // screen. The window slides in with a dim of 0.3.
        Dialog mDialog = mTimePickerView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            mTimePickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    private void getData(String date){
        Map<String, String> params = new HashMap<>();
        // An empty date means the unfiltered list, so time is sent only for a chosen month.
        if (!TextUtils.isEmpty(date)){
            params.put("time", date);
        }
        params.put("pageNo", String.valueOf(mPageNo));
        // The page size is fixed at 10, matching the short-page check in convertData.
        params.put("pageSize", "10");
        OkHttpManager.startGet(RequestUrl.DeviceService.GET_SHOP_INCOME_DETAIL, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                // The binding's emptyView is hidden on every response, success or error, before
                // the result is handled.
                mBinding.emptyView.hide();
                if (result.code == 0) {
                    String data = JsonUtils.getString(result.body, "records");
                    List<ShopIncomeDetail> shopIncomeDetails = GsonUtils.getGson().fromJson(data, new TypeToken<ArrayList<ShopIncomeDetail>>() {
                    }.getType());
                    convertData(shopIncomeDetails);
                } else {
                    ToastUtils.showShort(result.message);
                    onPageFailed();
                }
            }

            @Override
            public void onError(String error) {
                mBinding.emptyView.hide();
                ToastUtils.showShort(error);
                onPageFailed();
            }
        });
    }

    /**
     * 加载到的数据，分类型
     */
    private void convertData(List<ShopIncomeDetail> list){
        // Page 1, whether the first load or the first load after a new filter, starts from an
        // empty list. Later pages append.
        if (mPageNo == 1){
            mDatas.clear();
        }

        for (ShopIncomeDetail shopIncomeDetail : list) {
            ShopIncomeDetailModel model = new ShopIncomeDetailModel();
            model.setShopIncomeDetail(shopIncomeDetail);
            String time = TimeUtils.string2String(shopIncomeDetail.getCreateTime(), new SimpleDateFormat("yyyy-MM"));
            // For example, records in months A, A and B yield: title A, content, content, title B,
            // content. A title row and the first content row of its month share one model, whose
            // time only the title row reads.
            if (!mTempDate.equals(time)) {
                mTempDate = time;
                model.setTime(time);
                mDatas.add(new MultiItemBean<>(model, ShopIncomeDetailAdapter.TYPE_TITLE));
            }
            mDatas.add(new MultiItemBean<>(model, ShopIncomeDetailAdapter.TYPE_CONTENT));
        }

        setData();

        // Fewer than 10 records marks the last page. Passing false to loadMoreEnd keeps the end
        // footer visible.
        if (list.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    private void setData(){
        mAdapter.setList(mDatas);
        // The empty view is shown only when no record has been loaded across all pages.
        if (mAdapter.getData().isEmpty()){
            mBinding.emptyView.showEmptyView("暂无数据", R.drawable.icon_lease_empty, null);
        }
    }

    private void onPageFailed() {
        // A failure on page 1 leaves the page number alone. A later page is stepped back so the
        // next load-more retries it; for example, a failed page 2 sets mPageNo to 1.
        if (mPageNo > 1) {
            mPageNo -= 1;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void onLoadMore() {
        // Reuses mCurDate so paging stays within the current filter.
        mPageNo += 1;
        getData(mCurDate);
    }
}
