/*
 * Lists the project entries returned by the invites endpoint and lets the worker agree to or
 * refuse each one that is still undecided. loadDataForUi sends a GET with no parameters, parses
 * the whole body as a list of RecruitMe, and hands it to loadRecruitMeResult; pulling to refresh
 * runs the same load, and both callbacks stop the spinner. A row's refuse and agree buttons call
 * reject or pass. These POST the decision for that project id and, on success, write the new
 * status into the same item and redraw the list. pass also turns three server codes into confirm
 * dialogs that open another screen, and tapping a row opens the project detail.
 */
package com.renromex.tutuba.ui.activity.work.worker;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.AuditStatus;
import com.renromex.tutuba.model.RecruitMe;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.project.ProjectDetailActivity;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.more.user.UserIdCardActivity;
import com.renromex.tutuba.ui.activity.more.user.UserSkillActivity;
import com.renromex.tutuba.ui.activity.more.wallet.bankcard.BankCardAddActivity;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.TimeUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkerRecruitActivity extends BaseActivity implements OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set in initActionBar and used again in setImmerseStatusBar, so that method needs
     * initActionBar to have run first.
     */
    private ActionBar mActionBar;
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecycler;
    private RecruitMeAdapter mAdapter;

    @Override
    public int loadResourceIdForUi() {
        return R.layout.recycler_swiperefresh;
    }

    @Override
    public void initViews() {
        super.initViews();
        mSwipeRefresh = findViewById(R.id.swipe_refresh);
        // Sets the colour of the pull-to-refresh spinner.
        mSwipeRefresh.setColorSchemeColors(Color.rgb(47, 223, 189));
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("有人找");
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        // The home action only finishes this activity.
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);
        // The adapter starts with no data, so the loading view set next is what shows until the
        // first response.
        mAdapter = new RecruitMeAdapter(R.layout.item_worker_callme, null);
        mAdapter.setEmptyView(R.layout.layout_loading_view);
        // A tap anywhere on a row goes to onItemClick; the agree and refuse buttons get their own
        // listeners in convert.
        mAdapter.setOnItemClickListener(this);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h));
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(decoration);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initListeners() {
        mSwipeRefresh.setOnRefreshListener(this);
    }

    @Override
    public void loadDataForUi() {
        HashMap<String, String> hashMap = new HashMap<>();
        // Unlike the history list, the invites body is the list itself, so it is parsed whole and
        // not read from a "records" field.
        OkHttpManager.startGet(RequestUrl.ProjectService.INVITES, hashMap, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    if (result.code == 0) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<RecruitMe>>() {
                        }.getType();
                        List<RecruitMe> recruitMeList = gson.fromJson(result.body, type);
                        loadRecruitMeResult(recruitMeList);
                    } else {
                        // A non-zero code only shows the server message and leaves the adapter as
                        // it was.
                        ToastUtils.showLong(result.message);
                    }
                } catch (JsonSyntaxException e) {
                    handleException(e);
                }
                // This runs after both a parsed result and a parse error, so the spinner stops
                // either way; on the first load, which is not started by a pull, isRefreshing is
                // false and nothing changes.
                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        // Pushes the action bar down by the status-bar height so it is not drawn under the white
        // status bar set above.
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row's project id is passed under the extra key that the detail screen receives.
        RecruitMe recruitMe = (RecruitMe) adapter.getItem(position);
        Intent intent = new Intent(WorkerRecruitActivity.this, ProjectDetailActivity.class);
        intent.putExtra("com.renromex.tutuba.extra.project.id", recruitMe.getProjectId());
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // A refresh repeats the full load, and its result replaces the list through setNewData
        // instead of adding to it.
        loadDataForUi();
    }

    public void loadRecruitMeResult(List<RecruitMe> result) {
        // The loading view set in initRecycler stays until the first response. A null or empty
        // list clears the adapter data and swaps the loading view for the empty view.
        if (result == null || result.isEmpty()) {
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(R.layout.layout_empty_view);
        } else {
            mAdapter.setNewData(result);
        }
    }

    /**
     * On code 0 the status is written into the same RecruitMe object the adapter holds, and
     * notifyDataSetChanged rebinds the rows, so the buttons are hidden without fetching again.
     */
    private void pass(final RecruitMe recruitMe) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("auditPass", String.valueOf(AuditStatus.PASS.getValue()));
        hashMap.put("projectId", recruitMe.getProjectId());
        // The loading callback wraps the POST in a blocking dialog through showLoading and
        // dismissLoading.
        OkHttpManager.startPost(RequestUrl.ProjectService.WORKER_INVITE_AUDIT, hashMap, new OkHttpLoadingCallBack() {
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
                if (result.code == 0) {
                    recruitMe.setAuditPass(AuditStatus.PASS.getValue());
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Codes 217, 212 and 213 each open a confirm dialog that leads to
                    // UserIdCardActivity, BankCardAddActivity or UserSkillActivity; any other code
                    // only shows the server message, and the item is left undecided.
                    if (result.code == 217) {
                        showAskConfirm("报名项目需要进行实名认证，是否立即前往实名认证?",
                                UserIdCardActivity.class);
                    } else if (result.code == 212) {
                        showAskConfirm("报名项目需要绑定银行卡，是否立即前往进行绑定?",
                                BankCardAddActivity.class);
                    } else if (result.code == 213) {
                        showAskConfirm("报名项目需要完善个人技能，是否立即前往进行完善?",
                                UserSkillActivity.class);
                    } else {
                        ToastUtils.showLong(result.message);
                    }
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
            }
        });
    }

    /**
     * The positive button starts the given activity with no extras, and the negative button only
     * dismisses the dialog.
     */
    private void showAskConfirm(String message, final Class clazz) {
        showConfirm(message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(WorkerRecruitActivity.this, clazz));
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Works like pass but sends the REJECT value and has no special codes: any non-zero code only
     * shows the message.
     */
    private void reject(final RecruitMe recruitMe) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("auditPass", String.valueOf(AuditStatus.REJECT.getValue()));
        hashMap.put("projectId", recruitMe.getProjectId());
        OkHttpManager.startPost(RequestUrl.ProjectService.WORKER_INVITE_AUDIT, hashMap, new OkHttpLoadingCallBack() {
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
                if (result.code == 0) {
                    recruitMe.setAuditPass(AuditStatus.REJECT.getValue());
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels both the list request and any pending agree or refuse POST, each keyed by its
        // url.
        OkHttpManager.cancel(RequestUrl.ProjectService.INVITES, RequestUrl.ProjectService.WORKER_INVITE_AUDIT);
        super.onDestroy();
    }

    private class RecruitMeAdapter extends BaseQuickAdapter<RecruitMe, BaseViewHolder> {

        public RecruitMeAdapter(int layoutResId, List<RecruitMe> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, RecruitMe item) {
            ImageView handPhoto = holder.getView(R.id.project_portrait);
            RequestOptions requestOptions = new RequestOptions();
            // The image is centre-cropped first and then given rounded corners of 12, so the
            // rounding applies to the cropped image.
            requestOptions.transforms(new CenterCrop(), new RoundedCorners(12));
            Glide.with(WorkerRecruitActivity.this).load(item.getThumb())
                    .apply(requestOptions)
                    .into(handPhoto);
            holder.setText(R.id.project_name, item.getProjectName());
            // Shows the creation time relative to now, not as an absolute date.
            holder.setText(R.id.project_time, TimeUtils.getFriendlyTimeSpanByNow(item.getCreateTime()));
            // Rows are recycled, so each branch sets the visibility of the status text and both
            // buttons; PASS and REJECT show only the status text, and any other value shows only
            // the two buttons.
            if (item.getAuditPass() == AuditStatus.PASS.getValue()) {
                holder.setText(R.id.status, "已同意");
                holder.setGone(R.id.status, false);
                holder.setGone(R.id.refuse, true);
                holder.setGone(R.id.agree, true);
            } else if (item.getAuditPass() == AuditStatus.REJECT.getValue()) {
                holder.setText(R.id.status, "已拒绝");
                holder.setGone(R.id.status, false);
                holder.setGone(R.id.refuse, true);
                holder.setGone(R.id.agree, true);
            } else {
                holder.setText(R.id.refuse, "拒绝");
                holder.setText(R.id.agree, "同意");
                holder.setGone(R.id.status, true);
                holder.setGone(R.id.refuse, false);
                holder.setGone(R.id.agree, false);
            }
            // The listeners are set again on every bind, so a recycled row acts on the item it now
            // shows rather than the one it showed before.
            holder.getView(R.id.refuse).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reject(item);
                }
            });
            holder.getView(R.id.agree).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pass(item);
                }
            });
        }
    }
}
