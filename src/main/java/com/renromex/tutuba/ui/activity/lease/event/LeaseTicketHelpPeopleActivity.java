/*
 * Fetches the list of people who helped with a lease-event ticket for the activity key
 * "YEAR_END_PROMOTION" and shows it in a RecyclerView, or shows an empty view instead. onCreate
 * binds the layout and then sets up the action bar and the recycler, because both read views from
 * mBinding. It then sends a single GET request. The request's callback either hands the parsed
 * list to the adapter or switches to the empty state, and a progress dialog covers the request
 * until either callback runs.
 */
package com.renromex.tutuba.ui.activity.lease.event;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.renromex.helmetclient.view.dialog.DialogUtil;
import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.ActivityLeaseTicketHelpPeopleBinding;
import com.renromex.tutuba.model.HelpPeople;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.GsonUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaseTicketHelpPeopleActivity extends AppCompatActivity {

    ActivityLeaseTicketHelpPeopleBinding mBinding;
    HelpPeopleAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run first, because initAction, initRecycler and getData all read views through
        // mBinding.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_lease_ticket_help_people);
        initAction();
        initRecycler();
        getData();
    }

    private void initAction() {
        ActionBar actionBar = mBinding.actionBar;
        actionBar.setActionBarTitle("好友列表");
        actionBar.setActionBarTitleColor(R.color.black);
        actionBar.setActionBarBackgroundResource(R.color.white);
        // The back arrow only closes the screen and sets no result for the caller.
        actionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, v -> {
            finish();
        }));
    }

    private void initRecycler() {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this,R.drawable.recycler_item_divider_transparent_space));
        mBinding.recyclerView.addItemDecoration(divider);
        // The adapter starts with no list. Its rows arrive later through setList in the success
        // callback.
        mAdapter = new HelpPeopleAdapter(null);
        mBinding.recyclerView.setAdapter(mAdapter);
    }

    private void getData() {
        // Both callbacks dismiss this dialog as their first step, so every response path closes
        // it.
        DialogUtil.Companion.showProgressDialog(this, "");
        Map<String, String> params = new HashMap<>();
        params.put("activityKey", "YEAR_END_PROMOTION");
        OkHttpManager.startGet(RequestUrl.DeviceService.LEASE_EVENT_TICKET_HELP_USER_LIST,
                params,
                new OkHttpCallBack() {
                    @Override
                    public void onSuccess(OkHttpResult result) {
                        DialogUtil.Companion.dismissProgressDialog();
                        // Code 0 means success. Any other code shows the server message and leaves
                        // the screen in its empty state.
                        if (result.code == 0) {
                            // The TypeToken keeps the element type, so Gson builds HelpPeople
                            // objects rather than maps. Gson returns null for an empty body, and
                            // the next check treats that the same as an empty array.
                            List<HelpPeople> datas = GsonUtils.getGson().fromJson(result.body, new TypeToken<ArrayList<HelpPeople>>(){}.getType());
                            if (datas == null || datas.isEmpty()) {
                                showEmpty(true);
                            } else {
                                // The recycler is made visible before its rows are set, so the
                                // list appears as soon as it is filled.
                                showEmpty(false);
                                mAdapter.setList(datas);
                            }
                        } else {
                            ToastUtils.showShort(result.message);
                            showEmpty(true);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        DialogUtil.Companion.dismissProgressDialog();
                        // A transport error gets the same handling as a failed code, except that
                        // the toast shows the error text instead of the server message.
                        ToastUtils.showShort(error);
                        showEmpty(true);
                    }
                });
    }

    /**
     * Exactly one of the recycler and the empty view is visible after each call.
     */
    private void showEmpty(boolean show) {
        if (show) {
            mBinding.recyclerView.setVisibility(View.GONE);
            mBinding.emptyView.showEmptyView();
        } else {
            mBinding.emptyView.hide();
            mBinding.recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
