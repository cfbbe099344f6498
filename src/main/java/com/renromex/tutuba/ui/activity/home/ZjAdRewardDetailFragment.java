/*
 * Shows one reward item's images and lets the user claim it. On view creation getAdvertReward
 * requests the detail by the static mId; a successful reply fills the image list, stores the first
 * image, name, specs, price and id, and enables the claim button. The button passes those values
 * to ReceiveRewardActivity with request code 1101. When that screen returns RESULT_OK, the
 * fragment sets RESULT_OK on its host activity and finishes it.
 */
package com.renromex.tutuba.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZjAdRewardDetailFragment extends Fragment {
    private String mUrl = "";
    private String mProductName = "";
    private String mSpecs = "";
    private float mSettlementPrice;
    private Button mBtnGet;
    /**
     * Static, so one id is shared by all instances; setId and each loaded detail write it, and the
     * detail request and the claim button read it.
     */
    private static int mId;
    private EmptyView mEmptyView;

    private RecyclerView mRvAdvertRewardDetail;

    private AdvertRewardDetailAdapter mAdvertRewardDetailAdapter;

    /**
     * Returns a new instance on every call.
     */
    public static ZjAdRewardDetailFragment newInstance() {
        return new ZjAdRewardDetailFragment();
    }

    /**
     * Call before the view is created, since onViewCreated sends mId in the detail request;
     * returns this so it can follow newInstance() in a chain.
     */
    public ZjAdRewardDetailFragment setId(int id) {
        mId = id;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zj_ad_reward_detail, container, false);
        mRvAdvertRewardDetail = view.findViewById(R.id.rv_advert_reward_detail);
        mBtnGet = view.findViewById(R.id.btn_get);
        mEmptyView = view.findViewById(R.id.view_empty);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Requests the detail at once; the claim button keeps its layout state until a parsed
        // reply enables it.
        getAdvertReward();

        // Before a detail arrives, the extras carry empty strings, a price of 0 and whatever mId
        // holds.
        mBtnGet.setOnClickListener(v -> {
            Intent intent = new Intent(requireContext(), ReceiveRewardActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("advert_reward_url", mUrl);
            bundle.putString("advert_reward_name", mProductName);
            bundle.putString("advert_reward_specs", mSpecs);
            bundle.putInt("advert_reward_id", mId);
            bundle.putFloat("advert_reward_Settlement_Price", mSettlementPrice);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1101);
        });

        mRvAdvertRewardDetail.setLayoutManager(new LinearLayoutManager(requireContext()));
        mAdvertRewardDetailAdapter = new AdvertRewardDetailAdapter(requireContext(), null);
        mRvAdvertRewardDetail.setAdapter(mAdvertRewardDetailAdapter);
    }

    private void getAdvertReward() {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(mId));
        OkHttpManager.startGet(RequestUrl.DeviceService.FIND_DETAIL, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {

                // Any reply, even one with an error code, hides the empty view and shows the list.
                mRvAdvertRewardDetail.setVisibility(View.VISIBLE);
                mEmptyView.hide();

                if (result.code == 0) {

                    // The body parses as a single AdvertReward; its productImg field is itself a
                    // JSON array string, parsed again below.
                    AdvertReward advertReward = GsonUtils.getGson().fromJson(result.body, new TypeToken<AdvertReward>() {
                    }.getType());
                    if (advertReward != null) {

                        List<String> productImgList = GsonUtils.getGson().fromJson(advertReward.getProductImg(), new TypeToken<ArrayList<String>>() {
                        }.getType());

                        // Only a non-empty image list updates the adapter; its first entry becomes
                        // mUrl, passed on as the reward image.
                        if (productImgList != null && productImgList.size() > 0) {
                            mAdvertRewardDetailAdapter.setList(productImgList);
                            mUrl = productImgList.get(0);
                        }
                        mSettlementPrice = advertReward.getSettlementPrice();
                        // The id from the server replaces the shared static mId.
                        mId = advertReward.getId();
                        mProductName = advertReward.getProductName();
                        mSpecs = advertReward.getSpecs();

                        // Enabled only after a detail object has been parsed.
                        mBtnGet.setEnabled(true);
                        mBtnGet.setBackgroundResource(R.color.colorOrange);
                    }
                } else {
                    ToastUtils.showLong(result.message);
                }

            }

            @Override
            public void onError(String message) {
                // A network failure swaps the list for the empty view carrying the message; the
                // button is left as it was.
                mEmptyView.showEmptyView(message);
                mRvAdvertRewardDetail.setVisibility(View.GONE);
                ToastUtils.showLong(message);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the claim screen for request 1101 closes the host,
        // reporting RESULT_OK to whatever started it.
        if (resultCode == Activity.RESULT_OK && requestCode == 1101) {
            requireActivity().setResult(Activity.RESULT_OK);
            requireActivity().finish();
        }
    }
}
