/*
 * Shows a paged list of a contractor's audit-approved partners and lets the user change each one's
 * on-post status, edit their display note, open their profile or file a complaint. Arguments from
 * newInstance set the project id and the position-status filter. loadPartner queries a
 * project-scoped endpoint when a project id is present and a worker-scoped one otherwise, and
 * loadPartnerResult replaces or appends rows depending on currentPage. Status changes go through
 * check, ask, on and off, which post a JobStatusChangeEvent on success; the fragment stays
 * registered on EventBus for its lifetime and answers that event by reloading from page 1.
 * currentPage is the shared paging cursor: load-more raises it first and a failed load lowers it
 * back.
 */
package com.renromex.tutuba.ui.activity.work.contractor;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.constant.AppConstants;
import com.renromex.tutuba.event.JobStatusChangeEvent;
import com.renromex.tutuba.model.AuditStatus;
import com.renromex.tutuba.model.Partner;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseFragment;
import com.renromex.tutuba.ui.activity.work.ComplainActivity;
import com.renromex.tutuba.ui.activity.work.worker.WorkerProfileActivity;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContractorPartnerFragment
        extends BaseFragment
        implements OnItemClickListener, OnLoadMoreListener {
    private RecyclerView mRecycler;
    private PartnerAdapter mAdapter; // 集团工友列表的adapter
    /**
     * Project filter from the arguments; when it is null or empty, loadPartner switches to the
     * worker-scoped endpoint and sends no projectId.
     */
    private String projectId;
    /**
     * Position-status filter sent with every list request; it stays 0 when no arguments bundle was
     * set.
     */
    private int positionStatus;
    /**
     * 1-based page cursor; at 1 the next result replaces the list, at higher values it is
     * appended.
     */
    private int currentPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered guard stops a second onCreate on the same instance from registering
        // twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate so the bus stops delivering events to a
        // destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so the adapter can be touched directly. This fragment's own on
     * and off post this event, so each successful status change made here reloads this list from
     * page 1, as it does for any other registered subscriber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JobStatusChangeEvent happenEvent) {
        currentPage = 1;
        loadPartner();
    }

    /**
     * Stores both values under the same keys initVariables reads; if the keys differed, projectId
     * would stay null and loading would quietly use the worker-scoped endpoint.
     */
    public static ContractorPartnerFragment newInstance(String projectId, int positionStatus) {

        ContractorPartnerFragment fragment = new ContractorPartnerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.renromex.tutuba.extra.project.id", projectId);
        bundle.putInt("com.renromex.tutuba.extra.position.status", positionStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVariables() {
        // Without arguments both fields keep their defaults: projectId null, positionStatus 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            projectId = bundle.getString("com.renromex.tutuba.extra.project.id");
            positionStatus = bundle.getInt("com.renromex.tutuba.extra.position.status");
        }
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initRecycler() {
        // Relies on the fragment's view already being inflated from the layout returned by
        // loadResourceIdForUi, which holds R.id.recycler; getView() is null before that.
        mRecycler = getView().findViewById(R.id.recycler);
        // The adapter starts with no data, so the loading layout set as its empty view shows until
        // the first page arrives; loadPartnerResult swaps in the empty layout only if the data
        // stays empty.
        mAdapter = new PartnerAdapter(R.layout.contractor_partner_item, null);
        mAdapter.setEmptyView(R.layout.layout_loading_view);
        // The load-more module calls onLoadMore when the list is scrolled to its footer.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(this);
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.recycler_item_divider_h);
        divider.setDrawable(drawable);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.addItemDecoration(divider);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void loadDataForUi() {
        loadPartner();
    }

    /**
     * Builds the shared query (audit-passed partners, page, page size, position status, type=list)
     * and picks the endpoint: with a project id it asks for that project's partners, without one
     * for the worker-scoped list. Both branches parse the same records array and share the result
     * and failure paths.
     */
    private void loadPartner() {
        if (!TextUtils.isEmpty(projectId)) {
            Map<String, String> params = new HashMap<>();
            params.put("auditPass", String.valueOf(AuditStatus.PASS.getValue()));
            params.put("pageNo", String.valueOf(currentPage));
            params.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));
            params.put("positionStatus", String.valueOf(positionStatus));
            params.put("type", "list");
            params.put("projectId", projectId);
            OkHttpManager.startGet(RequestUrl.ProjectService.PROJECT_PARTNER, params, new OkHttpCallBack() {
                @Override
                public void onSuccess(OkHttpResult result) {
                    try {
                        if (result.code == 0) {
                            // The body's records field holds this page's JSON array of partners;
                            // the TypeToken gives Gson the element type, which a plain class
                            // literal for the list cannot carry.
                            String record = JsonUtils.getString(result.body, "records");
                            List<Partner> list = new Gson().fromJson(record, new TypeToken<ArrayList<Partner>>() {
                            }.getType());
                            loadPartnerResult(list);
                        } else {
                            // A non-zero code shows the server's message, and loadPartnerFailed
                            // rolls back a load-more page.
                            ToastUtils.showLong(result.message);
                            loadPartnerFailed();
                        }
                    } catch (JsonSyntaxException e) {
                        // Malformed records JSON is passed to the base class's handleException.
                        handleException(e);
                    }
                }

                @Override
                public void onError(String message) {
                    // A transport failure takes the same rollback path as a non-zero code.
                    ToastUtils.showLong(message);
                    loadPartnerFailed();
                }
            });
        } else {
            // Worker-scoped variant: the same parameters without projectId, sent to a different
            // endpoint.
            Map<String, String> params = new HashMap<>();
            params.put("auditPass", String.valueOf(AuditStatus.PASS.getValue()));
            params.put("positionStatus", String.valueOf(positionStatus));
            params.put("pageNo", String.valueOf(currentPage));
            params.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));
            params.put("type", "list");
            OkHttpManager.startGet(RequestUrl.ProjectService.WORKER_PARTNER, params, new OkHttpCallBack() {
                @Override
                public void onSuccess(OkHttpResult result) {
                    try {
                        if (result.code == 0) {
                            String record = JsonUtils.getString(result.body, "records");
                            List<Partner> list = new Gson().fromJson(record, new TypeToken<ArrayList<Partner>>() {
                            }.getType());
                            loadPartnerResult(list);
                        } else {
                            ToastUtils.showLong(result.message);
                            loadPartnerFailed();
                        }
                    } catch (JsonSyntaxException e) {
                        handleException(e);
                    }
                }

                @Override
                public void onError(String message) {
                    ToastUtils.showLong(message);
                    loadPartnerFailed();
                }
            });
        }

    }

    /**
     * Page 1 replaces the rows and later pages append. A page of fewer than ten rows ends paging:
     * page 1 with 7 rows gives an item count of 7, so loadMoreEnd(true) hides the end footer,
     * while page 2 with 4 rows after 10 gives a count above ten, so loadMoreEnd(false) keeps it
     * visible. A page of ten or more calls loadMoreComplete so another load can start. size() is
     * called on the list, so it must not be null.
     */
    public void loadPartnerResult(List<Partner> list) {
        if (currentPage > 1) mAdapter.addData(list);
        else mAdapter.setNewData(list);
        if (list.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() <= 10);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // Once a load leaves no rows, the loading placeholder is replaced by the empty layout.
        if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
            mAdapter.setEmptyView(R.layout.layout_empty_view);
        }
    }

    /**
     * Undoes the increment from onLoadMore so the retry asks for the same page, and marks the
     * footer as failed. On page 1 nothing is undone, and the current rows or the loading view stay
     * as they are.
     */
    private void loadPartnerFailed() {
        if (currentPage > 1) {
            currentPage--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onLoadMore() {
        // Raised before the request so loadPartner sends the next page; loadPartnerFailed lowers
        // it again on failure.
        currentPage++;
        loadPartner();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Binds one partner row and wires its clicks; implementing LoadMoreModule is what gives
     * getLoadMoreModule() the paging footer used above.
     */
    private class PartnerAdapter
            extends BaseQuickAdapter<Partner, BaseViewHolder>
            implements LoadMoreModule {

        public PartnerAdapter(int layout, List<Partner> data) {
            super(layout, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Partner item) {
            ImageView icon = baseViewHolder.getView(R.id.woker_portrait);
            RequestOptions options = new RequestOptions();
            // Center-crops first, then rounds the corners with a 12-pixel radius, so the rounding
            // applies to the cropped image.
            options.transforms(new CenterCrop(), new RoundedCorners(12));
            // The current time appended as a query string makes the URL differ on every bind, so
            // Glide's URL-keyed cache never matches an earlier load and the avatar is fetched
            // again each time the row is bound.
            Glide.with(getContext()).load(item.getUser().getAvatarUrl() + "?" + System.currentTimeMillis())
                    .apply(options)
                    .into(icon);
            // The personal note takes precedence over the real name; an empty note, such as one
            // saved blank from showDialog, falls back to the real name.
            baseViewHolder.setText(R.id.name, TextUtils.isEmpty(item.getPersonalNotes())
                    ? item.getUser().getRealName() : item.getPersonalNotes());
            baseViewHolder.setText(R.id.place, item.getNativePlace());
            // Tapping the name opens the note editor for this partner.
            baseViewHolder.getView(R.id.name).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(item);
                }
            });
            // Rows with status 1 show 离岗 (leave post), which first asks check whether the worker
            // may leave, and show the complain button. Every other status shows 在岗 (on post),
            // which calls on directly, and hides complain. Both branches set the listener and the
            // visibility because rows are recycled, so a reused row never keeps the previous
            // item's action.
            if (item.getPositionStatus() == 1) {
                baseViewHolder.setText(R.id.onoff, "离岗");
                baseViewHolder.getView(R.id.onoff).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 有未结束的任务，不能离岗。查询项目有任务没有？ 有没结束？
                        check(item);
                    }
                });
                baseViewHolder.setGone(R.id.complain, false);
            } else {
                baseViewHolder.setText(R.id.onoff, "在岗");
                baseViewHolder.getView(R.id.onoff).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        on(item);
                    }
                });
                baseViewHolder.setGone(R.id.complain, true);
            }
            // Opens the worker's profile with the worker and project ids, tagged with a custom
            // action string.
            baseViewHolder.getView(R.id.container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), WorkerProfileActivity.class);
                    intent.putExtra("com.renromex.tutuba.extra.user.id", item.getWorkerId());
                    intent.putExtra("com.renromex.tutuba.extra.project.id", item.getProjectId());
                    intent.setAction("android.intent.action.contractor.partner");
                    startActivity(intent);
                }
            });
            baseViewHolder.getView(R.id.complain).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The complaint screen receives the worker id and the user's mobile number.
                    Intent intent = new Intent(getActivity(), ComplainActivity.class);
                    intent.putExtra("com.renromex.tutuba.extra.user.id", item.getWorkerId());
                    intent.putExtra("com.renromex.tutuba.extra.user.phone", item.getUser().getMobile());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Sets positionStatus 1 for this worker in the project behind a loading dialog. Success shows
     * a toast and posts JobStatusChangeEvent, which reloads the list from page 1; a non-zero code
     * or a network error shows the message and leaves the list unchanged.
     */
    private void on(Partner item) {
        Map<String, String> params = new HashMap<>();
        params.put("positionStatus", "1");
        params.put("projectId", item.getProjectId());
        params.put("workerId", item.getWorkerId());
        OkHttpManager.startGet(RequestUrl.ProjectService.CHANGE_JOB_STATUS, params, new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在修改");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    ToastUtils.showLong("修改成功");
                    EventBus.getDefault().post(new JobStatusChangeEvent());
                } else {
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
     * Same request as on but with positionStatus 2; it is reached only through check or the
     * confirmation in ask.
     */
    private void off(Partner item) {
        Map<String, String> params = new HashMap<>();
        params.put("positionStatus", "2");
        params.put("projectId", item.getProjectId());
        params.put("workerId", item.getWorkerId());
        OkHttpManager.startGet(RequestUrl.ProjectService.CHANGE_JOB_STATUS, params, new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在修改");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    ToastUtils.showLong("修改成功");
                    EventBus.getDefault().post(new JobStatusChangeEvent());
                } else {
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
     * Asks the server whether the worker may leave the project. Code 0 goes straight to off; any
     * other code is treated as a warning, and ask puts its message in a confirmation dialog so the
     * user can still choose to leave. A network error only shows a toast and changes nothing.
     */
    private void check(Partner item) {
        Map<String, String> params = new HashMap<>();
        params.put("projectId", item.getProjectId());
        params.put("workerId", item.getWorkerId());
        OkHttpManager.startGet(RequestUrl.ProjectService.CHECK_JOB_TASK, params, new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在加载");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    off(item);
                } else {
                    ask(item, result.message);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showLong(message);
            }
        });
    }

    private void ask(Partner item, String message) {
        // Adds a question asking whether to confirm leaving to the server's message; only the
        // positive button calls off, and the null negative listener just closes the dialog.
        showConfirm(message + "\n是否确认离岗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                off(item);
            }
        }, null);
    }

    /**
     * Builds an input dialog around a bare EditText that starts empty rather than holding the
     * current note; confirming sends the trimmed text to edit, and cancel does nothing.
     */
    private void showDialog(Partner item) {
        final EditText editText = new EditText(getActivity());
        AlertDialog.Builder inputDialog =
                new AlertDialog.Builder(getActivity());
        inputDialog.setTitle("修改备注").setView(editText);
        inputDialog.setPositiveButton("确认修改",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        edit(item, editText.getText().toString().trim());
                    }
                }).setNegativeButton("取消", null);
        inputDialog.create().show();
    }

    /**
     * Saves the note through UPDATE_REMARKS for this worker and project. An empty string is sent
     * as it is, after which the row shows the real name again.
     */
    private void edit(Partner item, String remarks) {
        Map<String, String> params = new HashMap<>();
        params.put("personalNotes", remarks.trim());
        params.put("projectId", item.getProjectId());
        params.put("workerId", item.getWorkerId());
        OkHttpManager.startGet(RequestUrl.ProjectService.UPDATE_REMARKS, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    ToastUtils.showLong("修改成功");
                    // On success the list reloads from page 1 so the new note appears.
                    currentPage = 1;
                    loadPartner();
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showLong(message);
            }
        });
    }

    /**
     * The layout returned here must contain R.id.recycler, which initRecycler looks up.
     */
    @Override
    public int loadResourceIdForUi() {
        return R.layout.recycler;
    }
}
