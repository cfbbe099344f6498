/*
 * Lets the user pick one SMS package from a server-supplied list and start payment for it.
 * loadSmsSetMeal fetches the packages, decodes them with Gson, marks the first one checked and
 * fills a two-column grid. mAmount shows the price of the checked package. The checked flag on
 * each SmsSetMeal is the only selection state: onItemClick moves it, getCheckedItem reads it, and
 * doSubmit packs it into a PayData for PayActivity. mAdapter is created in initRecycler, so the
 * load callback and item clicks rely on that having run first.
 */
package com.renromex.tutuba.ui.activity.work.contractor;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.PayData;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.pay.PayActivity;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmsBuyActivity extends BaseActivity implements OnItemClickListener {
    /**
     * Both values come from intent extras in initVariables. They are null when the extra is
     * absent, and they are passed unchanged into the payment parameters.
     */
    private String projectId;
    private String projectType;
    private ActionBar mActionBar;
    /**
     * Shows the checked package's price followed by "元"; it is updated both after loading and on
     * every tap.
     */
    private TextView mAmount;
    private RecyclerView mRecycler;
    private TemplateAdapter mAdapter;

    @Override
    public void initVariables() {
        // getStringExtra returns null rather than throwing when the caller did not set the extra.
        projectId = getIntent().getStringExtra("com.renromex.tutuba.extra.project.id");
        projectType = getIntent().getStringExtra("com.renromex.tutuba.extra.project.type");
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("短信购买");
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    @Override
    public void initViews() {
        super.initViews();
        mAmount = findViewById(R.id.amount);
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.sms_buy_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SmsBuyActivity.this, SmsBuyRecordActivity.class));
            }
        });
    }

    @Override
    public void loadDataForUi() {
        loadSmsSetMeal();
    }

    /**
     * Sends a GET with the fixed deployKey "code03". Only response code 0 updates the grid. Any
     * other code, or a transport error, shows a toast and leaves the current list and amount as
     * they are.
     */
    public void loadSmsSetMeal() {
        Map<String, String> params = new HashMap<>();
        params.put("deployKey", "code03");
        OkHttpManager.startGet(RequestUrl.ProjectService.SMS_SETMEAL, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult response) {
                if (response.code == 0) {
                    // If the body decodes to null or an empty list, nothing is preselected,
                    // getCheckedItem finds nothing and the amount text keeps its previous value.
                    List<SmsSetMeal> smsSetMeals = new Gson().fromJson(response.body, new TypeToken<ArrayList<SmsSetMeal>>() {
                    }.getType());
                    // preselect the first package
                    if (smsSetMeals != null && !smsSetMeals.isEmpty()) {
                        smsSetMeals.get(0).setChecked(true);
                    }
                    mAdapter.setNewData(smsSetMeals);
                    // The amount is read back through the checked flag rather than from index 0,
                    // so it follows the same rule that doSubmit uses.
                    SmsSetMeal checkedItem = getCheckedItem();
                    if (checkedItem != null) {
                        // For example, a package whose values is "50" shows "50元".
                        mAmount.setText(checkedItem.getValues() + "元");
                    }
                } else {
                    ToastUtils.showLong(response.message);
                }

            }

            @Override
            public void onError(String ex) {
                ToastUtils.showLong(ex);
            }
        });
    }

    @Override
    public void initRecycler() {
        mRecycler = this.findViewById(R.id.recycler);

        // Two transparent dividers space the grid: this one between rows, and the next one between
        // the two columns.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_transparent_space));

        DividerItemDecoration dividerItemDecorationV = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        dividerItemDecorationV.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_transparent_space_v));

        // The adapter starts with no data; loadSmsSetMeal supplies the list later through
        // setNewData.
        mAdapter = new TemplateAdapter(R.layout.sms_buy_item, null);
        mAdapter.setOnItemClickListener(this);

        // Two columns, so packages are laid out in pairs per row.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        mRecycler.addItemDecoration(dividerItemDecoration);
        mRecycler.addItemDecoration(dividerItemDecorationV);
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * Builds the payment request from the checked package. projectId is put first and is sent even
     * when it is null, which HashMap allows. With no package checked, only a toast is shown and
     * nothing starts. The package's values must be numeric text: "50" gives a total of 50.0, while
     * non-numeric text makes Double.valueOf throw.
     */
    public void doSubmit(View view) {
        SmsSetMeal smsSetMeal = getCheckedItem();
        Map<String, String> params = new HashMap<>();
        params.put("projectId", projectId);
        if (smsSetMeal != null) {
            params.put("deployId", smsSetMeal.getDeployId());
            params.put("amount", smsSetMeal.getValues());
            params.put("purchaseTyp", projectType);

            PayData payData = new PayData();
            // The whole parameter map travels to PayActivity as one JSON string, together with the
            // pay URL and total.
            payData.setData(new Gson().toJson(params));
            payData.setTotal(Double.valueOf(smsSetMeal.getValues()));
            payData.setUrl(RequestUrl.ProjectService.SMS_SETMEAL_PAY);
            startActivity(new Intent(this, PayActivity.class).putExtra("com.renromex.tutuba.extra.pay.data", payData));
        } else {
            ToastUtils.showLong("请选择套餐");
        }
    }

    /**
     * Returns the first checked package in list order, or null when none is checked or the list is
     * empty.
     */
    private SmsSetMeal getCheckedItem() {
        for (SmsSetMeal smsSetMeal : mAdapter.getData()) {
            if (smsSetMeal.isChecked()) {
                return smsSetMeal;
            }
        }
        return null;
    }

    /**
     * Clears every flag and then toggles the tapped one. Because all flags were just cleared, the
     * toggle always leaves the tapped package checked, so exactly one package is selected
     * afterwards. notifyDataSetChanged redraws every cell so the previous selection loses its
     * highlight.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        for (SmsSetMeal smsSetMeal : ((List<SmsSetMeal>) adapter.getData())) {
            smsSetMeal.setChecked(false);
        }
        SmsSetMeal smsSetMeal = (SmsSetMeal) adapter.getItem(position);
        smsSetMeal.setChecked(!smsSetMeal.isChecked());
        adapter.notifyDataSetChanged();
        mAmount.setText(smsSetMeal.getValues() + "元");
    }

    /**
     * Binds one package per grid cell: its name, its price and its message count.
     */
    private class TemplateAdapter extends BaseQuickAdapter<SmsSetMeal, BaseViewHolder> {

        public TemplateAdapter(int layoutResId, List<SmsSetMeal> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SmsSetMeal item) {
            helper.setText(R.id.title, item.getDeployName());
            helper.setText(R.id.value, item.getValues());
            // getRemake supplies the message count, so "100" shows as "100条短信".
            helper.setText(R.id.remark, item.getRemake() + "条短信");
            // The selected state on the cell's root view carries the checked flag into the view's
            // drawable state, which is how the chosen package is highlighted.
            helper.getView(R.id.item).setSelected(item.isChecked());
        }
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.sms_buy;
    }
}
