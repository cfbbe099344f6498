/*
 * Shows one of three pie charts for a project inside a WebView. newInstance stores a project id
 * and a chart type in the fragment arguments, initVariables reads them back, and initViews sets up
 * the WebView. loadData then fetches the chart figures for the project, parses them into
 * SalaryChartInfo and picks a generator by chart type. Each generator builds a JavaScript array
 * literal of label/value pairs and loads a local HTML asset. Once that page has finished loading,
 * it calls createChart in the page with the data.
 */
package com.renromex.tutuba.ui.activity.work.contractor;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.renromex.tutuba.R;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseFragment;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 项目详情图表
 */
public class ChartFragment extends BaseFragment {
    /**
     * Argument keys for the Bundle that newInstance builds and initVariables reads, so both sides
     * must use these same constants.
     */
    private static final String ARG_PROJECT_ID = "com.renromex.tutuba.extra.project.id";
    private static final String ARG_DATA_TYPE = "chart_type";

    private WebView mChartView;
    private String projectId;
    /**
     * Selects the chart: 1 is the budget ring, 2 is package versus spot wages, and 3 is the
     * payment breakdown. Any other value draws nothing in loadData, including the 0 that getInt
     * returns when the argument is absent.
     */
    private int chartType;


    @Override
    public void initVariables() {
        // getArguments is null when the fragment was not built through newInstance. In that case
        // projectId stays null and chartType stays 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            projectId = bundle.getString(ARG_PROJECT_ID);
            chartType = bundle.getInt(ARG_DATA_TYPE);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        mChartView = getView().findViewById(R.id.webview);
        // JavaScript must be on because every chart is drawn by a loadUrl("javascript:...") call.
        mChartView.getSettings().setJavaScriptEnabled(true);
        mChartView.getSettings().setAllowFileAccess(true);
        // Page text is rendered at 80 percent of its normal size.
        mChartView.getSettings().setTextZoom(80);
    }

