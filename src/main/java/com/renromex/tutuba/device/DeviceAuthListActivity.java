/*
 * Shows the users authorized on one device and lets each be switched between authorized and
 * disabled. The device id comes in as an intent extra and is sent with every request.
 * loadAuthUsers fetches the list by GET when data first loads, and again after the add screen
 * returns RESULT_OK. Each row's button posts a state switch; on success the callback updates that
 * item in place and rebinds the list instead of fetching it again. Any result code other than 0,
 * and any network error, is shown as a long toast.
 */
package com.renromex.tutuba.device;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备授权管理
 */
public class DeviceAuthListActivity extends BaseActivity {

    /**
     * Kept as a field because setImmerseStatusBar adds a top margin to it, so initActionBar must
     * have run before that call.
     */
    private ActionBar mActionBar;
    private RecyclerView mRecycler;
    private AuthUserAdapter mAdapter;

    /**
     * Read once in initVariables. Every request below sends it as the avDeviceId parameter, and
     * the add screen receives it under the same extra key.
     */
    private String avDeviceId;

    @Override
    public int loadResourceIdForUi() {
        return R.layout.activity_recycler;
    }

    @Override
    public void initVariables() {
        avDeviceId = getIntent().getStringExtra("com.renromex.tutuba.extra.device.id");
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("授权管理");
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceAuthListActivity.this.finish();
            }
        }));
        // Opens the shared authorize/transfer screen in AUTH mode with request code 0.
        // onActivityResult watches that code to refresh the list.
        mActionBar.addAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_add_red_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(DeviceAuthListActivity.this, DeviceAuthAndTransferActivity.class)
                        .putExtra("com.renromex.tutuba.extra.device.id", avDeviceId)
                        .putExtra("com.renromex.tutuba.extra.auth.type", AuthType.AUTH.getValue()), 0);
            }
        }));

    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);

        // Starts with no rows, so the loading layout stays visible until the first response
        // replaces it with rows or with the empty layout.
        mAdapter = new AuthUserAdapter(R.layout.device_auth_list_item, null);
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        mAdapter.setEmptyView(R.layout.layout_loading_view);

        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
        BarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void loadDataForUi() {
        loadAuthUsers();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from request 0 triggers a refetch, so backing out of the add
        // screen leaves the current list as it is.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            loadAuthUsers();
        }
    }

    /**
     * Parses the body as a JSON array of AuthUser. A null or empty list swaps the loading view for
     * the empty view; otherwise setNewData replaces all rows. The callback touches mAdapter, so
     * initRecycler must have created it before any response arrives.
     */
    private void loadAuthUsers() {
        Map<String, String> params = new HashMap<>();
        params.put("avDeviceId", avDeviceId);
        OkHttpManager.startGet(RequestUrl.DeviceService.AUTHUSERS, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    // Generic types are erased at runtime, so the anonymous TypeToken subclass
                    // carries the ArrayList<AuthUser> type. With it, Gson builds AuthUser elements
                    // rather than plain maps.
                    List<AuthUser> authUsers = new Gson().fromJson(result.body, new TypeToken<ArrayList<AuthUser>>() {
                    }.getType());
                    if (authUsers == null || authUsers.isEmpty()) {
                        mAdapter.setEmptyView(R.layout.layout_empty_view);
                    } else {
                        mAdapter.setNewData(authUsers);
                    }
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

    /**
     * Binds one AuthUser per row. The status text, the swith label, their colours and the click
     * action all follow empowerState, so rebinding after a successful switch flips the whole row.
     */
    private class AuthUserAdapter extends BaseQuickAdapter<AuthUser, BaseViewHolder> {

        public AuthUserAdapter(int layoutResId, List<AuthUser> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final AuthUser item) {
            helper.setText(R.id.name, item.getRealName());
            helper.setText(R.id.mobile, item.getMobile());

            ImageView avatar = helper.getView(R.id.avatar);
            // Center-crops first, then rounds the corners with a 12-pixel radius.
            RequestOptions options = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(12));
            // Appending the current time makes the URL different on each bind. For example,
            // "a.png" becomes "a.png?123", so Glide's URL-keyed cache misses and the avatar is
            // loaded again, picking up a new image stored at the same address.
            Glide.with(DeviceAuthListActivity.this).load(item.getAvatarUrl()+"?"+System.currentTimeMillis()).apply(options).into(avatar);

            // An authorized user gets a green status and a grey button that disables them.
            if (TextUtils.equals(item.getEmpowerState(), AuthStatus.AUTHED.getValue())) {
                helper.setText(R.id.status, "已授权");
                helper.setTextColor(R.id.status, ColorUtils.getColor(R.color.green_dark_for_text));
                helper.setText(R.id.swith, R.string.device_click_forbide);
                helper.setTextColor(R.id.swith, ColorUtils.getColor(R.color.colorTextGray));
                helper.getView(R.id.swith).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        forbide(item);
                    }
                });
            } else if (TextUtils.equals(item.getEmpowerState(), AuthStatus.FORBIDE.getValue())) {
                // A disabled user gets a grey status and a green button that authorizes them.
                helper.setText(R.id.status, "已禁用");
                helper.setTextColor(R.id.status, ColorUtils.getColor(R.color.colorTextGray));
                helper.setText(R.id.swith, R.string.device_click_auth);
                helper.setTextColor(R.id.swith, ColorUtils.getColor(R.color.green_dark_for_text));
                helper.getView(R.id.swith).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        auth(item);
                    }
                });
            } else {
                // Any other empowerState, including null, is shown exactly like a disabled user,
                // so such a row always offers authorizing.
                helper.setText(R.id.status, "已禁用");
                helper.setTextColor(R.id.status, ColorUtils.getColor(R.color.colorTextGray));
                helper.setText(R.id.swith, R.string.device_click_auth);
                helper.setTextColor(R.id.swith, ColorUtils.getColor(R.color.green_dark_for_text));
                helper.getView(R.id.swith).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        auth(item);
                    }
                });
            }
        }
    }

    /**
     * Posts AUTH_SWITCH with target state AUTHED for this row's empower id, scoped to the current
     * device.
     */
    private void auth(final AuthUser authUser) {
        Map<String, String> params = new HashMap<>();
        params.put("avDeviceEmpowerId", authUser.getAvDeviceEmpowerId());
        params.put("empowerState", AuthStatus.AUTHED.getValue());
        params.put("avDeviceId", avDeviceId);
        OkHttpManager.startPost(RequestUrl.DeviceService.AUTH_SWITCH, params, new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                // The OkHttpLoadingCallBack hooks open and close the activity's dialog, which
                // blocks further taps while the switch is pending.
                showLoadingDialog("正在提交");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    // The local item changes only after code 0, so a failed request leaves the row
                    // as it was. notifyDataSetChanged reruns convert, which swaps the label and
                    // the listener.
                    authUser.setEmpowerState(AuthStatus.AUTHED.getValue());
                    mAdapter.notifyDataSetChanged();
                    ToastUtils.showLong("已授权");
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

    /**
     * Mirrors auth with the target state FORBIDE, using the same endpoint and parameters.
     */
    private void forbide(final AuthUser authUser) {
        Map<String, String> params = new HashMap<>();
        params.put("avDeviceEmpowerId", authUser.getAvDeviceEmpowerId());
        params.put("empowerState", AuthStatus.FORBIDE.getValue());
        params.put("avDeviceId", avDeviceId);
        OkHttpManager.startPost(RequestUrl.DeviceService.AUTH_SWITCH, params, new OkHttpLoadingCallBack() {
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
                    // Marks the item disabled so the rebind shows the authorize button on this
                    // row.
                    authUser.setEmpowerState(AuthStatus.FORBIDE.getValue());
                    mAdapter.notifyDataSetChanged();
                    ToastUtils.showLong("已禁用");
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
}
