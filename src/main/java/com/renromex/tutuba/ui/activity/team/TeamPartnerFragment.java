/*
 * Shows a partner's shop earnings. When the view is created it fetches the shop details by HTTP
 * GET, stores the shop id and the withdrawable amount, and fills four figures. The withdraw button
 * passes those stored values to the withdraw screen. A successful return from that screen fetches
 * the details again so the figures refresh. Two other buttons open the income and withdrawal
 * history screens.
 */
package com.renromex.tutuba.ui.activity.team;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.FragmentTeamPartnerBinding;
import com.renromex.tutuba.model.ShopDetail;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.activity.partner.ShopWithdrawActivity;
import com.renromex.tutuba.utils.GsonUtils;
import com.renromex.tutuba.utils.ToastUtils;

public class TeamPartnerFragment extends Fragment {

  private FragmentTeamPartnerBinding mBinding;
  private int mShopId;
  /**
   * Withdrawable amount from the last successful fetch. Until that fetch returns, it and mShopId
   * are still 0, and those zeros are what a withdraw tap sends.
   */
  private double mTotalAmount;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_team_partner, container, false);

    initLis();
    getShopDetail();
    return mBinding.getRoot();
  }

  private void initLis() {
    //提取收益
    mBinding.withdrawTv.setOnClickListener(v -> {
      // Request code 10045 must match the check in onActivityResult, or the figures will not
      // reload after a withdrawal.
      startActivityForResult(new Intent(requireContext(), ShopWithdrawActivity.class)
          .putExtra("shop_withdraw_amount", mTotalAmount)
          .putExtra("shop_id", mShopId), 10045);
    });

    //收益记录
    mBinding.earningsLogTv.setOnClickListener(v -> {
      startActivity(new Intent(requireContext(), ShopIncomeDetailActivity.class));
    });

    mBinding.withdrawLogTv.setOnClickListener(v -> {
      startActivity(new Intent(requireContext(), ShopWithdrawDetailActivity.class));
    });
  }

  /**
   * 获取合伙人信息
   */
  private void getShopDetail() {
    OkHttpManager.startGet(RequestUrl.DeviceService.GET_SHOP_DETAIL, null, new OkHttpCallBack() {

      @Override
      public void onSuccess(OkHttpResult result) {
        // Code 0 means success. Any other code shows the server message and keeps the earlier id,
        // amount and figures.
        if (result.code == 0) {

          ShopDetail shopDetail = GsonUtils.GsonToBean(result.body, ShopDetail.class);

          mShopId = shopDetail.getId();

          setShopDetail(shopDetail);
        } else {
          ToastUtils.showShort(result.message);
        }
      }

      @Override
      public void onError(String msg) {
        ToastUtils.showShort(msg);
      }
    });
  }

  private void setShopDetail(ShopDetail shopDetail) {

    // Each figure is formatted to two decimals in the default locale. Total earnings are derived
    // as available + frozen + withdrawn, so 12.5 + 3 + 100 shows "115.50".
    mTotalAmount = shopDetail.getAmount();
    //可提取
    mBinding.totalValueTv.setText(String.format("%.2f", shopDetail.getAmount()));
    //冻结中
    mBinding.yesterdayValueTv.setText(String.format("%.2f", shopDetail.getFrozenAmount()));
    //总提取
    mBinding.todayValueTv.setText(String.format("%.2f", shopDetail.getCashAmount()));
    //总收益
    mBinding.accumulateValueTv.setText(String.format("%.2f", shopDetail.getAmount() + shopDetail.getFrozenAmount() + shopDetail.getCashAmount()));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a RESULT_OK from the withdraw request triggers a reload. Cancelling leaves the figures
    // as they were.
    if (requestCode == 10045 && resultCode == Activity.RESULT_OK) {
      getShopDetail();
    }
  }

}
