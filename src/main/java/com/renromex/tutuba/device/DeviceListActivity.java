/*
 * Shows the user's devices in two sections, owned and authorized, and lets the user bind a new
 * device by scanning a code. loadDevices runs on every onResume and after a successful bind. It
 * turns the server's "own" and "authorized" arrays into one flat list of header and device
 * entries, stores that list in sections and hands it to the adapter. convert then starts a check
 * for each device whose state is not "1", and getCallback patches the matching entry when a check
 * answers "1". Tapping a device row or its check view opens DeviceInfoActivity with the Device as
 * an extra.
 */
package com.renromex.tutuba.device;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.baidumap.BaiduMapDeviceActivity;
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
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.LogUtils;
import com.renromex.tutuba.utils.StringUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.renromex.tutuba.zxing.android.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as the adapter's item click listener in initRecycler, so onItemClick receives taps on
 * both header and device rows.
 */
public class DeviceListActivity extends BaseActivity implements OnItemClickListener  {
    private ActionBar mActionBar;
    private RecyclerView mRecycler;
    private SectionAdapter mAdapter;
    /**
     * Latest flat list built by loadDevices; each successful load replaces it with a new list
     * instead of clearing it. getCallback compares against it by reference to drop replies meant
     * for an older list.
     */
    private ArrayList<DeviceSection> sections;
    /**
     * Pairs the scanner launch in initListeners with the check in onActivityResult; results with
     * any other request code are ignored there.
     */
    private static final int REQUEST_CODE_SCAN = 10001;
    @Override
    public void initVariables() {

    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle(R.string.device_manage);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image,
                R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list each time the screen returns to the foreground, so changes made in the
        // scanner or device detail screens show up without a manual refresh.
        loadDevices();
    }

    @Override
    public void loadDataForUi() {

    }

