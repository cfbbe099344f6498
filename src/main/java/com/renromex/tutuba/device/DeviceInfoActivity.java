/*
 * Shows one device's detail screen: a four-column menu of device functions, a two-column list of
 * package usage, the used call duration, the battery level, the online status icon, and buttons
 * for video calls, audio calls and recharging. The Device arrives as a serializable intent extra,
 * and its number keys every request and most of the screens opened from here. Two GET requests,
 * for package usage and for duration and status, run on first load and again on each swipe
 * refresh. The call buttons and the SD-card entry first ask the server whether the package allows
 * data, then start a call, send a command or offer a purchase prompt. Replies pushed as
 * CommandEvent through EventBus open an image preview or the video catalog screen, so the activity
 * stays subscribed from onCreate until onDestroy.
 */
package com.renromex.tutuba.device;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.helmetclient.rongcloud.CommandEvent;
import com.renromex.tutuba.R;
import com.renromex.tutuba.baidumap.BaiduMapTraceActivity;
import com.renromex.tutuba.common.GlideEngine;
import com.renromex.tutuba.model.Item;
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
import com.renromex.tutuba.utils.LogUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.renromex.tutuba.utils.UriUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.util.SPUtils;

import io.rong.callkit.RongCallKit;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnItemClickListener itself so that taps in the menu grid reach onItemClick directly.
 */
public class DeviceInfoActivity extends BaseActivity implements OnItemClickListener {

    @Override
    public int loadResourceIdForUi() {
        return R.layout.device_info;
    }

    private ActionBar mActionBar;
    private RecyclerView mRecycler;
    private RecyclerView mSetMealRecycler;
    private TextView mBattery,mDuration;
    private ItemAdapter mAdapter;
    private SetMealAdapter mSetMealAdapter;
    private SwipeRefreshLayout mSwipe;

