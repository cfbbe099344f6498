/*
 * Lists a project's clock-in settings and lets the user mark one as default, delete one, or open
 * the edit screen to add or change one. Each setting is shown as a daily wage and a number of
 * working hours per day. The list is fetched from the project service every time the screen
 * resumes, using the project id taken from the launching intent. Row listeners in the adapter call
 * setDefault or delete, or start the edit screen. setDefault and delete post to the server and, on
 * success, patch the adapter's local data instead of reloading. The adapter's empty view starts as
 * a loading layout and switches to an empty layout when a load or a delete leaves no items.
 */
package com.renromex.tutuba.ui.activity.work.contractor;

import android.content.Intent;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.ClockinSet;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.swipe.EasySwipeMenuLayout;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContractorClockinSetActivity extends BaseActivity {

    /**
     * Read from the launching intent and may be null if the extra is absent; it is sent with the
     * list request and forwarded to the add screen.
     */
    private String projectId;

    private ActionBar mActionBar;

    private RecyclerView mRecycler;
    private SetAdapter mAdapter;

    @Override
    public void initVariables() {
        // The same extra key is used when starting the edit screen, so add requests there carry
        // this project.
        projectId = getIntent().getStringExtra("com.renromex.tutuba.extra.project.id");
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        // Needs mActionBar to be assigned by initActionBar before this runs; otherwise null is
        // passed here.
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, rather than once, picks up settings added or edited in
        // ContractorClockinSetEditActivity once the user returns here.
        loadData();
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("打卡设置");
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, v -> finish()));
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);
        // Starts with no data, so the loading layout shows as the empty view until loadData
        // supplies items.
        mAdapter = new SetAdapter(R.layout.clockin_set_item, null);
        mAdapter.setEmptyView(R.layout.layout_loading_view);
        DividerItemDecoration itemDivider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDivider.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h));
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(itemDivider);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initListeners() {
        // No ClockinSet extra is passed, so the edit screen's clockinSet stays null and its save
        // button adds rather than modifies.
        findViewById(R.id.add).setOnClickListener(v -> startActivity(new Intent(ContractorClockinSetActivity.this, ContractorClockinSetEditActivity.class)
                .putExtra("com.renromex.tutuba.extra.project.id", projectId)));
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("projectId", projectId);
        OkHttpManager.startGet(RequestUrl.ProjectService.CLOCKIN_SET, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                // Only code 0 counts as success; any other code shows the server message and
                // leaves the current list unchanged.
                if (result.code == 0) {
                    // The body is parsed as a JSON array. The TypeToken subclass keeps the generic
                    // list type, which erasure would otherwise drop.
                    List<ClockinSet> setList = new Gson().fromJson(result.body, new TypeToken<ArrayList<ClockinSet>>() {
                    }.getType());
                    mAdapter.setNewData(setList);
                    // The loading view is replaced only when the fetched list is empty.
                    if (mAdapter.getData().isEmpty()) {
                        mAdapter.setEmptyView(R.layout.layout_empty_view);
                    }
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
     * On success, rewrites isDefault on every local item without re-fetching, so only the chosen
     * id is "1". For example, with ids A, B and C and B the default, choosing C leaves A "0", B
     * "0" and C "1".
     */
    private void setDefault(ClockinSet set) {
        Map<String, String> params = new HashMap<>();
        params.put("id", set.getId());
        OkHttpManager.startPost(RequestUrl.ProjectService.CLOCKIN_SET_DEFAULT, params, new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在设置");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    ToastUtils.showLong("设置默认成功");
                    for (ClockinSet item : mAdapter.getData()) {
                        if (TextUtils.equals(item.getId(), set.getId())) {
                            item.setIsDefault("1");
                        } else {
                            item.setIsDefault("0");
                        }
                    }
                    // Rebinds all rows so each row's default marker visibility follows the
                    // rewritten flags.
                    mAdapter.notifyDataSetChanged();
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
     * Posts the setting's id; on success removes the same bound item object from the adapter's
     * list.
     */
    private void delete(ClockinSet clockinSet) {
        Map<String, String> params = new HashMap<>();
        params.put("id", clockinSet.getId());
        OkHttpManager.startPost(RequestUrl.ProjectService.CLOCKIN_SET_DELETE, params, new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在删除");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    ToastUtils.showLong("删除成功！");
                    mAdapter.getData().remove(clockinSet);
                    mAdapter.notifyDataSetChanged();
                    // Once the last item is removed, the empty layout replaces the list.
                    if (mAdapter.getData().isEmpty()) {
                        mAdapter.setEmptyView(R.layout.layout_empty_view);
                    }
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
     * Binds one ClockinSet per row and wires its container, delete and edit views to this
     * activity's methods.
     */
    private class SetAdapter extends BaseQuickAdapter<ClockinSet, BaseViewHolder> {

        public SetAdapter(int layoutResId, List<ClockinSet> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClockinSet item) {
            // The marker is hidden unless isDefault is exactly "1"; TextUtils.equals treats a null
            // value as not default.
            helper.setGone(R.id.def, !TextUtils.equals(item.getIsDefault(), "1"));
            // For example, a dailyWage of 300 with 8 working hours renders as "300元 | 8小时制".
            helper.setText(R.id.content, item.getDailyWage() + "元 | " + item.getDailyWorkingHours() + "小时制");
            // Tapping a row that is already default does nothing, so no redundant request is sent.
            helper.getView(R.id.container).setOnClickListener(v -> {
                if (!TextUtils.equals(item.getIsDefault(), "1")) {
                    setDefault(item);
                }
            });
            // The delete request goes out immediately, and the swipe menu is reset at once,
            // whatever the request's outcome.
            helper.getView(R.id.delete).setOnClickListener(v -> {
                delete(item);
                ((EasySwipeMenuLayout) helper.getView(R.id.swipe)).resetStatus();
            });
            helper.getView(R.id.edit).setOnClickListener(v -> {
                Intent intent = new Intent(ContractorClockinSetActivity.this, ContractorClockinSetEditActivity.class);
                // The row's item travels as a serializable extra under the key the edit screen
                // reads; its presence switches that screen into modify mode.
                intent.putExtra("android.intent.action.clockin", item);
                startActivity(intent);
                ((EasySwipeMenuLayout) helper.getView(R.id.swipe)).resetStatus();
            });
        }
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.clockin_set;
    }
}
