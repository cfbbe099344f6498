/*
 * Lists the entries of one catalog folder, received as a JSON extra from
 * DeviceVideoCatalogActivity, as video rows in the order given. Each row shows the file's size,
 * age and upload state. An uploaded file opens a preview, and a file not yet uploaded can be sent
 * for upload. That upload first asks the server whether the device's package has cloud space, and
 * only then tells the device over IM to upload the file.
 */
package com.renromex.tutuba.device;

import android.content.Intent;
import android.graphics.Color;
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
import com.renromex.tutuba.utils.IMUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.TimeUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DeviceVideoCatalogChildActivity extends BaseActivity implements OnItemClickListener {

    private ActionBar mActionBar;
    private RecyclerView mRecycler;
    private DeviceVideoCatalogAdapter mAdapter;

    /**
     * Device number forwarded by the parent screen; used as the deviceNumber parameter and as the
     * target of the upload command.
     */
    private String avDeviceNum;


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
        // Depends on mActionBar, which initActionBar assigns, so it must run after it.
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
        BarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);
        mAdapter = new DeviceVideoCatalogAdapter(R.layout.device_video_catalog_item, null);
        // Rows come only from loadDeviceVideos; until then, or if the group is empty, the loading
        // layout is the empty view.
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
     * Unlike the parent screen, no grouping or sorting is done: the entries appear exactly in the
     * JSON order the parent wrote.
     */
    private void loadDeviceVideos() {
        String json = getIntent().getStringExtra("com.renromex.tutuba.extra.device.video.catalog");
        List<DeviceVideoCatalog> deviceVideoCatalogs = new Gson().fromJson(json, new TypeToken<ArrayList<DeviceVideoCatalog>>() {
        }.getType());
        mAdapter.setNewData(deviceVideoCatalogs);
    }

    private class DeviceVideoCatalogAdapter extends BaseQuickAdapter<DeviceVideoCatalog, BaseViewHolder> {

        public DeviceVideoCatalogAdapter(int layoutResId, @Nullable List<DeviceVideoCatalog> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DeviceVideoCatalog item) {
            helper.setText(R.id.video_name, item.getName());
            // Sizes are truncated by integer division: 2097151 bytes shows 1M, and 2048 bytes
            // shows 2KB.
            if (item.getSize() < 1024 * 1024) {
                helper.setText(R.id.video_size, item.getSize() / 1024 + "KB");
            } else {
                helper.setText(R.id.video_size, (item.getSize() / (1024 * 1024)) + "M");
            }
            helper.setText(R.id.video_time, getFriendlyTimeSpanByNow(item.getStartTime()));
            // Uploaded state: the button is disabled so that a click listener left from a recycled
            // row cannot fire. The check button is shown and opens DevicePreviewActivity for the
            // server path.
            if (item.isUploadSuccess()) {
                helper.setEnabled(R.id.upload, false);
                helper.setBackgroundResource(R.id.upload, R.drawable.rc_disable_background);
                helper.setTextColor(R.id.upload, Color.GRAY);
                helper.setText(R.id.upload, "已上传至云服务器");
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
                // Uploading state: the button is disabled and red, and the preview stays hidden
                // until the upload finishes.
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
                    // Only an entry that is neither uploaded nor uploading can start the server
                    // check.
                    helper.getView(R.id.upload).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkPackageEnable(item);
                        }
                    });
                    helper.setGone(R.id.check, true);
                }
            }
        }
    }

    /**
     * Relative-time text: under 1 s, including future times, gives the just-now label, under 60 s
     * gives whole seconds, and under an hour gives whole minutes, so 150000 ms gives 2.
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

        // Past an hour, it gives today or yesterday plus HH:MM, measured from today's midnight,
        // and otherwise the full date and minute.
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
     * Asynchronous GET keyed by the device number. The upload command is sent only from the
     * success callback, so a failed request sends nothing.
     */
    private void checkPackageEnable(DeviceVideoCatalog deviceVideoCatalog) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceNumber", avDeviceNum);
        OkHttpManager.startGet(RequestUrl.SafeHelmetService.PACKAGE_ENABLE, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                if (okHttpResult.code == 0) {
                    Boolean cloudSpace = JsonUtils.getBoolean(okHttpResult.body, "cloudSpace");
                    // A false cloudSpace in the reply only shows that the package storage is full.
                    if (!cloudSpace) {
                        ToastUtils.showLong("套餐储存空间不足");
                    } else {
                        // The device performs the upload after receiving the file_upload command
                        // with the entry's on-device path.
                        IMUtils.sendCommand(avDeviceNum, "command_file_upload", deviceVideoCatalog.getPath());
                    }
                } else {
                    // A non-zero code shows the server's message.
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
