/*
 * Shows a device's video catalog, passed in as a JSON extra, as a list of folder rows and video
 * rows. loadDeviceVideos collapses each run of entries that share a dir into one folder row,
 * stores the whole run in childMap, and orders the rows by dir. A folder row click serialises its
 * group back to JSON and opens DeviceVideoCatalogChildActivity with it. A video row shows size,
 * age and upload state, and its upload button runs checkPackageEnable. That method asks the server
 * whether the device's package has cloud space, then tells the device over IM to upload the file.
 */
package com.renromex.tutuba.device;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.GsonUtils;
import com.renromex.tutuba.utils.IMUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.TimeUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DeviceVideoCatalogActivity extends BaseActivity implements OnItemClickListener {

    private ActionBar mActionBar;
    private RecyclerView mRecycler;
    private DeviceVideoCatalogAdapter mAdapter;

    /**
     * Maps each dir to all entries of its runs, including the entries kept in the list. It is filled
     * by loadDeviceVideos and read when a dir row is clicked.
     */
    private Map<String, ArrayList<DeviceVideoCatalog>> childMap;

    /**
     * Device number from the launching intent; it is sent as the server's deviceNumber parameter,
     * used as the IM command target and forwarded to the child screen.
     */
    private String avDeviceNum;

    public DeviceVideoCatalogActivity() {
        childMap = new HashMap<>();
    }


    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("视频目录");
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    @Override
    public void initVariables() {
        avDeviceNum = getIntent().getStringExtra("com.renromex.tutuba.extra.device.num");
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        // Reads mActionBar, so this must run after initActionBar has assigned it.
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
        BarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);
        // Starts with no data; rows arrive only when loadDeviceVideos calls setNewData, and until
        // then the loading layout below serves as the empty view.
        mAdapter = new DeviceVideoCatalogAdapter(R.layout.device_video_catalog_item, null);
        mAdapter.setEmptyView(R.layout.layout_loading_view);
        mAdapter.setOnItemClickListener(this);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h));

        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(dividerItemDecoration);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void loadDataForUi() {
        loadDeviceVideos();
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.activity_recycler;
    }

    /**
     * Parses the catalog extra, groups and removes entries in place, then sorts. Example with dirs
     * ["5","5","","7","5"]: the second "5" is removed and the first group holds 2 entries. The ""
     * entry is kept and closes that group. "7" is kept. The last "5" reuses the stored group,
     * making it 3 entries, and is also kept. The sorted list is 7, 5, 5, "", and both "5" rows
     * open the same 3 entries.
     */
    private void loadDeviceVideos() {
        String json = getIntent().getStringExtra("com.renromex.tutuba.extra.device.video.catalog");
        List<DeviceVideoCatalog> deviceVideoCatalogs = new Gson().fromJson(json, new TypeToken<ArrayList<DeviceVideoCatalog>>() {
        }.getType());
        // Gson yields null for a missing extra; a null or empty list skips grouping and is handed
        // to the adapter as is.
        if (null != deviceVideoCatalogs && !deviceVideoCatalogs.isEmpty()) {
            // Group consecutive entries of the same dir; only the first entry of each group stays in the list
            ArrayList<DeviceVideoCatalog> childs = null;
            int childIndex = 0;
            String dir = "";
            for (Iterator<DeviceVideoCatalog> iterator = deviceVideoCatalogs.iterator(); iterator.hasNext(); ) {
                DeviceVideoCatalog deviceVideoCatalog = iterator.next();
                // Entries with no dir are video rows; they stay in the list, and one ends any open
                // group so the next dir starts a fresh run.
                if (TextUtils.isEmpty(deviceVideoCatalog.getDir())) {
                    if (childs != null) {
                        childMap.put(dir, childs);
                        childs = null;
                        childIndex = 0;
                        dir = "";
                    }
                    continue;
                }

                // A new dir value closes the previous group and restarts childIndex, so the first
                // entry of the new run stays visible.
                if (!dir.equals(deviceVideoCatalog.getDir())) {
                    if (!TextUtils.isEmpty(dir) && childs != null) {
                        childMap.put(dir, childs);
                        childIndex = 0;
                    }

                    dir = deviceVideoCatalog.getDir();
                    // A dir seen in an earlier, non-adjacent run gets its stored group back, so
                    // the new run is appended to it rather than replacing it.
                    childs = childMap.get(dir);
                    if (childs == null) {
                        childs = new ArrayList<>();
                    }
                }

                childs.add(deviceVideoCatalog);
                // Only the first entry of a run (childIndex 0) survives in the list, yet every
                // entry, including that one, is added to the group.
                if (childIndex > 0) {
                    iterator.remove();
                }
                childIndex += 1;
            }
            // The loop stores a group only when the dir changes or an empty-dir entry appears, so
            // the last open group is stored here.
            if (childs != null) {
                childMap.put(dir, childs);
            }

            // Sorts by dir read as a long, largest first, so "12" comes before "9", unlike string
            // order. An empty dir counts as -1, which places video rows after any dir of zero or
            // more. Equal keys keep their order because Collections.sort is stable.
            Collections.sort(deviceVideoCatalogs, (o1, o2) -> {
                long first = TextUtils.isEmpty(o1.getDir()) ? -1 : Long.valueOf(o1.getDir());
                long second = TextUtils.isEmpty(o2.getDir()) ? -1 : Long.valueOf(o2.getDir());
                if (first > second) {
                    return -1;
                } else if (first < second) {
                    return 1;
                } else {
                    return 0;
                }
            });
        }

        mAdapter.setNewData(deviceVideoCatalogs);
    }

    private class DeviceVideoCatalogAdapter extends BaseQuickAdapter<DeviceVideoCatalog, BaseViewHolder> {

        public DeviceVideoCatalogAdapter(int layoutResId, @Nullable List<DeviceVideoCatalog> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DeviceVideoCatalog item) {
            if (TextUtils.isEmpty(item.getDir())) {
                helper.getView(R.id.dir_lay).setVisibility(View.GONE);
                helper.getView(R.id.video_lay).setVisibility(View.VISIBLE);
                helper.setText(R.id.video_name, item.getName());
                // Integer division truncates: 500000 bytes shows 488KB, 1572864 bytes shows 1M
                // rather than 1.5M, and anything under 1024 bytes shows 0KB.
                if (item.getSize() < 1024 * 1024) {
                    helper.setText(R.id.video_size, item.getSize() / 1024 + "KB");
                } else {
                    helper.setText(R.id.video_size, (item.getSize() / (1024 * 1024)) + "M");
                }
                helper.setText(R.id.video_time, getFriendlyTimeSpanByNow(item.getStartTime()));
                if (item.isUploadSuccess()) {
                    // The upload button is disabled rather than stripped of its listener. A
                    // recycled view may still hold a click listener from an earlier row, and a
                    // disabled view does not fire it.
                    helper.setEnabled(R.id.upload, false);
                    helper.setBackgroundResource(R.id.upload, R.drawable.rc_disable_background);
                    helper.setTextColor(R.id.upload, Color.GRAY);
                    helper.setText(R.id.upload, "已上传至云服务器");
                    // The check button appears only for uploaded videos and opens a preview of the
                    // server copy.
                    helper.setGone(R.id.check, false);
                    helper.getView(R.id.check).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DeviceVideo deviceVideo = new DeviceVideo();
                            deviceVideo.setAvAddress(item.getServerPath());
                            deviceVideo.setStartTime(TimeUtils.getFriendlyTimeSpanByNow(item.getStartTime()));
                            startActivity(new Intent(getContext(), DevicePreviewActivity.class).putExtra("com.renromex.tutuba.extra.device.video", deviceVideo));
                        }
                    });
                } else {
                    // The upload is in progress, so the button is disabled, red and labelled, and
                    // there is no preview yet.
                    if (item.isUploadFlag()) {
                        helper.setEnabled(R.id.upload, false);
                        helper.setBackgroundResource(R.id.upload, R.drawable.rc_disable_background);
                        helper.setTextColor(R.id.upload, Color.RED);
                        helper.setText(R.id.upload, "上传中");
                        helper.setGone(R.id.check, true);
                    } else {
                        helper.setEnabled(R.id.upload, true);
                        helper.setTextColor(R.id.upload, Color.WHITE);
                        helper.setText(R.id.upload, "保存到云服务器");
                        helper.setBackgroundResource(R.id.upload, R.drawable.rc_red_background_selector);
                        // The only state in which pressing upload reaches the server check.
                        helper.getView(R.id.upload).setOnClickListener(view -> {
                            checkPackageEnable(item);
                        });
                        helper.setGone(R.id.check, true);
                    }
                }
            } else {
                helper.getView(R.id.video_lay).setVisibility(View.GONE);
                helper.getView(R.id.dir_lay).setVisibility(View.VISIBLE);
                helper.setText(R.id.dir_tv, item.getDir());
                // Looks up the group stored for this dir when clicked. A dir with no stored group
                // does nothing.
                helper.getView(R.id.dir_lay).setOnClickListener(view -> {
                    ArrayList<DeviceVideoCatalog> childs = childMap.get(item.getDir());
                    if (null == childs || childs.isEmpty()) {
                        return;
                    }

                    Intent childVideoCatalogIntent = new Intent(getContext(), DeviceVideoCatalogChildActivity.class);
                    childVideoCatalogIntent.putExtra("com.renromex.tutuba.extra.device.num", avDeviceNum);
                    // The group is re-serialised under the same extra key this screen reads, so
                    // the child screen parses it with the same list type.
                    childVideoCatalogIntent.putExtra("com.renromex.tutuba.extra.device.video.catalog", GsonUtils.getGson().toJson(childs));
                    startActivity(childVideoCatalogIntent);
                });
            }
        }
    }

    /**
     * Formats an epoch-millisecond time relative to now. Under 1 s, including any future time
     * (negative span), it gives the just-now label. Under a minute it counts seconds, so 45000 ms
     * gives 45. Under an hour it counts whole minutes, so 90000 ms gives 1. Older times fall
     * through to the calendar checks.
     */
    public static String getFriendlyTimeSpanByNow(long time) {
        long span = System.currentTimeMillis() - time;

        if (span < 1000) {
            return "刚刚";
        } else if (span < 60000L) {
            return String.format(Locale.CHINA, "%d秒前", span / 1000);
        } else if (span < 3600000L) {
            return String.format(Locale.CHINA, "%d分钟前", span / 60000L);
        }

        // Times since midnight today get the today label plus %tR (24-hour HH:MM), and the 24
        // hours before midnight get the yesterday label. Anything earlier gets the full yyyy-MM-dd
        // HH:mm date.
        long todayStart = TimeUtils.getWeeOfToday();
        if (time >= todayStart) {
            return String.format("今天%tR", time);
        } else if (time >= todayStart - 86400000L) {
            return String.format("昨天%tR", time);
        }

        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(time);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(cal1.getTime());
    }

    /**
     * Sends an asynchronous GET with the device number; nothing is uploaded until the server's
     * reply arrives in the callback.
     */
    private void checkPackageEnable(DeviceVideoCatalog deviceVideoCatalog) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceNumber", avDeviceNum);
        OkHttpManager.startGet(RequestUrl.SafeHelmetService.PACKAGE_ENABLE, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                if (okHttpResult.code == 0) {
                    Boolean cloudSpace = JsonUtils.getBoolean(okHttpResult.body, "cloudSpace");
                    // The cloudSpace field of the reply body decides the outcome: false only shows
                    // a toast that the package storage is full.
                    if (!cloudSpace) {
                        ToastUtils.showLong("套餐储存空间不足");
                    } else {
                        // The device itself performs the upload: it is sent the file_upload
                        // command together with the entry's path on the device.
                        IMUtils.sendCommand(avDeviceNum, "command_file_upload", deviceVideoCatalog.getPath());
                    }
                } else {
                    // A non-zero result code shows the server's own message; transport failures
                    // show onError's text.
                    ToastUtils.showLong(okHttpResult.message);
                }
            }

            @Override
            public void onError(String res) {
                ToastUtils.showLong(res);
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
