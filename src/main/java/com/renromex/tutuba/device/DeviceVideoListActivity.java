/*
 * Shows a paged list of one device's recorded videos from the server, and lets the user open a
 * video for preview or delete it. initVariables reads the device id and initRecycler builds the
 * adapter. loadDeviceVideos needs both, so they must run before loadDataForUi asks for the first
 * page. Each load-more raises currentPage before fetching, and a failed load lowers it again.
 * Deleting sends a file-delete request and, only if that succeeds, a second request with the
 * record id and file size.
 */
package com.renromex.tutuba.device;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.constant.AppConstants;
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
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceVideoListActivity extends BaseActivity implements OnItemClickListener, OnLoadMoreListener {
    private RecyclerView mRecycler;
    private ActionBar mActionBar;
    private DeviceVideoAdapter mAdapter;
    private String deviceId;
    /**
     * Sent as pageNo, starting at 1; it also decides whether a response replaces the list (page 1)
     * or is appended to it.
     */
    private int currentPage = 1;

    @Override
    public int loadResourceIdForUi() {
        return R.layout.activity_recycler;
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle(R.string.device_check_video);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }));
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
        BarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    public void initVariables() {
        // Null when the launching intent lacks this extra; the value goes into the avDeviceId
        // parameter as is.
        deviceId = getIntent().getStringExtra("com.renromex.tutuba.extra.device.id");
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);
        // Starts with no data, so the loading layout shows until a response arrives.
        mAdapter = new DeviceVideoAdapter(R.layout.device_video_list_item, null);
        mAdapter.setEmptyView(R.layout.layout_loading_view);
        // getLoadMoreModule() works because DeviceVideoAdapter implements LoadMoreModule; reaching
        // the list end then calls onLoadMore.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(this);

        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h));

        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(divider);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void loadDataForUi() {
        loadDeviceVideos();
    }

    /**
     * Requests page currentPage with AppConstants.SERVER_PAGE_SIZE rows; Gson parses the body's
     * records field into DeviceVideo objects.
     */
    private void loadDeviceVideos() {
        Map<String, String> params = new HashMap<>();
        params.put("avDeviceId", deviceId);
        params.put("pageNo", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));
        OkHttpManager.startGet(RequestUrl.DeviceService.VIDEO_LIST, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    String records = JsonUtils.getString(result.body, "records");
                    List<DeviceVideo> deviceVideos = new Gson().fromJson(records, new TypeToken<ArrayList<DeviceVideo>>() {
                    }.getType());

                    // Page 1 replaces the whole list, so a reload starts fresh; later pages are
                    // appended after the rows already shown.
                    if (currentPage > 1) {
                        mAdapter.addData(deviceVideos);
                    } else {
                        mAdapter.setNewData(deviceVideos);
                    }

                    // A page shorter than the page size is the last one
                    if (deviceVideos != null && deviceVideos.size() < 10) {
                        // The argument hides the no-more-data footer while the adapter count is 10
                        // or less. A first page of 7 items gives loadMoreEnd(true). A second page
                        // of 4 after a full first page pushes the count past 10, giving
                        // loadMoreEnd(false), so the footer shows.
                        mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() > 10 ? false : true);
                    } else {
                        mAdapter.getLoadMoreModule().loadMoreComplete();
                    }

                    // Only reached on success; a failed first page leaves the loading view in
                    // place.
                    if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
                        mAdapter.setEmptyView(R.layout.layout_empty_view);
                    }
                } else {
                    // A non-zero code is handled the same way as a network error.
                    ToastUtils.showLong(result.message);
                    onLoadFailed();
                }
            }

            @Override
            public void onError(String err) {
                ToastUtils.showLong(err);
                onLoadFailed();
            }
        });
    }

    /**
     * Only a failed load-more is undone: the counter drops back so the retry asks for the same
     * page, and loadMoreFail shows the retry footer. A failed page 1 changes nothing.
     */
    private void onLoadFailed() {
        if (currentPage > 1) {
            currentPage--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void onLoadMore() {
        currentPage++;
        loadDeviceVideos();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The listener is registered on mAdapter only, so the item is a DeviceVideo. Passing it
        // whole as an extra needs DeviceVideo to be Parcelable or Serializable.
        DeviceVideo video = (DeviceVideo) adapter.getItem(position);
        startActivity(new Intent(this, DevicePreviewActivity.class)
                .putExtra("com.renromex.tutuba.extra.device.video", video));
    }

    /**
     * Deletes the stored file at getAvAddress; notifyServer runs only after a code-0 reply, so a
     * failed delete sends no second request.
     */
    private void deleteVideo(DeviceVideo deviceVideo) {
        Map<String, String> params = new HashMap<>();
        params.put("url", deviceVideo.getAvAddress());

        OkHttpManager.startGet(RequestUrl.FileService.FILE_DELETE, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    ToastUtils.showLong("删除成功");
                    notifyServer(deviceVideo);
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String err) {
                ToastUtils.showLong(err);
            }
        });
    }

    /**
     * Sends the record id, the device id under the deviceNumber key, and the size in bytes as a
     * decimal string; success is silent and only failures are toasted.
     */
    private void notifyServer(DeviceVideo deviceVideo) {
        Map<String, String> params = new HashMap<>();
        params.put("avDeviceRecordId", deviceVideo.getAvDeviceRecordId());
        params.put("deviceNumber", deviceVideo.getAvDeviceId());
        params.put("fileSize", String.valueOf(deviceVideo.getSize()));

        OkHttpManager.startGet(RequestUrl.SafeHelmetService.DELETE_CLOUD_SPACE, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code != 0) {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String err) {
                ToastUtils.showLong(err);
            }
        });
    }

    /**
     * Non-static inner class, so its click handlers can call the activity's startActivity and
     * deleteVideo directly.
     */
    private class DeviceVideoAdapter extends BaseQuickAdapter<DeviceVideo, BaseViewHolder> implements LoadMoreModule {
        public DeviceVideoAdapter(int layoutResId, List<DeviceVideo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, DeviceVideo item) {
            holder.setText(R.id.device_video_time, "录制时间：" + item.getEndTime());
            // Below 1048576 bytes the size shows in whole kilobytes, otherwise in whole megabytes,
            // truncated by integer division: 500000 shows 488KB, 3500000 shows 3MB.
            if (item.getSize() < 1048576L) {
                holder.setText(R.id.device_video_size, "文件大小：" + (item.getSize() / 1024) + "KB");
            } else {
                holder.setText(R.id.device_video_size, "文件大小：" + (item.getSize() / 1048576L) + "MB");
            }

            // Listeners are set again on every bind, so a recycled row acts on the item it now
            // shows.
            holder.getView(R.id.play).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getContext(), DevicePreviewActivity.class)
                            .putExtra("com.renromex.tutuba.extra.device.video", item));
                }
            });

            holder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteVideo(item);
                }
            });
        }
    }
}
