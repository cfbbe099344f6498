/*
 * Shows a project's workers with unpaid wages as a paged list and lets the user pay or withhold
 * money for each worker. Pages are fetched with a shared currentPage counter: a full reload resets
 * it to 1, load-more raises it, and a failed page lowers it again. When the project type is "1",
 * pay and withhold first ask the server whether a matching record already exists, confirm with the
 * user if it does, then post to the enterprise endpoints. Otherwise a payment is handed to
 * PayActivity and a withholding is posted directly. A PayResultEvent with status 0 or a successful
 * submission reloads the list from page 1.
 */
package com.renromex.tutuba.ui.activity.work;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.helmetclient.util.DialogCommon;
import com.renromex.helmetclient.view.dialog.CommonDialogView;
import com.renromex.tutuba.constant.AppConstants;
import com.renromex.tutuba.R;
import com.renromex.tutuba.event.PayResultEvent;
import com.renromex.tutuba.model.PayData;
import com.renromex.tutuba.model.Project;
import com.renromex.tutuba.model.RemitType;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.pay.PayActivity;
import com.renromex.tutuba.ui.filter.TextDecimalFilter;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SalaryPayActivity extends BaseActivity implements OnLoadMoreListener {
    /**工程项目*/
    private Project project;
    /**ActionBar*/
    private ActionBar mActionBar;
    /**RecyclerView*/
    private RecyclerView mRecycler;
    /**BillAdapter*/
    private BillAdapter mAdapter;

    /**
     * One-based page number sent as pageNo; onLoadMore increments it before the request and
     * loadFailed rolls it back, so it always names the last page requested.
     */
    private int currentPage=1;

    /**
     * Optional task id; when non-empty, every submission sends it together with the TASK remit
     * type, otherwise the SPOT remit type is sent.
     */
    private String taskId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no PayResultEvent is delivered to a destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayResultEvent event) {
        // Only status 0 triggers a reload; any other status leaves the list as it is.
        if (event.getStatus()==0){
            currentPage=1;
            loadUnPayList();
        }
    }

    @Override
    public void initVariables() {
        project = (Project) getIntent().getSerializableExtra("com.renromex.tutuba.extra.project");
        taskId = getIntent().getStringExtra("com.renromex.tutuba.extra.task.id");
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initActionBar() {
        mActionBar=findViewById(R.id.action_bar);
        // Creators see the title "工资支付" (salary payment), everyone else sees "未支付" (unpaid).
        if (project.isCreator()){
            mActionBar.setActionBarTitle("工资支付");
        }else{
            mActionBar.setActionBarTitle("未支付");
        }
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);

        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image,
                R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.salary_pay;
    }

    @Override
    public void initRecycler() {
        mRecycler=findViewById(R.id.recycler);

        // Created with no data; rows arrive later through setList or addData in loadResult.
        mAdapter = new BillAdapter(R.layout.salary_pay_item,null);
        //首次加载loading界面
        mAdapter.setEmptyView(R.layout.layout_loading_view);
        // The adapter implements LoadMoreModule, which is what makes getLoadMoreModule available;
        // scrolling to the end calls onLoadMore.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h));

        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(dividerItemDecoration);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void loadDataForUi() {
        // Resets paging so loadResult replaces the whole list instead of appending to it.
        currentPage=1;
        loadUnPayList();
    }

    /**
     * Shared failure path for both a non-zero result code and a network error.
     */
    private void loadFailed(){
        // A failed first page has nothing to roll back, so only later pages decrement the counter
        // and mark load-more as failed, which lets the user retry the same page.
        if (currentPage > 1) {
            currentPage--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
        // Replaces the loading placeholder set in initRecycler so the spinner does not stay up
        // after a failed first load.
        if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
            mAdapter.setEmptyView(R.layout.layout_empty_view);
        }
    }

    private void loadUnPayList(){
        Map<String,String> params=new HashMap<>();
        // Uses the current value of currentPage, so callers must set or increment it before
        // calling.
        params.put("pageNo",String.valueOf(currentPage));
        params.put("pageSize",String.valueOf(AppConstants.SERVER_PAGE_SIZE));
        params.put("projectId",project.getId());

        OkHttpManager.startGet(RequestUrl.ProjectService.SALARY_UNPAY_LIST, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code==0){
                    // The list is taken from the "records" field of the response body and parsed
                    // by Gson into SalaryPay objects.
                    String records = JsonUtils.getString(result.body, "records");
                    Gson gson=new Gson();
                    List<SalaryPay> payList = gson.fromJson(records,
                            new TypeToken<ArrayList<SalaryPay>>() {}.getType());
                    loadResult(payList);
                }else{
                    ToastUtils.showLong(result.message);
                    loadFailed();
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showLong(msg);
                loadFailed();
            }
        });
    }

    /**
     * Called only from a successful loadUnPayList response; the page number decides whether the
     * rows are appended or replace the list.
     */
    public void loadResult(List<SalaryPay> moduleList) {
        //加载更多时追加，首次加载时替换
        if (currentPage > 1) {
            mAdapter.addData(moduleList);
        } else {
            mAdapter.setList(moduleList);
        }
        // A page with fewer than 10 rows is treated as the last page. For example, 7 rows on page
        // 1 give an item count of 7, so loadMoreEnd(true) hides the end footer. With 15 rows on
        // page 1 and 3 rows on page 2, the count is above 10, so the footer stays visible.
        if (moduleList.size() < 10) {
            //所有查询数据加载完毕
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() <= 10);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
        //数据为空，加载空数据占位图
        if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
            mAdapter.setEmptyView(R.layout.layout_empty_view);
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onLoadMore() {
        ++currentPage;
        loadUnPayList();
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.action_bar));
    }

    /**
     * Binds one SalaryPay per row: avatar, worker name, unpaid amount, and the pay and withhold
     * buttons that open the input dialogs.
     */
    private class BillAdapter extends BaseQuickAdapter<SalaryPay, BaseViewHolder> implements LoadMoreModule {
        public BillAdapter(int layoutResId, List<SalaryPay> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, final SalaryPay item) {
            ImageView avatar = viewHolder.getView(R.id.avatar);
            RequestOptions options=new RequestOptions();
            // The image is center-cropped and then given corners rounded by 12 pixels.
            options.transforms(new CenterCrop(),new RoundedCorners(12));

            Glide.with(SalaryPayActivity.this)
                    .load(item.getAvatarUrl()+"?"+System.currentTimeMillis())
                    .apply(options)
                    .into(avatar);
            viewHolder.setText(R.id.worker_name,item.getWorkerName());
            // Shown as "未付：¥" followed by the amount as SalaryPay returns it, with no extra
            // formatting.
            viewHolder.setText(R.id.unpay,"未付："+"¥"+item.getAmount());

            viewHolder.getView(R.id.pay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPayInputDialog(item);
                }
            });
            viewHolder.getView(R.id.withhold).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showWithholdInputDialog(item);
                }
            });
        }
    }

    /**
     * Makes no network call itself. It serializes the request fields to JSON, packs them with the
     * total and the PERSONAL_PAY URL into PayData, and lets PayActivity perform the payment.
     */
    private void personalPay(SalaryPay salaryPayUser,double amount){
        Map<String, String> params=new HashMap<>();
        params.put("projectId",project.getId());
        params.put("workerId",salaryPayUser.getWorkerId());
        params.put("amount",String.valueOf(amount));
        // A non-empty taskId marks this as a task payment; without it the SPOT remit type is used
        // and no taskId key is sent.
        if(!TextUtils.isEmpty(taskId)){
            params.put("taskId",taskId);
            params.put("remitType",RemitType.TASK.getValue());
        }else {
            params.put("remitType",RemitType.SPOT.getValue());
        }

        PayData data=new PayData();
        // The amount is stored twice: as a string inside the JSON and as the numeric total.
        data.setData(new Gson().toJson(params));
        data.setTotal(amount);
        data.setUrl(RequestUrl.ProjectService.PERSONAL_PAY);

        Intent intent =new Intent(this,PayActivity.class);
        intent.putExtra("com.renromex.tutuba.extra.pay.data",data);
        startActivity(intent);

    }

    /**
     * Posts the withholding directly with the reason; a successful response reloads from page 1,
     * while a failure only shows the server message.
     */
    private void personalWithhold(SalaryPay salaryPayUser,double amount,String reason){
        Map<String, String> params=new HashMap<>();
        params.put("projectId",project.getId());
        params.put("workerId",salaryPayUser.getWorkerId());
        params.put("amount",String.valueOf(amount));
        if(!TextUtils.isEmpty(taskId)){
            params.put("taskId",taskId);
            params.put("remitType", RemitType.TASK.getValue());
        }else {
            params.put("remitType", RemitType.SPOT.getValue());
        }
        params.put("reason",reason);

        // The loading callback shows the "正在提交" (submitting) dialog while the request is in flight
        // and dismisses it afterwards.
        OkHttpManager.startPost(RequestUrl.ProjectService.PERSONAL_WITHHOLD, new Gson().toJson(params), new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在提交");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code==0){
                    ToastUtils.showLong("扣款提交成功!");
                    // loadDataForUi resets currentPage to 1, so the refreshed list replaces the
                    // old one.
                    loadDataForUi();
                }else{
                    ToastUtils.showLong(result.message);
                }

            }

            @Override
            public void onError(String msg) {
                ToastUtils.showLong(msg);
            }
        });
    }

    /**
     * The remark argument is the pay dialog's remark text, passed on through hasSamePay's reason
     * parameter and sent under the key "remark".
     */
    private void enterprisePay(SalaryPay salaryPayUser, String amount,String remark){
        Map<String, String> params=new HashMap<>();
        params.put("projectId",project.getId());
        params.put("workerId",salaryPayUser.getWorkerId());
        params.put("amount",amount);
        params.put("remark",remark);
        if(!TextUtils.isEmpty(taskId)){
            params.put("taskId",taskId);
            params.put("remitType", RemitType.TASK.getValue());
        }else {
            params.put("remitType", RemitType.SPOT.getValue());
        }

        OkHttpManager.startPost(RequestUrl.ProjectService.ENTERPRISE_PAY, new Gson().toJson(params), new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在提交");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code==0){
                    // The toast tells the user the payment was submitted and must wait for the
                    // enterprise to pay.
                    ToastUtils.showLong("支付已提交，请等待企业付款");
                    loadDataForUi();
                }else{
                    ToastUtils.showLong(result.message);
                }

            }

            @Override
            public void onError(String msg) {
                ToastUtils.showLong(msg);
            }
        });

    }

    /**
     * Same request shape as enterprisePay, except the text is sent under "reason" and the endpoint
     * is ENTERPRISE_WITHHOLD.
     */
    private void enterpriseWithhold(SalaryPay salaryPayUser, String amount,String reason){
        Map<String, String> params=new HashMap<>();
        params.put("projectId",project.getId());
        params.put("workerId",salaryPayUser.getWorkerId());
        params.put("amount",amount);
        params.put("reason",reason);
        if(!TextUtils.isEmpty(taskId)){
            params.put("taskId",taskId);
            params.put("remitType", RemitType.TASK.getValue());
        }else {
            params.put("remitType", RemitType.SPOT.getValue());
        }

        OkHttpManager.startPost(RequestUrl.ProjectService.ENTERPRISE_WITHHOLD, new Gson().toJson(params), new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在提交");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code==0){
                    // The toast tells the user the deduction was submitted and is awaiting review.
                    ToastUtils.showLong("扣款已提交，请等待审核");
                    loadDataForUi();
                }else{
                    ToastUtils.showLong(result.message);
                }

            }

            @Override
            public void onError(String msg) {
                ToastUtils.showLong(msg);
            }
        });

    }

    /**
     * Holds whichever input dialog was shown last; both dialogs store themselves here, and their
     * cancel and confirm buttons dismiss through it.
     */
    private AlertDialog dialog;

    private void showPayInputDialog(final SalaryPay salaryPayUser){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.salary_pay_input_dialog, null);
        TextView title = inflate.findViewById(R.id.title);
        title.setText("输入支付金额");
        EditText input=inflate.findViewById(R.id.input);
        // Amount input is limited by TextDecimalFilter configured with 2 digits.
        input.setFilters(new InputFilter[]{new TextDecimalFilter().setDigits(2)});
        input.setHint("请输入支付金额");
        input.requestFocus();

        EditText remark=inflate.findViewById(R.id.remark);
        remark.setHint("请输入备注");

        inflate.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog!=null)dialog.dismiss();
            }
        });
        inflate.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amountStr =input.getText().toString().trim();
                // An empty amount is ignored and the dialog stays open, with no message.
                if (TextUtils.isEmpty(amountStr))return;
                // Unlike the withhold dialog, this one is dismissed before the amount is parsed.
                if (dialog!=null)dialog.dismiss();
                // The amount is re-serialized with String.valueOf, so "5" is sent on as "5.0" and
                // "12.50" as "12.5" in the enterprise flow.
                double amount = Double.valueOf(amountStr);
                // 项目类型 "1" 走企业支付流程
                if (TextUtils.equals(project.getType(),"1")){
                    hasSamePay(salaryPayUser,String.valueOf(amount),remark.getText().toString().trim());
                }else{
                    personalPay(salaryPayUser,amount);
                }

            }
        });

        builder.setView(inflate);
        dialog=builder.show();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    /**
     * Requires both an amount and a reason; an empty amount is ignored silently, while an empty
     * reason shows a toast, and in both cases the dialog stays open.
     */
    private void showWithholdInputDialog(SalaryPay salaryPayUser){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.salary_withhold_input_dialog, null);
        TextView title = inflate.findViewById(R.id.title);
        title.setText("输入扣款金额");
        EditText input=inflate.findViewById(R.id.input);
        input.setFilters(new InputFilter[]{new TextDecimalFilter().setDigits(2)});
        input.setHint("请输入扣款金额");
        input.requestFocus();

        inflate.findViewById(R.id.cancel).setOnClickListener(v -> {
            if (dialog != null) dialog.dismiss();
        });

        TextInputLayout textInputLayout = inflate.findViewById(R.id.text_input_layout);
        // The counter shows a maximum of 64, and the LengthFilter below enforces the same limit,
        // so the reason can never go past the counter.
        textInputLayout.setCounterMaxLength(64);

        TextInputEditText reason = inflate.findViewById(R.id.reason);
        reason.setHint("请输入扣款原因");
        reason.setFilters(new InputFilter[]{new InputFilter.LengthFilter(64)});

        inflate.findViewById(R.id.confirm).setOnClickListener(v -> {
            String amountStr =input.getText().toString().trim();
            String reasonStr = reason.getText().toString().trim();
            if (TextUtils.isEmpty(amountStr))return;
            if (TextUtils.isEmpty(reasonStr)){
                ToastUtils.showLong("请输入扣款原因");
                return;
            }
            // Parsed before dismissing, so the dialog closes only after both fields are filled in.
            double amount = Double.valueOf(amountStr);

            if (dialog!=null)dialog.dismiss();
            // 项目类型 "1" 走企业扣款流程
            if (TextUtils.equals(project.getType(),"1")){
                hasSameDeduction(salaryPayUser,String.valueOf(amount),reasonStr);
            }else{
                personalWithhold(salaryPayUser,amount,reasonStr);
            }
        });

        builder.setView(inflate);
        dialog=builder.show();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    /**
     * Asks the server whether a deduction with this amount already exists for the worker in this
     * project; no remit type, task or reason is sent for the check.
     */
    private void hasSameDeduction(SalaryPay salaryPayUser, String amount, String reason) {
        HashMap<String, String> params = new HashMap<>();
        params.put("amount",amount);
        params.put("projectId",project.getId());
        params.put("workerId",salaryPayUser.getWorkerId());
        OkHttpManager.startGet(RequestUrl.ProjectService.HAS_SAME_DEDUCTION, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code==0){
                    // Boolean.parseBoolean returns true only for the text "true" (in any case), so
                    // a null or any other body counts as "no duplicate" and the deduction is
                    // submitted at once.
                    if (Boolean.parseBoolean(result.body)){
                        showSameDialog(salaryPayUser, amount, reason,false);
                    }else {
                        enterpriseWithhold(salaryPayUser, amount, reason);
                    }
                }else {
                    // A non-zero code or an error stops the flow with a short toast; nothing is
                    // submitted.
                    ToastUtils.showShort(result.message);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * Pay counterpart of hasSameDeduction: a duplicate leads to the confirmation dialog, otherwise
     * enterprisePay is called with the remark passed through as reason.
     */
    private void hasSamePay(SalaryPay salaryPayUser, String amount, String reason) {
        HashMap<String, String> params = new HashMap<>();
        params.put("amount",amount);
        params.put("projectId",project.getId());
        params.put("workerId",salaryPayUser.getWorkerId());
        OkHttpManager.startGet(RequestUrl.ProjectService.HAS_SAME_PAY,
                params,
                new OkHttpCallBack() {
                    @Override
                    public void onSuccess(OkHttpResult result) {
                        if (result.code==0){
                            if (Boolean.parseBoolean(result.body)){
                                showSameDialog(salaryPayUser, amount, reason,true);
                            }else {
                                enterprisePay(salaryPayUser, amount, reason);
                            }
                        }else {
                            ToastUtils.showShort(result.message);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.showShort(msg);
                    }
                });
    }

    /**
     * isPay decides both the wording and which enterprise request runs after the user confirms.
     * The message repeats the amount string that was checked, for example "您已支付 5.0元, 是否继续支付？".
     */
    private void showSameDialog(final SalaryPay salaryPayUser, final String amount, final String reason, final boolean isPay) {
        String msg;
        if (isPay) {
            msg = "您已支付 " + amount + "元, 是否继续支付？";
        } else {
            msg = "您已进行扣款 " + amount + "元, 是否继续扣款？";
        }
        DialogCommon.Companion.instance().showCommonDialog(this, msg, new CommonDialogView.MainDialogCallback() {
            @Override
            public void sure() {
                if (isPay) {
                    enterprisePay(salaryPayUser, amount, reason);
                } else {
                    enterpriseWithhold(salaryPayUser, amount, reason);
                }

            }

            @Override
            public void cancel() {

            }

        }, false);
    }


}
