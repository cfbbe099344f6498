/*
 * Shows the user's shipping addresses, fetched from the server, and hands one back to the caller
 * as the activity result under "selected_address". Adding and editing open
 * AddShippingAddressActivity with request codes 1012 and 1015. A successful return from either, or
 * a confirmed delete, reloads the whole list through getAddressList and setData. Each reload
 * recomputes mDefault, which is what the back button returns, while tapping a row returns that
 * row. When mIsAdd was set by an add and the reload leaves exactly one address, the screen closes
 * with that address.
 */
package com.renromex.tutuba.ui.activity.lease;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.ActivityAddressListBinding;
import com.renromex.tutuba.model.Address;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.lease.adapter.AddressAdapter;
import com.renromex.tutuba.ui.widget.MyDividerItem;
import com.renromex.tutuba.utils.GsonUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Package com.renromex.tutuba.ui.activity.lease
 * @Description: 收货地址列表，可添加、修改、删除地址，点击地址后返回选中的地址
 */
public class AddressListActivity extends AppCompatActivity {

    private ActivityAddressListBinding mBinding;
    // 是否为选择地址而进入
    private boolean mIsFromSelect = false;
    private AddressAdapter mAdapter;
    /**
     * The first address flagged "1" in the latest list. The back button returns it, and it is
     * null when the latest list has no such address.
     */
    private Address mDefault;
    /**
     * Set when an add returns RESULT_OK and cleared once the reload that follows it is handled.
     */
    private boolean mIsAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_address_list);
        // Defaults to false when the caller passes no flag; in this class the value is only handed
        // to the adapter in initRecycler.
        mIsFromSelect = getIntent().getBooleanExtra("is_from_select_address", false);
        mBinding.emptyView.hide();
        initAction();
        // The list request starts here, before initRecycler runs; setData writes into mAdapter, so
        // the adapter must exist by the time the response is delivered.
        getAddressList();
        initRecycler();
    }

    /**
     * 初始化ActionBar
     */
    private void initAction() {
        ActionBar actionBar = mBinding.actionBar;
        actionBar.setActionBarTitle(getString(R.string.shipping_address_title));
        actionBar.setActionBarTitleColor(R.color.black);
        actionBar.setActionBarBackgroundResource(R.color.white);
        // 返回时，带回默认地址（可能为空）
        actionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, v -> {
            setResultData(mDefault);
            finish();
        }));
        // Request code 1012 marks an add; onActivityResult uses it to set mIsAdd and reload the
        // list.
        actionBar.addAction(new ActionItem(Action.ActionMode.Text, R.string.add_address,
                v -> startActivityForResult(new Intent(AddressListActivity.this, AddShippingAddressActivity.class), 1012)));
        // Assumes the add action is action view 0, with a LinearLayout root whose first child is
        // the label TextView; a different action bar layout would break these casts.
        LinearLayout llRootView = (LinearLayout) actionBar.getActionView(0);
        TextView tvAddBtn = (TextView) llRootView.getChildAt(0);
        tvAddBtn.setTextColor(getResources().getColor(R.color.colorOrange));
    }

    /**
     * 初始化recycler视图
     */
    private void initRecycler() {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        MyDividerItem dividerItem = new MyDividerItem(this, DividerItemDecoration.VERTICAL);
        dividerItem.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_gray_space));
        mBinding.recyclerView.addItemDecoration(dividerItem);
        // 适配器需要知道是否为选择地址而进入
        mAdapter = new AddressAdapter(R.layout.item_address_view, null, mIsFromSelect);
        mBinding.recyclerView.setAdapter(mAdapter);
        // 设置修改和删除按钮的点击事件
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Address address = (Address) adapter.getItem(position);
            // Edit opens with request code 1015 and the row's address under "selected_address"; a
            // RESULT_OK return reloads the list but leaves mIsAdd unset.
            if (view.getId() == R.id.edit_btn) {
                // 修改实体
                startActivityForResult(new Intent(AddressListActivity.this, AddShippingAddressActivity.class)
                        .putExtra("selected_address", address), 1015);
            } else if (view.getId() == R.id.del_btn) {
                // 删除
                showAlert(address);
            }
        });
        // 设置地址点击事件
        setItemClickListener();

    }

    /**
     * 设置地址点击事件
     */
    private void setItemClickListener() {
        // A row tap returns that row's address and closes the screen whether or not mIsFromSelect
        // was set.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            setResultData(mAdapter.getItem(position));
            finish();
        });
    }

    public void showAlert(Address data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否删除此地址信息？");
        // Only a confirm button is set, so closing the dialog any other way deletes nothing.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                delete(data);
            }
        });
        builder.create().show();
    }

    /**
     * 返回结果，选中的实体
     */
    private void setResultData(Address address) {
        // address may be null when it comes from mDefault; the result reaches the caller once
        // finish is called.
        Intent intent = new Intent();
        intent.putExtra("selected_address", address);
        setResult(RESULT_OK, intent);
    }

    /**
     * 地址列表
     */
    private void getAddressList() {
        // Sent with no query parameters; on code 0 the body is parsed directly as a JSON array of
        // Address.
        OkHttpManager.startGet(RequestUrl.DeviceService.ADDRESS_LIST, null, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    if (result.code == 0) {
                        List<Address> addressList = GsonUtils.getGson().fromJson(result.body, new TypeToken<List<Address>>() {
                        }.getType());
                        setData(addressList);
                    } else {
                        // On a non-zero code or a parse failure, only a toast is shown; the list
                        // and mDefault keep their previous values.
                        ToastUtils.showLong(result.message);
                    }
                } catch (JsonSyntaxException e) {
                    ToastUtils.showLong("服务器返回数据解析异常");
                }
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtils.showLong(errorMessage);
            }
        });
    }

    private void setData(List<Address> data) {
        // Gson returns null for a JSON null body; an empty list stands in so the loop and size
        // checks below still run.
        if (data == null) {
            data = new ArrayList<>();
        }
        // 如果存在默认地址，就使用该地址
        mDefault = null;
        for (Address address : data) {
            if ("1".equals(address.getDefaultFlag())) {
                mDefault = address;
                break;
            }
        }
        // Replaces the adapter's data entirely; this list is always fetched whole, never in pages.
        mAdapter.setNewData(data);
        // 新添加的地址是唯一的地址时，直接返回该地址
        if (data.size() == 1 && mIsAdd) {
            // Example: with no saved addresses, an add makes the reload return one item, so that
            // item is returned and the screen closes; with one saved address, an add returns two
            // items and the list stays open.
            setResultData(data.get(0));
            finish();
        }
        // Cleared on every handled reload, so a later edit or delete reload cannot trigger the
        // automatic return.
        mIsAdd = false;
        if (data.isEmpty()) {
            mBinding.emptyView.showEmptyView();
        }
    }

    /**
     * 删除一个实体
     */
    private void delete(Address data) {
        Map<String, String> params = new HashMap<>();
        // The id is sent as its decimal string under "addressId".
        params.put("addressId", String.valueOf(data.getAddressId()));
        OkHttpManager.startPost(RequestUrl.DeviceService.DEL_ADDRESS, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    // A successful delete reloads the full list instead of removing the row
                    // locally, so mDefault is recomputed from the server's data.
                    getAddressList();
                } else {
                    ToastUtils.showShort(result.message);
                }
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtils.showShort(errorMessage);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 添加了，新地址
        if (resultCode == RESULT_OK && requestCode == 1012) {
            // Set before the reload starts so setData sees it when the response arrives.
            mIsAdd = true;
        }
        // Cancelled returns from either screen, or returns without RESULT_OK, leave the list
        // untouched.
        if ((requestCode == 1015 || requestCode == 1012) && resultCode == RESULT_OK) {
            getAddressList();
        }
    }
}
