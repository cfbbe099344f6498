/*
 * Shows one project's salary summary as a fixed list of eight rows and, for the project's creator,
 * a pie chart drawn in a WebView. The project comes from the intent in initVariables and is read
 * by almost every other method, so it must be present before the views are built. Each onResume
 * fetches the totals again, fills the rows through getItems and redraws the chart through
 * generateChart. Tapping a row opens another screen, chosen by the row's position and, for several
 * rows, by whether the user created the project.
 */
package com.renromex.tutuba.ui.activity.work;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.Item;
import com.renromex.tutuba.model.Project;
import com.renromex.tutuba.model.Role;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.widget.EmptyView;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 项目管理 - 工资管理
 */
public class SalaryActivity extends BaseActivity implements OnItemClickListener {
    /**
     * Project from the intent. Its id, type and creator flag drive the request, the chart's
     * visibility, the row labels and which screens open.
     */
    private Project project;
    private WebView mChartView;
    private RecyclerView mRecycler;
    private SalaryAdapter mAdapter;
    private EmptyView mEmptyView;

    private ActionBar mActionBar;


    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("工资管理");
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
    public void setImmerseStatusBar() {
        // Gives a white status bar with dark icons, and pushes the action bar down by the status
        // bar's height so its content sits below the bar.
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.action_bar));
    }

    @Override
    public void initVariables() {
        project = (Project) getIntent().getSerializableExtra("com.renromex.tutuba.extra.project");
    }

    @Override
    public void initViews() {
        super.initViews();

        mChartView = findViewById(R.id.chart_view);
        // JavaScript must be on, or the javascript: call that generateChart makes after the page
        // loads will not run.
        mChartView.getSettings().setJavaScriptEnabled(true);
        mChartView.getSettings().setAllowFileAccess(true);

        mEmptyView = findViewById(R.id.emptyview);

        if(TextUtils.equals(project.getType(), "1")) {
            findViewById(R.id.chart).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.chart).setVisibility(View.GONE);
        }

        // This runs after the type check, so the creator flag alone decides whether the chart
        // block is shown.
        if(project.isCreator()){
            // 只有老板才会显示图表：【"预算"-"已产生=剩余"】
            findViewById(R.id.chart).setVisibility(View.VISIBLE);
        } else {
            // 如果是单个工人 则不显示图表：【"预算"-"已产生=剩余"】
            findViewById(R.id.chart).setVisibility(View.GONE);
        }
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);
        // Starts with no data; the rows arrive from loadData on each resume.
        mAdapter = new SalaryAdapter(R.layout.salary_item,null);
        mAdapter.setOnItemClickListener(this);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h));
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(itemDecoration);
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * Builds the rows in a fixed order that onItemClick relies on: total, paid, unpaid, pending
     * audit, deductions, advances, transfers, rejections. Adding or moving a row also means
     * changing that switch. Without a Salary, the first six values fall back to "0".
     */
    private List<Item> getItems(Salary salary){
        List<Item> list = new ArrayList<>();
        list.add(new Item("总工资",salary!=null?salary.getTotalAmount():"0",R.drawable.salary_total,0));
        list.add(new Item("已支付",salary!=null?salary.getPaidAmount():"0",R.drawable.salary_paid,0));
        // Creators and workers see the same notPayAmount under different labels, matching the
        // different screens that row 2 opens.
        if(project.isCreator()){
            list.add(new Item("工资支付",salary!=null?salary.getNotPayAmount():"0",R.drawable.salary_unpaid,0));
        } else {
            list.add(new Item("未支付",salary!=null?salary.getNotPayAmount():"0",R.drawable.salary_unpaid,0));
        }
        list.add(new Item("待审核",salary!=null?salary.getAuditingAmount():"0",R.drawable.salary_audit,0));
        list.add(new Item("扣款",salary!=null?salary.getDeductionAmount():"0",R.drawable.salary_reduce,0));
        list.add(new Item("开工预支",salary!=null?salary.getAdvanceAmount():"0",R.drawable.advance,0));
        // Creators see an empty value on the transfer row; everyone else sees the transfer money
        // from the response.
        list.add(new Item("转账明细",project.isCreator()?"":salary.getTransferMoney(),R.drawable.salary_transfer,0));
        list.add(new Item("驳回记录","",R.drawable.salary_reject,0));

        return list;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Item item = (Item) adapter.getItem(position);

        switch (position){
            case 0:
                Intent intent_1;
                // Row 0: creators open the total view with the full project, and workers open the
                // statistics view by id.
                if(project.isCreator()){
                    intent_1 = new Intent(this, SalaryTotalActivity.class);
                    intent_1.putExtra("com.renromex.tutuba.extra.project", project);
                } else {
                    intent_1 = new Intent(this, SalaryStatisticsActivity.class);
                    intent_1.putExtra("com.renromex.tutuba.extra.project.id", project.getId());
                }

                startActivity(intent_1);
                break;
            case 1:
                Intent intent_2 = new Intent(this, SalaryPaidActivity.class);
                intent_2.putExtra("com.renromex.tutuba.extra.project.id",project.getId());
                // The role is MANAGER for creators and WORKER otherwise.
                intent_2.putExtra("com.renromex.tutuba.extra.role", project.isCreator() ? Role.MANAGER.getValue() : Role.WORKER.getValue());
                startActivity(intent_2);
                break;
            case 2:
                Intent intent_3;
                // Row 2: creators open the payment screen, and workers open the reminder screen.
                if(project.isCreator()){
                    intent_3 = new Intent(this, SalaryPayActivity.class);
                    intent_3.putExtra("com.renromex.tutuba.extra.project", project);
                    intent_3.putExtra("com.renromex.tutuba.extra.role", project.isCreator() ? Role.MANAGER.getValue() : Role.WORKER.getValue());
                } else {
                    intent_3 = new Intent(this, SalaryRemindActivity.class);
                    intent_3.putExtra("com.renromex.tutuba.extra.project.id", project.getId());
                }

                startActivity(intent_3);
                break;
            case 3:
                Intent intent_4 = new Intent(this, AuditSalaryActivity.class);
                intent_4.putExtra("com.renromex.tutuba.extra.project", project);
                startActivity(intent_4);
                break;
            case 4:
                Intent intent_5 = new Intent(this, SalaryReduceActivity.class);
                intent_5.putExtra("com.renromex.tutuba.extra.project.id",project.getId());
                intent_5.putExtra("com.renromex.tutuba.extra.project.is.creator",project.isCreator());
                startActivity(intent_5);
                break;
            case 5:
                Intent intent_6;
                // Row 5: creators open the advance screen and workers the advance detail screen,
                // both with only the project id.
                if(project.isCreator()){
                    intent_6 = new Intent(this, SalaryAdvanceActivity.class);
                } else {
                    intent_6 = new Intent(this, SalaryAdvanceDetailActivity.class);
                }
                intent_6.putExtra("com.renromex.tutuba.extra.project.id",project.getId());
                startActivity(intent_6);
                break;
            case 6:
                Intent intent_7 = new Intent(this, TransferDetailActivity.class);
                intent_7.putExtra("com.renromex.tutuba.extra.project.id",project.getId());
                intent_7.putExtra("com.renromex.tutuba.extra.role", project.isCreator() ? Role.MANAGER.getValue() : Role.WORKER.getValue());
                startActivity(intent_7);
                break;
            case 7:
                Intent intent_8 = new Intent(this, SalaryRejectActivity.class);
                intent_8.putExtra("com.renromex.tutuba.extra.project.id",project.getId());
                startActivity(intent_8);
                break;
        }
    }

    @Override
    public void onResume() {
        // Reloading on every resume means totals changed in the screens opened from the list show
        // up on return.
        super.onResume();
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        Map<String, String> args = new HashMap<>();
        args.put("projectId", project.getId());

        OkHttpManager.startGet(RequestUrl.ProjectService.SALARY_TOTAL, args, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if(result.code == 0) {
                    Gson gson = new Gson();
                    // The whole body maps to Salary by field name. A null result shows the empty
                    // view instead of rows.
                    Salary salary = gson.fromJson(result.body, Salary.class);

                    if(salary != null) {
                        generateChart(salary.getBudgetAmount(), salary.getTotalAmount(), salary.getRemainAmount());
                        mAdapter.setNewData(getItems(salary));
                        mEmptyView.hide();
                    } else {
                        mEmptyView.showEmptyView("暂无工资数据");
                    }
                } else {
                    // Non-zero codes and request errors show the message in the empty view and
                    // leave any earlier rows in place.
                    mEmptyView.showEmptyView(result.message);
                }
            }

            @Override
            public void onError(String message) {
                mEmptyView.showEmptyView(message);
            }
        });
    }

    /**
     * 显示图表
     */
    private void generateChart(final String budget, final String totalAmount, final String remainAmount) {
        // Builds a JavaScript array literal of label-and-value pairs with the amounts unquoted.
        // For example, a total of "120" and a remainder of "80" give [['已产生',120],['剩余',80]], and
        // with a budget of "200" the page then runs createChart('200',[...]), the budget being
        // passed quoted.
        final StringBuffer datas = new StringBuffer("[");
        if(TextUtils.equals(project.getType(), "1")) {
            // 显示：已产生、剩余
            datas.append("['已产生',"+totalAmount+"],");
            datas.append("['剩余',"+remainAmount+"]");
        } else {
            datas.append("['已产生',"+totalAmount+"],");
            datas.append("['剩余',"+remainAmount+"]");
        }
        datas.append("]");

        // The client is set before loadUrl so that onPageFinished fires for this load. createChart
        // is called only then, because it can only be called once the chart page has loaded. Each
        // call replaces the client and reloads the page.
        mChartView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mChartView.loadUrl("javascript:createChart('"+budget+"',"+datas+");");
            }
        });

        mChartView.loadUrl("file:///android_asset/hchart/salary_task_pie_chart.html");
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.salary_task;
    }

    private class SalaryAdapter extends BaseQuickAdapter<Item, BaseViewHolder> {
        public SalaryAdapter(int layoutResId, @Nullable List<Item> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Item item) {
            // Binds each row's title, value text and icon drawable.
            helper.setText(R.id.item_title,item.title);
            helper.setText(R.id.item_value,item.value);
            helper.setImageResource(R.id.item_icon,item.icon);
        }
    }
}
