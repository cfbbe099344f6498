/*
 * Lists the people who helped a given campaign entry. The entry id comes from the launching intent
 * and is sent as initId, and the returned JSON array fills a vertical list through
 * HelpPeopleAdapter. Data is loaded once in onCreate with no refresh, and either kind of failure
 * shows a toast and leaves the list empty.
 */
package com.renromex.tutuba.ui.activity.lease.event;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.ActivityHelpPeopleBinding;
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

public class HelpPeopleActivity extends AppCompatActivity {

    /**
     * Defaults to 0 when the intent has no lease_event_id, and that 0 is then sent to the server
     * unchanged.
     */
    private int id;

    private ActivityHelpPeopleBinding mBinding;

    private HelpPeopleAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_help_people);


        // Read before getData runs, because the request parameter is built from it.
        id = getIntent().getIntExtra("lease_event_id", 0);
        initAction();
        initRecycler();
        getData();
    }

    private void initAction(){
        ActionBar actionBar = mBinding.actionBar;
        actionBar.setActionBarTitle("助力查询");
        actionBar.setActionBarTitleColor(R.color.black);
        actionBar.setActionBarBackgroundResource(R.color.white);
        actionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector,
                v -> finish()));
    }

    private void initRecycler(){
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_transparent_space));
        mBinding.recyclerView.addItemDecoration(decoration);
        // Starts empty, and setList replaces the whole list when the reply arrives.
        mAdapter = new HelpPeopleAdapter(null);
        mBinding.recyclerView.setAdapter(mAdapter);
    }

    private void getData(){
        HashMap<String, String> params = new HashMap<>();
        params.put("initId", String.valueOf(id));
        OkHttpManager.startGet(RequestUrl.DeviceService.LEASE_EVENT_HELP_USER_LIST, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    // Parsed through a TypeToken so the HelpPeople element type survives generic
                    // erasure.
                    List<HelpPeople> list = GsonUtils.getGson().fromJson(result.body, new TypeToken<ArrayList<HelpPeople>>(){}.getType());
                    mAdapter.setList(list);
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
}