    @Override
    public void initListeners() {
        findViewById(R.id.device_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeviceListActivity.this, CaptureActivity.class);
                // Started for a result so that onActivityResult can read the scanned text and bind
                // it.
                startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
        });

        findViewById(R.id.device_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DeviceListActivity.this, BaiduMapDeviceActivity.class));
            }
        });

        findViewById(R.id.device_meeting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The meeting entry only shows a not-yet-open toast.
                ToastUtils.showLong("暂未开放");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled scan comes back with a non-OK result code, and
        // results for other request codes also arrive here.
        if (Activity.RESULT_OK == resultCode && requestCode == REQUEST_CODE_SCAN) {
            if (data == null)
                return;
            // The scanned text arrives in the "codedContent" extra and is passed on as the device
            // number without further checks.
            String content = data.getStringExtra("codedContent");
            LogUtils.d("content = " + content);
            bindDevice(content);
        }
    }

    /**
     * Sends the scanned number as avDeviceNum to the bind endpoint and shows a loading dialog
     * while the request runs. Code 0 counts as success and calls loadDevices so the new device
     * appears. Any other code shows the server message as a toast, and a transport error shows its
     * error message.
     */
    private void bindDevice(String deviceNum) {
        Map<String, String> params = new HashMap<>();
        params.put("avDeviceNum", deviceNum);
        OkHttpManager.startGet(RequestUrl.DeviceService.BIND, params, new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在绑定");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                if (okHttpResult.code == 0) {
                    ToastUtils.showLong("绑定成功！");
                    // 刷新
                    loadDevices();
                } else {
                    ToastUtils.showLong(okHttpResult.message);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showLong(message);
            }
        });
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);
        // Header rows use device_section_item and device rows use device_list_item. Starting with
        // null data leaves the list empty, so the loading empty view stays up until loadDevices
        // fills it.
        mAdapter = new SectionAdapter(R.layout.device_section_item,
                R.layout.device_list_item, null);
        mAdapter.addLoadMoreModule(mAdapter);
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        // Shown whenever the adapter holds no entries, so it also stays up if the first load
        // fails.
        mAdapter.setEmptyView(R.layout.layout_loading_view);
        mAdapter.setOnItemClickListener(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h));
        mRecycler.addItemDecoration(itemDecoration);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        // Uses mActionBar, so initActionBar must already have run.
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
        BarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.device_list;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only entries with a non-null getItem() open the detail screen; other entries, which
        // convert also skips, do nothing.
        DeviceSection section = (DeviceSection) adapter.getItem(position);
        if (section.getItem() != null) {
            Device device = section.getItem();
            // 进入到设备详情
            startActivity(new Intent(DeviceListActivity.this, DeviceInfoActivity.class)
                    .putExtra("com.renromex.tutuba.extra.device", device));
        }
    }

    /**
     * Renders the flat DeviceSection list: header entries go through convertHeader and device
     * entries through convert, each with the layout given in the constructor.
     */
    private class SectionAdapter extends BaseSectionQuickAdapter<DeviceSection, BaseViewHolder> implements LoadMoreModule {
        public SectionAdapter(int sectionHeadResId, int layoutResId, List data) {
            super(sectionHeadResId, layoutResId, data);
        }

        @Override
        protected void convertHeader(BaseViewHolder helper, DeviceSection item) {
            helper.setText(R.id.section_name, item.getHeader());
            // The count comes from setNum in loadDevices, which uses the size of the matching
            // device list; for example, 2 owned devices show "2".
            helper.setText(R.id.device_num, String.valueOf(item.getNum()));
        }

        @Override
        protected void convert(BaseViewHolder helper, DeviceSection item) {
            /**
             * 1.设备备注
             * 2.设备编号
             * 3.设备在线状态
             */
            final Device device = item.getItem();
            // Each branch sets both text and visibility because rows are recycled. Without the
            // else branch, a row reused from a device that had a note would keep showing the old
            // note.
            if (!TextUtils.isEmpty(device.getAvDeviceNote())) {
                helper.setText(R.id.device_remark, device.getAvDeviceNote());
                helper.setGone(R.id.device_remark, false);
            } else {
                helper.setGone(R.id.device_remark, true);
                helper.setText(R.id.device_remark, "");
            }
            helper.setText(R.id.device_code, "设备编号:" + device.getAvDeviceNum());
            int drawableId;
            // State "1" gets the green dot and any other value gets the gray one; getCallback sets
            // "1" after a positive online check.
            if (StringUtils.equals(device.getAvDeviceState(), "1")) {
                drawableId = R.drawable.circle_green_background;
            } else {
                drawableId = R.drawable.circle_gray_background;
            }
            helper.setBackgroundResource(R.id.device_online_status, drawableId);
            // A new listener is attached on every bind and captures this row's device, so a
            // recycled view never opens the device it showed before.
            helper.getView(R.id.check).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent infoIntent = new Intent(DeviceListActivity.this, DeviceInfoActivity.class);
                    infoIntent.putExtra("com.renromex.tutuba.extra.device", device);
                    startActivity(infoIntent);
                }
            });
        }
    }

    /**
     * Requests the device list with no parameters and no loading dialog. For example, 2 owned
     * devices and 1 authorized device give [header "我的设备" num 2, device, device, header "已授权的设备"
     * num 1, device]: five entries, with devices at indexes 1, 2 and 4.
     */
    private void loadDevices() {
        Map<String, String> params = new HashMap<>();
        OkHttpManager.startGet(RequestUrl.DeviceService.DEVICES, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                if (okHttpResult.code == 0) {
                    String own = JsonUtils.getString(okHttpResult.body, "own");
                    String authorized = JsonUtils.getString(okHttpResult.body, "authorized");
                    List<Device> ownDevices = new Gson().fromJson(own, new TypeToken<ArrayList<Device>>() {
                    }.getType());
                    List<Device> authorizedDevices = new Gson().fromJson(authorized, new TypeToken<ArrayList<Device>>() {
                    }.getType());
                    // Gson returns null for a null or empty JSON string. Falling back to empty
                    // lists lets each header still appear, with count 0, instead of the loops
                    // failing.
                    if (ownDevices == null)
                        ownDevices = new ArrayList<>();
                    if (authorizedDevices == null)
                        authorizedDevices = new ArrayList<>();
                    sections = new ArrayList<>();
                    DeviceSection section = new DeviceSection(true, "我的设备");
                    section.setNum(ownDevices.size());
                    sections.add(section);
                    for (Device device : ownDevices) {
                        sections.add(new DeviceSection(device));
                    }
                    section = new DeviceSection(true, "已授权的设备");
                    section.setNum(authorizedDevices.size());
                    sections.add(section);
                    for (Device device : authorizedDevices) {
                        sections.add(new DeviceSection(device));
                    }
                    // setNewData must come before convert, because convert's callbacks patch
                    // sections by index and then refresh the adapter, so those indexes must belong
                    // to the list just shown.
                    mAdapter.setNewData(sections);
                    convert(sections);
                } else {
                    ToastUtils.showLong(okHttpResult.message);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showLong(message);
            }
        });
    }

    /**
     * Starts one CheckOnline.isOnline request for each device entry whose state is not already
     * "1", and passes that entry's index in sections. Header entries and devices already in state
     * "1" are skipped, and a null or empty list does nothing. Each reply carries its own index, so
     * the order in which replies come back does not matter.
     */
    private void convert(List<DeviceSection> sections) {
        if (sections == null || sections.isEmpty())
            return;
        int size = sections.size();
        for (int i = 0; i < size; i++) {
            final Device device = sections.get(i).getItem();
            if (device != null && !TextUtils.equals(device.getAvDeviceState(), "1")) {
                CheckOnline.isOnline(device.getAvDeviceNum(), getCallback(device, i));
            }
        }
    }

    /**
     * Builds the reply handler for one check. It remembers which sections list was current when
     * the check started. If loadDevices has since replaced sections, the reply is dropped, so a
     * stale index cannot overwrite an entry of the new list.
     */
    private OkHttpCallBack getCallback(final Device device, final int index) {
        final List<DeviceSection> checkedSections = sections;
        return new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                // A message of "1" marks the device state "1", stores a new entry for it at the
                // same index and redraws the whole list, which turns its dot green. Any other
                // message, or an error, leaves the row unchanged.
                if (checkedSections == sections && TextUtils.equals(okHttpResult.message, "1")) {
                    device.setAvDeviceState("1");
                    sections.set(index, new DeviceSection(device));
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String message) {

            }
        };
    }
}