    /**
     * The values are kept in the arguments Bundle rather than in fields, so Android can restore
     * them when it recreates the fragment.
     */
    public static ChartFragment newInstance(String projectID,int dataType) {
        ChartFragment fragment = new ChartFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PROJECT_ID,projectID);
        args.putInt(ARG_DATA_TYPE,dataType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadDataForUi() {
     loadData();
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.project_info_chart;
    }


    private void loadData() {
        Map<String,String> map = new HashMap<>();
        map.put("projectId",projectId);

        // The request sends only projectId, and all three chart types parse the same response,
        // each generator reading a different subset of its fields. The generators use mChartView,
        // so initViews must already have set it when a response arrives.
        OkHttpManager.startGet(RequestUrl.ProjectService.PROJECT_INFO_CHART_2, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                // A non-zero code shows the server message instead of a chart.
                if(result.code == 0){
                    if(chartType == 3){
                        SalaryChartInfo salaryChartInfo =  new Gson().fromJson(result.body,SalaryChartInfo.class);
                        generateTaskChart(salaryChartInfo);
                    }else if(chartType == 1){
                        SalaryChartInfo salaryChartInfo =  new Gson().fromJson(result.body,SalaryChartInfo.class);
                        generateChartSalary1(salaryChartInfo);
                    }else if(chartType == 2){
                        SalaryChartInfo salaryChartInfo =  new Gson().fromJson(result.body,SalaryChartInfo.class);
                        generateChartSalary2(salaryChartInfo);
                    }
                }else {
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
     * 预算金额   态势
     * @param salaryChartInfo
     */
    private void generateChartSalary1(SalaryChartInfo salaryChartInfo) {

        // For example, totalAmount "1200" and remainAmount "300" give
        // [['已产生任务包(元)',1200],['未产生任务包(元)',300]]. The values are inserted unquoted, so numeric
        // strings become JavaScript numbers and a null field becomes the literal null.
        StringBuffer datas = new StringBuffer("[")
                .append("['已产生任务包(元)',"+salaryChartInfo.totalAmount+"],")
                .append("['未产生任务包(元)',"+salaryChartInfo.remainAmount+"]")
                .append("]");

        // The client is installed before loadUrl, so the createChart call runs only after the
        // asset page has loaded rather than before the page exists. Each generator replaces the
        // previous client, so only the latest chart gets the callback.
        mChartView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
            // budgetAmount is passed quoted, as a JavaScript string, ahead of the data array.
            mChartView.loadUrl("javascript:createChart("
                            +"'"+salaryChartInfo.budgetAmount+"'"
                            +","+String.valueOf(datas)+");");
            }
        });
        mChartView.loadUrl("file:///android_asset/hchart/project_info_pie_ring.html");
    }

    /**
     * 包工工资与点工工资
     * @param salaryChartInfo
     */
    private void generateChartSalary2(SalaryChartInfo salaryChartInfo) {
        // Same format as generateChartSalary1, with taskSalary and spotSalary as the two slice
        // values.
        StringBuffer datas = new StringBuffer("[")
                .append("['包工工资',"+salaryChartInfo.taskSalary+"],")
                .append("['点工工资',"+salaryChartInfo.spotSalary+"]")
                .append("]");

        mChartView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // This chart gets an empty quoted first argument in place of a total.
                mChartView.loadUrl("javascript:createChart("
                        +"''"
                        +","+String.valueOf(datas)+");");
            }
        });
        mChartView.loadUrl("file:///android_asset/hchart/project_info_pie_circle.html");
    }

    @Deprecated
    private void generateTaskChart_Old(List<TaskChartInfo> taskChartInfoList) {
        StringBuffer datas = new StringBuffer("[");

        if(taskChartInfoList != null){
            for (TaskChartInfo chartInfo : taskChartInfoList) {
                datas.append("['"+chartInfo.name+"',"+chartInfo.totalMoney+"],");
            }
        }

        datas.append("]");

        mChartView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                mChartView.loadUrl("javascript:createChart("
                        +"''"
                        +","+String.valueOf(datas)+");");
            }
        });
        mChartView.loadUrl("file:///android_asset/hchart/project_info_pie_circle2.html");

    }

    /**
     * 总金额
     * @param salaryChartInfo
     */
    private void generateTaskChart(SalaryChartInfo salaryChartInfo) {
        // Five slices taken from the payment fields, such as [['已支付',800],['未支付',400],...]. The
        // order built here is the order the page receives.
        StringBuffer datas = new StringBuffer("[")
            .append("['已支付',"+salaryChartInfo.paidAmount+"],")
        .append("['未支付',"+salaryChartInfo.notPayAmount+"],")
        .append("['扣款',"+salaryChartInfo.deductionAmount+"],")
        .append("['预支',"+salaryChartInfo.advanceAmount+"],")
        .append("['待审核',"+salaryChartInfo.auditingAmount+"]")
        .append("]");

        mChartView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // totalAmount is passed as the quoted first argument here, whereas the budget
                // chart uses it as a slice value.
                mChartView.loadUrl("javascript:createChart("
                        +"'"+salaryChartInfo.totalAmount+"'"
                        +","+String.valueOf(datas)+");");
            }
        });
        mChartView.loadUrl("file:///android_asset/hchart/project_total_salary_pie_chart.html");

    }

    /**
     * Gson fills these fields by matching JSON names. Amounts are kept as the strings received,
     * and the generators splice them straight into JavaScript.
     */
    private class SalaryChartInfo{
        public String totalAmount;
        public String remainAmount;
        public String taskSalary;
        public String spotSalary;
        public String paidAmount;
        public String notPayAmount;
        public String deductionAmount;
        public String advanceAmount;
        public String auditingAmount;
        public String budgetAmount;
        public String totalMoney;
    }

    private class TaskChartInfo{
        public String projectId;
        public String area;
        public String name;
        public String totalMoney;
        public String remark;
    }
}
