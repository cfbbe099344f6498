/*
 * Shows a paged list of workers' salary advances for one project and lets the user submit a new
 * advance for a worker. The project id from the launching intent goes with every list request and
 * every new advance, and is passed on to the detail screen. loadDetails fetches a page and hands
 * the parsed records to loadResult. onLoadMore advances currentPage first, and the failure
 * branches step it back. A successful submission from the amount dialog resets currentPage to 1
 * and reloads, so the first page replaces the adapter's data instead of being appended.
 */
package com.renromex.tutuba.ui.activity.work;

import android.content.Intent;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.constant.AppConstants;
import com.renromex.tutuba.R;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.filter.TextDecimalFilter;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开工预支
 */
public class SalaryAdvanceActivity extends BaseActivity implements OnLoadMoreListener {

    private ActionBar mActionBar;
    private RecyclerView mRecycler;
    private AdvanceAdapter mAdapter;
    /**
     * Read once in initVariables and reused by list requests, advance submissions and the intent
     * for the detail screen.
     */
    private String projectId;
    /**
     * 1-based number of the last requested page; loadResult uses it to choose between replacing
     * the rows (page 1) and appending them (later pages).
     */
    private int currentPage = 1;

    @Override
    public void initVariables() {
        projectId = getIntent().getStringExtra("com.renromex.tutuba.extra.project.id");
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("开工预支");
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);

        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }));
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.salary_advance;
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);
        // The adapter starts with no data, so the loading layout set as the empty view shows until
        // the first response arrives.
        mAdapter = new AdvanceAdapter(R.layout.salary_advance_item, null);
        mAdapter.setEmptyView(R.layout.layout_loading_view);
        // Registering this activity makes the load-more module call onLoadMore to fetch the next
        // page when the list reaches its footer.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);

        DividerItemDecoration verticalItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        verticalItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h));
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(verticalItemDecoration);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        // Offsets the action bar by the status bar height so the status bar does not cover it.
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.action_bar));
    }

    @Override
    public void loadDataForUi() {
        loadDetails();
    }

    private void loadDetails() {
        Map<String, String> params = new HashMap<>();
        // pageNo carries currentPage as onLoadMore has already advanced it, or as reset to 1 after
        // an advance is submitted.
        params.put("pageNo", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));
        params.put("projectId", projectId);

        OkHttpManager.startGet(RequestUrl.ProjectService.ADVANCE_LIST, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                // On a non-zero code or an error, a toast is shown; a failed load-more also marks
                // the footer as failed and restores the page number.
                if (result.code == 0) {
                    // Only the records array of the response body is parsed into SalaryAdvance
                    // items; the anonymous TypeToken subclass keeps the generic element type for
                    // Gson.
                    String records = JsonUtils.getString(result.body, "records");
                    List<SalaryAdvance> salaryAdvances = new Gson().fromJson(records, new TypeToken<ArrayList<SalaryAdvance>>() {
                    }.getType());
                    loadResult(salaryAdvances);
                } else {
                    ToastUtils.showLong(result.message);
                    if (currentPage > 1) {
                        currentPage--;
                        mAdapter.getLoadMoreModule().loadMoreFail();
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtils.showLong(errorMessage);
                if (currentPage > 1) {
                    currentPage--;
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
    }

    /**
     * Merges a fetched page into the adapter, then updates the load-more footer and the empty
     * view.
     */
    public void loadResult(List<SalaryAdvance> salaryAdvances) {
        // Page 1 replaces all rows, both on the initial load and on the reload after a submission;
        // later pages append.
        if (currentPage > 1) {
            mAdapter.addData(salaryAdvances);
        } else {
            mAdapter.setNewData(salaryAdvances);
        }

        // A page with fewer than 10 records is taken as the last one. loadMoreEnd's argument hides
        // the end footer when getItemCount() is 10 or less. For example, a single page of 4 rows
        // ends with no footer, while 10 + 3 rows gives 13 and keeps the end footer visible.
        if (salaryAdvances.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() > 10 ? false : true);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }

        // Swaps the loading placeholder for the empty layout once a response shows that there are
        // no rows at all.
        if (mAdapter.getData().isEmpty()) {
            mAdapter.setEmptyView(R.layout.layout_empty_view);
        }
    }

    /**
     * Binds one worker's row: avatar, name, accumulated amount, a detail link, and an advance
     * button whose state follows isEnableAdvance().
     */
    private class AdvanceAdapter extends BaseQuickAdapter<SalaryAdvance, BaseViewHolder> implements LoadMoreModule {
        public AdvanceAdapter(int layoutResId, List<SalaryAdvance> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, SalaryAdvance item) {
            ImageView imageView = holder.getView(R.id.avatar);
            RequestOptions options = new RequestOptions();
            options.transforms(new CenterCrop(), new RoundedCorners(12));
            // The timestamp query string makes every bind request a different URL, so Glide does
            // not serve a cached copy of this avatar.
            Glide.with(getContext()).load(item.getAvatarUrl() + "?" + System.currentTimeMillis()).apply(options).into(imageView);
            holder.setText(R.id.name, item.getWorkerName());
            // Renders the accumulated amount; for example, an amount of 500 shows as 累计500元.
            holder.setText(R.id.amount, "累计" + item.getAdvanceAmount() + "元");
            holder.getView(R.id.check_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same extra keys that SalaryAdvanceDetailActivity reads in its
                    // initVariables, and passes along this screen's projectId.
                    Intent intent = new Intent(getContext(), SalaryAdvanceDetailActivity.class);
                    intent.putExtra("com.renromex.tutuba.extra.user.avatar", item.getAvatarUrl());
                    intent.putExtra("com.renromex.tutuba.extra.user.name", item.getWorkerName());
                    intent.putExtra("com.renromex.tutuba.extra.project.id", projectId);
                    intent.putExtra("com.renromex.tutuba.extra.user.id", item.getWorkerId());
                    startActivity(intent);
                }
            });

            // A disabled view does not deliver clicks, so the listener set below fires only on
            // rows where advances are enabled. The background and text colour follow the same
            // flag.
            holder.setEnabled(R.id.advance, item.isEnableAdvance());
            holder.setBackgroundResource(R.id.advance, item.isEnableAdvance() ? R.drawable.rc_blue : R.drawable.rc_disable_background);
            holder.setTextColor(R.id.advance, ColorUtils.getColor(item.isEnableAdvance() ? R.color.white : R.color.colorTextGray));
            holder.getView(R.id.advance).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPayInputDialog(item);
                }
            });
        }
    }

    /**
     * Shows a custom dialog for the advance amount and a remark; confirming with a non-empty
     * amount dismisses the dialog and submits through addAdvance.
     */
    private void showPayInputDialog(SalaryAdvance item) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.salary_pay_input_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        AlertDialog dialog = builder.show();
        TextView title = dialogView.findViewById(R.id.title);
        title.setText("输入预支金额");
        EditText editText = dialogView.findViewById(R.id.input);
        editText.setFilters(new InputFilter[]{new TextDecimalFilter().setDigits(2)});
        editText.setHint("请输入预支金额");
        editText.requestFocus();

        EditText remark = dialogView.findViewById(R.id.remark);
        remark.setHint("请输入备注");

        dialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        dialogView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputText = editText.getText().toString().trim();
                // An empty amount keeps the dialog open and sends nothing. The remark may be empty
                // and is still sent.
                if (TextUtils.isEmpty(inputText)) {
                    return;
                }

                if (dialog != null) {
                    dialog.dismiss();
                }

                addAdvance(inputText, item, remark.getText().toString().trim());
            }
        });
        // The window exists once show() has run; the transparent background lets the inflated
        // layout define the dialog's visible shape.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    /**
     * Posts a new advance for the row's worker in this project, with the amount as the trimmed
     * string that was typed.
     */
    private void addAdvance(String inputText, SalaryAdvance item, String remark) {
        Map<String, String> params = new HashMap<>();
        params.put("amount", inputText);
        params.put("workerId", item.getWorkerId());
        params.put("projectId", projectId);
        params.put("remark", remark);

        OkHttpManager.startPost(RequestUrl.ProjectService.ADVANCE_ADD, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    ToastUtils.showLong("预支申请提交成功,等待财务审核中");
                    // reload the list from the first page
                    currentPage = 1;
                    loadDataForUi();
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtils.showLong(errorMessage);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // The page number is advanced before the request; the failure branches in loadDetails
        // decrement it again, so a retry asks for the same page.
        currentPage++;
        loadDetails();
    }
}
