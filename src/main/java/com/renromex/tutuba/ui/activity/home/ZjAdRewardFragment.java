/*
 * Fetches a list of AdvertReward items from the server, shows them in a RecyclerView, and opens a
 * detail screen when a row is tapped. onViewCreated starts the GET request and then builds the
 * list with an empty adapter. The request callback parses the JSON body into mAdvertRewardList,
 * which the click handler also indexes. When the detail screen returns RESULT_OK for request 1101,
 * the host activity finishes with RESULT_OK as well.
 */
package com.renromex.tutuba.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.AdvertReward;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.widget.EmptyView;
import com.renromex.tutuba.utils.GsonUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.List;

public class ZjAdRewardFragment extends Fragment {

    private RecyclerView mRvAdvertReward;
    private EmptyView mEmptyView;
    private AdvertRewardAdapter mAdvertRewardAdapter;
    private List<AdvertReward> mAdvertRewardList;

    /**
     * Returns a new instance on every call.
     */
    public static ZjAdRewardFragment newInstance() {
        return new ZjAdRewardFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zj_ad_reward, container, false);
        mRvAdvertReward = view.findViewById(R.id.rv_advert_reward);
        mEmptyView = view.findViewById(R.id.empty_view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.getAdvertReward();

        mRvAdvertReward.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The adapter starts with no data. Rows appear only after getAdvertReward succeeds and
        // calls setList.
        mAdvertRewardAdapter = new AdvertRewardAdapter(requireContext(), null);
        mAdvertRewardAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Indexing mAdvertRewardList by adapter position works because this same list
                // object is what setList receives. Request code 1101 is matched in
                // onActivityResult.
                startActivityForResult(new Intent(requireContext(), ZjAdRewardDetailActivity.class)
                    .putExtra("advert_reward_id", mAdvertRewardList.get(position).getId()), 1101);
            }
        });
        mRvAdvertReward.setAdapter(mAdvertRewardAdapter);
    }

    private void getAdvertReward() {
        OkHttpManager.startGet(RequestUrl.DeviceService.FIND_DETAIL_BY_ID, null, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                // Any response that reaches onSuccess shows the list and hides the empty view,
                // even when result.code is not 0 and only a toast follows.
                mRvAdvertReward.setVisibility(View.VISIBLE);
                mEmptyView.hide();
                if (result.code == 0) {
                    mAdvertRewardList = GsonUtils.getGson().fromJson(result.body, new TypeToken<List<AdvertReward>>() {
                    }.getType());
                    // A null or empty parse leaves the adapter untouched, so whatever rows it
                    // already had stay on screen.
                    if (mAdvertRewardList != null && mAdvertRewardList.size() > 0) {
                        mAdvertRewardAdapter.setList(mAdvertRewardList);
                    }
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String message) {
                // On a failed request the message appears both in the empty view and as a toast,
                // and the list is hidden.
                mEmptyView.showEmptyView(message);
                mRvAdvertReward.setVisibility(View.GONE);
                ToastUtils.showLong(message);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request 1101 closes the host activity, and RESULT_OK is passed on
        // to whatever started that activity.
        if (resultCode == Activity.RESULT_OK && requestCode == 1101) {
            requireActivity().setResult(Activity.RESULT_OK);
            requireActivity().finish();
        }
    }
}