    /**
     * Set once from the intent in initVariables; most methods dereference it without a null check,
     * so the extra must be present before the action bar, listeners or requests use it.
     */
    private Device device;
    /**
     * Request types for checkPackageEnable, which switches on them to pick a video call, an audio
     * call or the SD-card catalog command; any other value matches no case, so nothing happens
     * after the server check.
     */
    private final static int TYPE_VIDEO = 0;
    private final static int TYPE_AUDIO = 1;
    private final static int TYPE_CATALOG = 5;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids registering twice, which EventBus rejects; the matching unregister in
        // onDestroy stops the bus from holding the finished activity.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread because both branches touch the UI. Command 1 carries an
     * ImageMessage whose thumbnail URI is turned into a file and shown in a one-image preview at
     * index 0. Command 2 carries a TextMessage whose extra text goes to the video catalog screen
     * along with the device number. Other command values are ignored, and each cast assumes the
     * content type matches its command.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommandEvent event){
        if (event.getCommand() == 1){
            if (event.getConent() != null){
                ImageMessage imageMessage = (ImageMessage) event.getConent();
                LogUtils.d("imageMessage = "+new Gson().toJson(imageMessage));
                if (imageMessage.getThumUri() != null){
                    List<LocalMedia> selectList = new ArrayList<>();
                    LocalMedia local = new LocalMedia();
                    File file = UriUtils.uri2File(imageMessage.getThumUri());
                    local.setPath(file.getPath());
                    selectList.add(local);
                    PictureSelector.create(this)
                            .themeStyle(R.style.picture_default_style)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(0,selectList);
                }
            }
        }else if (event.getCommand() == 2){
            if (event.getConent() != null){
                TextMessage textMessage = (TextMessage) event.getConent();
                startActivity(new Intent(this,DeviceVideoCatalogActivity.class).putExtra("com.renromex.tutuba.extra.device.num",device.getAvDeviceNum())
                        .putExtra("com.renromex.tutuba.extra.device.video.catalog",textMessage.getExtra()));
            }
        }
    }

    @Override
    public void initVariables() {
        // This Device supplies the number, id, note, owner and fallback online state used across
        // the screen.
        device = (Device) getIntent().getSerializableExtra("com.renromex.tutuba.extra.device");
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        // The title prefers the device note and falls back to the device number when the note is
        // null or empty.
        if (!TextUtils.isEmpty(device.getAvDeviceNote())){
            mActionBar.setActionBarTitle("设备："+device.getAvDeviceNote());
        }else {
            mActionBar.setActionBarTitle("设备："+device.getAvDeviceNum());
        }
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image,R.drawable.action_back_black_selector,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    @Override
    public void initViews() {
        super.initViews();
        mDuration = findViewById(R.id.duration);
        mBattery = findViewById(R.id.battery);
        mSwipe = findViewById(R.id.swipe);
        mSwipe.setColorSchemeColors(Color.parseColor("#ffb924"));
    }

    @Override
    public void initListeners() {
        // Both call buttons go through the package check instead of calling directly, so each tap
        // sends a request first.
        findViewById(R.id.video_call).setOnClickListener(v -> checkPackageEnable(TYPE_VIDEO));
        findViewById(R.id.audio_call).setOnClickListener(v -> checkPackageEnable(TYPE_AUDIO));
        findViewById(R.id.recharge).setOnClickListener(v -> startActivity(new Intent(this,DevicePackageActivity.class).putExtra("com.renromex.tutuba.extra.device.num",device.getAvDeviceNum())));
        // Pull-to-refresh reruns both status requests; their callbacks turn the spinner off.
        mSwipe.setOnRefreshListener(() -> {
            loadUsedDuration();
            loadUsedPackage();
        });
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this,ColorUtils.getColor(R.color.white));
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
        BarUtils.setStatusBarLightMode(this,true);
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);

        // The menu items are built up front by getItemData, which needs device to be set to decide
        // whether the authorisation entry appears.
        mAdapter = new ItemAdapter(R.layout.device_info_item,getItemData());
        mAdapter.setOnItemClickListener(this);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h));
        DividerItemDecoration dividerVertical = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        dividerVertical.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_v));

        // Four columns plus horizontal and vertical divider drawables draw the grid lines between
        // menu cells.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        mRecycler.addItemDecoration(divider);
        mRecycler.addItemDecoration(dividerVertical);
        mRecycler.setAdapter(mAdapter);

        mSetMealRecycler = findViewById(R.id.set_meal_recycler);
        // Starts with no data; loadUsedPackage fills it with a header row for each package
        // followed by its usage rows.
        mSetMealAdapter = new SetMealAdapter(R.layout.device_package_section_item,R.layout.device_info_item2,null);
        DividerItemDecoration divider2 = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider2.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_transparent_space));
        DividerItemDecoration dividerVertical2 = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        dividerVertical2.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_transparent_space_v));

        mSetMealRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        mSetMealRecycler.addItemDecoration(divider2);
        mSetMealRecycler.addItemDecoration(dividerVertical2);
        mSetMealRecycler.setAdapter(mSetMealAdapter);
    }

    @Override
    public void loadDataForUi() {
        // The two requests are independent, so their results can arrive in either order.
        loadUsedPackage();
        loadUsedDuration();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Dispatch compares the displayed title text, so each title here must match the string
        // used in getItemData exactly; a title with no match does nothing. The SD-card entry
        // checks the package first, while the other entries open their screens at once with the
        // device number or id.
        Item item = (Item) adapter.getItem(position);
        if (TextUtils.equals("SD卡视频",item.title)){
            checkPackageEnable(TYPE_CATALOG);
        }else if (TextUtils.equals("云端视频",item.title)){
            startActivity(new Intent(this,DeviceVideoListActivity.class).putExtra("com.renromex.tutuba.extra.device.id",device.getAvDeviceNum()));
        }else if (TextUtils.equals("工作轨迹",item.title)){
            startActivity(new Intent(this,BaiduMapTraceActivity.class).putExtra("com.renromex.tutuba.extra.device.num",device.getAvDeviceNum()));
        }else if (TextUtils.equals("设备授权",item.title)){
            startActivity(new Intent(this,DeviceAuthListActivity.class).putExtra("com.renromex.tutuba.extra.device.id",device.getAvDeviceId()));
        }else if (TextUtils.equals("更多设置",item.title)){
            startActivity(new Intent(this,DeviceSettings.class).putExtra("com.renromex.tutuba.extra.device.num",device.getAvDeviceNum()).putExtra("com.renromex.tutuba.extra.device.remark",device.getAvDeviceNote()));
        }
    }

    private List<Item> getItemData(){
        // With the optional authorisation entry the list holds five items; without it, four.
        List<Item> datas = new ArrayList<>();
        datas.add(new Item("SD卡视频", R.drawable.device_videocall,0));
        datas.add(new Item("云端视频", R.drawable.device_checkfile,0));
        datas.add(new Item("工作轨迹", R.drawable.device_trail,0));
        // The authorisation entry is added only when the device owner id equals the user id stored
        // in preferences, so only the owner sees it.
        if (device != null && device.getOwnerId().equals(SPUtils.Companion.getInstance().getString("com.renromex.helmet.user.id"))) {
            datas.add(new Item("设备授权", R.drawable.device_auth, 0));
        }
        datas.add(new Item("更多设置", R.drawable.device_auth,0));
        return datas;
    }

    /**
     * Fetches package usage and flattens it for the sectioned adapter. Each package becomes a
     * header showing its service name and expiry, followed by one row for each usage summary. For
     * example, two packages with three and two summaries give seven entries. A null parse result
     * gives an empty list, which clears the grid, and a non-zero code only shows the server
     * message.
     */
    private void loadUsedPackage(){
        Map<String,String> params = new HashMap<>();
        params.put("deviceNumber",device.getAvDeviceNum());
        OkHttpManager.startGet(RequestUrl.SafeHelmetService.PACKAGE_USED, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0){
                    List<DevicePackage> devicePackages = new Gson().fromJson(result.body,new TypeToken<ArrayList<DevicePackage>>(){}.getType());
                    List<DevicePackageSection> sectionList = new ArrayList<>();
                    if (devicePackages != null){
                        for (DevicePackage devicePackage : devicePackages) {
                            sectionList.add(new DevicePackageSection(true,devicePackage.getServiceName()+"(有效期至"+devicePackage.getFailureTime()+")"));
                            for (DevicePackageStatistics statistics : devicePackage.getServicesUseSummaries()) {
                                sectionList.add(new DevicePackageSection(statistics));
                            }
                        }
                    }
                    mSetMealAdapter.setNewData(sectionList);
                }else {
                    ToastUtils.showLong(result.message);
                }
                // This runs for both outcome codes, so a refresh is not left spinning on this
                // request.
                if (mSwipe.isRefreshing()){
                    mSwipe.setRefreshing(false);
                }
            }

            @Override
            public void onError(String errMsg) {
                ToastUtils.showLong(errMsg);
                if (mSwipe.isRefreshing()){
                    mSwipe.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Fetches the used duration, the battery level and the online state for the header views and
     * the action-bar status icon.
     */
    private void loadUsedDuration(){
        Map<String,String> params = new HashMap<>();
        params.put("deviceNumber",device.getAvDeviceNum());
        OkHttpManager.startGet(RequestUrl.SafeHelmetService.DURATION, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0){
                    int duration = JsonUtils.getInt(result.body,"duration");
                    int battary = JsonUtils.getInt(result.body,"deviceBattery");
                    String deviceState = JsonUtils.getString(result.body,"deviceState");
                    // Negative values show as zero, values under 60 show with the minutes suffix
                    // alone, and larger values split into hours and the remainder. For example,
                    // 135 gives 135/60 = 2 and 135%60 = 15, so it shows 2 hours 15 minutes, while
                    // 120 has a remainder of 0 and shows just 2 hours.
                    if (duration < 0){
                        mDuration.setText("0分钟");
                    }else if (duration < 60){
                        mDuration.setText(duration+"分钟");
                    }else {
                        int minitues = duration % 60;
                        if (minitues > 0){
                            mDuration.setText(duration/60+"小时"+minitues+"分钟");
                        }else {
                            mDuration.setText(duration/60+"小时");
                        }
                    }
                    // a negative battery value means it is still syncing
                    if (battary < 0){
                        mBattery.setTextColor(ColorUtils.getColor(R.color.colorGreen));
                        mBattery.setText("同步中");
                    }else if (battary < 10){
                        // From here the value is non-negative: 0 to 9 gets the primary colour, 10
                        // to 19 orange, and 20 and above green. For example, 15 takes the orange
                        // branch.
                        mBattery.setTextColor(ColorUtils.getColor(R.color.colorPrimary));
                        mBattery.setText(battary+"%");
                    }else if (battary < 20){
                        mBattery.setTextColor(ColorUtils.getColor(R.color.colorOrange));
                        mBattery.setText(battary+"%");
                    }else {
                        mBattery.setTextColor(ColorUtils.getColor(R.color.colorGreen));
                        mBattery.setText(battary+"%");
                    }
                    // Existing actions are removed first so repeated refreshes do not stack more
                    // than one status icon. The online state comes from the server response, or
                    // from the device passed in the intent when the response has none, with "1"
                    // meaning online.
                    mActionBar.removeAllActions();
                    if (TextUtils.equals(TextUtils.isEmpty(deviceState) ? device.getAvDeviceState() : deviceState,"1")){
                        mActionBar.addAction(new ActionItem(Action.ActionMode.Image,R.drawable.online,null));
                    }else {
                        mActionBar.addAction(new ActionItem(Action.ActionMode.Image,R.drawable.offline,null));
                    }
                    if (mSwipe.isRefreshing()){
                        mSwipe.setRefreshing(false);
                    }
                }else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String errMsg) {
                ToastUtils.showLong(errMsg);
                if (mSwipe.isRefreshing()){
                    mSwipe.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Asks the server whether the device's package still allows data, then acts on the requested
     * type. Video or audio opens a one-to-one RongCallKit call to the device number, the catalog
     * type sends a command message to the device, and a false flag opens the purchase prompt
     * instead. Each tap makes a fresh request, and a request error only shows a toast.
     */
    private void checkPackageEnable(int type){
        Map<String,String> params = new HashMap<>();
        params.put("deviceNumber",device.getAvDeviceNum());
        OkHttpManager.startGet(RequestUrl.SafeHelmetService.PACKAGE_ENABLE, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0){
                    boolean flowEnable = JsonUtils.getBoolean(result.body,"flowData");
                    switch (type){
                        case TYPE_VIDEO:
                            if (flowEnable) {
                                RongCallKit.startSingleCall(DeviceInfoActivity.this, device.getAvDeviceNum(), RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
                            }else {
                                showFlowEnableDialog(flowEnable ? "套餐实时视频剩余时长不足,是否购买？" : "套餐流量不足,是否购买？");
                            }
                            break;
                        case TYPE_AUDIO:
                            if (flowEnable) {
                                RongCallKit.startSingleCall(DeviceInfoActivity.this, device.getAvDeviceNum(), RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO);
                            }else {
                                showFlowEnableDialog(flowEnable ? "套餐实时音频剩余时长不足,是否购买？" : "套餐流量不足,是否购买？");
                            }
                            break;
                        case TYPE_CATALOG:
                            if (flowEnable) {
                                // This only sends the command; the catalog screen opens later from
                                // onMessageEvent when a command-2 event arrives.
                                IMUtils.sendCommand(device.getAvDeviceNum(),"command_video_catalog");
                            }else {
                                showFlowEnableDialog("套餐流量不足,是否购买？");
                            }
                            break;
                    }
                }else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String errMsg) {
                ToastUtils.showLong(errMsg);
            }
        });
    }

    /**
     * Confirming opens the package purchase screen for this device; no listener is passed for the
     * other button.
     */
    private void showFlowEnableDialog(String msg){
        showConfirm(msg, (dialog, which) -> startActivity(new Intent(this,DevicePackageActivity.class).putExtra("com.renromex.tutuba.extra.device.num",device.getAvDeviceNum())),null);
    }

    /**
     * Binds each menu Item's title and icon resource into its grid cell.
     */
    private class ItemAdapter extends BaseQuickAdapter<Item,BaseViewHolder> {

        public ItemAdapter(int layoutResId,@Nullable List<Item> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Item item) {
            helper.setText(R.id.item_title,item.title);
            helper.setImageResource(R.id.item_icon,item.icon);
        }
    }

    /**
     * Renders the flattened package list: header rows use the section layout and show the header
     * text, and the other rows each show one usage summary.
     */
    private class SetMealAdapter extends BaseSectionQuickAdapter<DevicePackageSection,BaseViewHolder> {

        public SetMealAdapter(int sectionHeadResId, int layoutResId, List<DevicePackageSection> data) {
            super(sectionHeadResId, layoutResId, data);
        }

        @Override
        protected void convertHeader(BaseViewHolder helper, DevicePackageSection item) {
            helper.setText(R.id.package_name,item.getHeader());
        }

        @Override
        protected void convert(BaseViewHolder helper, DevicePackageSection item) {
            DevicePackageStatistics statistics = item.getItem();
            helper.setText(R.id.title,statistics.getItemName());
            helper.setText(R.id.use_discribe,"已消耗:"+statistics.getUseValue());
            // The balance text is parsed only to clamp negatives, so an overdrawn item shows 0
            // remaining, and any other value is shown as its original text. For example, "-3.5"
            // shows 0 and "12.5" shows 12.5; Double.valueOf throws NumberFormatException if the
            // text is not numeric.
            if (Double.valueOf(statistics.getBalanceValue()) < 0){
                helper.setText(R.id.balance_discribe,   "还剩余:"+0);
            }else {
                helper.setText(R.id.balance_discribe,"还剩余:"+statistics.getBalanceValue());
            }
        }
    }
}
