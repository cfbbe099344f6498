/*
 * Runs an invitation campaign screen. It first asks the server whether the campaign has ended,
 * then loads the user's progress and a list of winners, and lets the user share an invitation to
 * WeChat. The loaded progress decides the status text, which dialog appears, and a row of invitee
 * avatars padded with empty slots up to the required head count. Both kinds of share build their
 * image on a worker thread, either as a mini-program card or as a poster with a QR code painted
 * onto a background. After a mini-program share the server is told, and progress and winners are
 * reloaded. One countdown timer tracks the remaining time, switches the screen to the failed state
 * when it runs out, and is cancelled in onDestroy.
 */
package com.renromex.tutuba.ui.activity.lease.event;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.renromex.helmetclient.util.DialogCommon;
import com.renromex.helmetclient.view.dialog.CommonDialogView;
import com.renromex.helmetclient.view.dialog.DialogUtil;
import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.ActivityEventInvitationBinding;
import com.renromex.tutuba.model.EventWinUser;
import com.renromex.tutuba.model.LeaseEvent;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.dialog.EventBadDialog;
import com.renromex.tutuba.ui.dialog.EventGetDialog;
import com.renromex.tutuba.ui.dialog.EventRuleDialog;
import com.renromex.tutuba.utils.GsonUtils;
import com.renromex.tutuba.utils.StringUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.renromex.tutuba.wxapi.WXShareBottomSheetDialogFragment;
import com.renromex.tutuba.wxapi.WXUtils;
import com.util.SPUtils;
import com.renromex.tutuba.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * Acts as the share sheet's listener, so the sheet's WeChat chat and timeline choices come back to
 * this activity.
 */
public class EventInvitationActivity extends AppCompatActivity implements WXShareBottomSheetDialogFragment.OnShareItemClickListener {

    private ActivityEventInvitationBinding mBinding;

    private LeaseEventWinnerAdapter mWinnerAdapter;

    /**
     * Created only on the first call to setSurplusTime with a positive time. Later calls update
     * the text once but leave the running timer alone, and it keeps counting from its original
     * duration.
     */
    private CountDownTimer mDownTimer;

    /**
     * Holds the last event detail parsed from the server and stays null until getEventData
     * succeeds. The rule button therefore falls back to an empty URL, and setUserData relies on
     * this being set before it runs.
     */
    private LeaseEvent mLeaseEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_event_invitation);
        initAction();
        initRecycler();
        initLis();
        // The status check runs first, and detail and winner loading start only from its success
        // callback.
        eventIsActive();
    }

    private void initAction(){
        ActionBar actionBar = mBinding.actionBar;
        actionBar.setActionBarTitle("邀请好友");
        actionBar.setActionBarTitleColor(R.color.black);
        actionBar.setActionBarBackgroundResource(R.color.white);
        actionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector,
                v -> finish()));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sharing hands control to WeChat, so the progress dialog shown before a share is closed
        // here when the activity pauses.
        DialogUtil.Companion.dismissProgressDialog();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mBinding.getRecycler.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further onTick and onFinish callbacks, which would otherwise update views and show
        // dialogs after the activity is gone.
        if (mDownTimer != null) {
            mDownTimer.cancel();
        }
    }

    private void initRecycler() {
        mBinding.refreshLay.setEnableLoadMore(false);
        // Pull-to-refresh reloads both the event detail and the winners. Only getEventData ends
        // the refresh animation, on both its success and error paths.
        mBinding.refreshLay.setOnRefreshListener(refreshLayout -> {
            getEventData();
            getWinnerUser();
        });

        // The invitee avatars scroll horizontally, while the winners list below is vertical with
        // transparent spacing dividers.
        mBinding.userRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        mBinding.getRecycler.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_transparent_space));
        mBinding.getRecycler.addItemDecoration(decoration);

        // Starts with no data, and getWinnerUser fills it later through update().
        mWinnerAdapter = new LeaseEventWinnerAdapter(this, null);
        mBinding.getRecycler.setAdapter(mWinnerAdapter);
    }

    private void initLis() {
        // Until the event detail arrives, the rule dialog gets an empty URL instead of null.
        mBinding.ruleIv.setOnClickListener(v -> showRuleDialog(mLeaseEvent == null ? "" :  mLeaseEvent.getActivityPicture()));
        mBinding.invitationBtn.setOnClickListener(v -> shareWx());
        mBinding.invitationBuyBtn.setOnClickListener(v -> shareWx());
    }

    private void showRuleDialog(String url) {
        EventRuleDialog eventRuleDialog = new EventRuleDialog(this, url);
        // Network callbacks can arrive after finish(), so the dialog is shown only while the
        // activity is not finishing.
        if (!this.isFinishing()) {
            eventRuleDialog.show();
        }
    }

    private void showGetDialog() {
        EventGetDialog eventGetDialog = new EventGetDialog(this);
        // The dialog's single callback opens the share sheet.
        eventGetDialog.setDialogListener(this::shareWx);
        if (!this.isFinishing()) {
            eventGetDialog.show();
        }
    }

    private void showBadDialog() {
        EventBadDialog eventBadDialog = new EventBadDialog(this);
        // Only the invite action does anything here, and close has no extra behaviour.
        eventBadDialog.setDialogListener(new EventBadDialog.DialogClickListener() {
            @Override
            public void invitation() {
                shareWx();
            }

            @Override
            public void close() {

            }
        });
        if (!this.isFinishing()) {
            eventBadDialog.show();
        }
    }

    private void showFinishDialog() {
        // Confirming finishes the whole activity, and cancelling does nothing.
        DialogCommon.Companion.instance().showCommonDialog(this, "活动已结束", new CommonDialogView.MainDialogCallback() {
            @Override
            public void sure() {
                finish();
            }

            @Override
            public void cancel() {

            }
        }, true);
    }

    /**
     * Every invite entry point comes through here, and the chosen target returns through
     * onWxSessionClick or onWxTimeLineCLick.
     */
    private void shareWx() {
        WXShareBottomSheetDialogFragment bottomShareSheetDialog = new WXShareBottomSheetDialogFragment();
        bottomShareSheetDialog.setOnShareItemClickListener(this);
        bottomShareSheetDialog.show(this.getSupportFragmentManager(), "share");
    }

    private void shareMiniProgram() {
        // The progress dialog is closed by addEvent after handing off to WeChat, or by onPause.
        DialogUtil.Companion.showProgressDialog(this, "");
        String title = SPUtils.Companion.getInstance().getString("com.renromex.helmet.user.name") + "邀请您助力领取租赁红包";
        // The stored user id becomes the pToken query parameter of the mini-program path.
        String path = "packageA/pages/rentActivity/rentActivity?pToken=" + SPUtils.Companion.getInstance().getString("com.renromex.helmet.user.id");

        new Thread() {
            @Override
            public void run() {
                // submit().get() blocks until the image is decoded, which is why this runs on a
                // new thread.
                FutureTarget<Bitmap> futureTarget = Glide.with(EventInvitationActivity.this).asBitmap().load(R.drawable.icon_lease_event_share_new).submit();
                try {
                    Bitmap bitmap = futureTarget.get();
                    WXUtils.shareMiniProgram(EventInvitationActivity.this, bitmap, title, path,
                            "邀请您助力领取租赁红包", "activity");
                    // Reports the share to the server right after the hand-off. An exception
                    // thrown earlier skips this report.
                    addEvent();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Releases the Glide request whether or not the share succeeded.
                    Glide.with(EventInvitationActivity.this).clear(futureTarget);
                }
            }
        }.start();

    }

    private void shareWxTimeLine(){
        new Thread(() -> {
            try {
                DialogUtil.Companion.showProgressDialog(this, "");
                String title = SPUtils.Companion.getInstance().getString("com.renromex.helmet.user.name") + "邀请您助力领取租赁红包";
                // The QR content carries the user id as pToken. buildQRCode returns a 480x480
                // bitmap, or null.
                Bitmap bitmapLease = buildQRCode("http://www.share-host.example/activity/pToken?pToken=" + SPUtils.Companion.getInstance().getString("com.renromex.helmet.user.id"));

                // The background is requested at 1080x1920 and copied onto a new mutable ARGB_8888
                // bitmap, so the QR code can be painted over it at a fixed offset.
                FutureTarget<Bitmap> futureTarget = Glide.with(this).asBitmap().load(R.drawable.icon_event_share_min_program_bg).submit(1080, 1920);
                Bitmap bitmap = futureTarget.get();
                Bitmap mUserHeaderBgBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas mCvUserBackGround = new Canvas(mUserHeaderBgBitmap);
                mCvUserBackGround.drawBitmap(bitmap, 0, 0, null);
                mCvUserBackGround.drawBitmap(bitmapLease, 300, 1118, null);
                // The composed copy no longer needs Glide's bitmap, so the request is cleared
                // before sharing.
                Glide.with(this).clear(futureTarget);

                WXUtils.shareImageToCircle(this, mUserHeaderBgBitmap, title, "邀请您助力领取租赁红包");
            }catch (Exception e){
                // Only this failure path closes the progress dialog inside the thread.
                DialogUtil.Companion.dismissProgressDialog();
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * 创建二维码
     */
    private Bitmap buildQRCode(String content) {
        // Empty content returns null without attempting to encode.
        if (StringUtils.isEmpty(content)) {
            return null;
        }
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // Uses the highest error-correction level with no quiet zone, so the code fills the
            // whole 480x480 area.
            hints.put(EncodeHintType.ERROR_CORRECTION, "H");
            hints.put(EncodeHintType.MARGIN, "0");//边框距
            QRCodeWriter writer = new QRCodeWriter();

            BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, 480, 480, hints);
            int[] pixels = new int[480 * 480];
            // Each set module becomes an opaque black pixel and every other one opaque white. Rows
            // are laid end to end at index y*480+x, so point (2,1) lands at 482.
            for (int y = 0; y < 480; y++) {
                for (int x = 0; x < 480; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * 480 + x] = 0xff000000;
                    } else {
                        pixels[y * 480 + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, 480, 0, 0, 480, 480);
            return bitmap;

        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * A code-0 reply carries its answer as text in message. "true" in any letter case shows the
     * finish dialog, while anything else, including unparsable text, loads detail and winners.
     * Other codes show the message as a toast.
     */
    private void eventIsActive() {
        HashMap<String, String> params = new HashMap<>();
        params.put("activityKey", "CODE_NEW");
        OkHttpManager.startGet(RequestUrl.DeviceService.LEASE_EVENT_IS_ACTIVE, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    if (Boolean.parseBoolean(result.message)) {
                        showFinishDialog();
                    } else {
                        getEventData();
                        getWinnerUser();
                    }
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

    private void getEventData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("activityKey", "CODE_NEW");
        OkHttpManager.startGet(RequestUrl.DeviceService.LEASE_EVENT_DETAIL, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                // Stopped before the code is checked, so the refresh ends on every reply.
                mBinding.refreshLay.finishRefresh();
                if (result.code == 0) {
                    mLeaseEvent = GsonUtils.GsonToBean(result.body, LeaseEvent.class);
                    // If parsing yields null, the screen is left unchanged.
                    if (mLeaseEvent != null) {

                        // The branches are tested in order. Non-"A" state while expired gives the
                        // failure text and bad dialog. A full head count with a popup state other
                        // than "A" shows the success text only. A full head count with popup state
                        // "A" adds the get dialog. Anything else shows avatars and the countdown.
                        // For example, joinNum 3, activityPeopleNum 3 and popupState "A" land in
                        // the third branch.
                        if (!"A".equals(mLeaseEvent.getState()) && "1".equals(mLeaseEvent.getExpired())) {
                            mBinding.surplusTimeTv.setText("红包获取失败");
                            showBadDialog();
                            setUserData(null);
                        } else if (!"A".equals(mLeaseEvent.getPopupState()) && mLeaseEvent.getJoinNum() >= mLeaseEvent.getActivityPeopleNum()) {
                            mBinding.surplusTimeTv.setText("红包获取成功");
                            setUserData(null);
                        } else if ("A".equals(mLeaseEvent.getPopupState()) && mLeaseEvent.getJoinNum() >= mLeaseEvent.getActivityPeopleNum()) {
                            mBinding.surplusTimeTv.setText("红包获取成功");
                            setUserData(null);
                            showGetDialog();
                        } else {
                            setUserData(mLeaseEvent.getUserHead());
                            setSurplusTime(mLeaseEvent.getTimeSecond());
                        }
                    }

                } else if (result.code == 102) {
                    showFinishDialog();
                } else {
                    ToastUtils.showShort(result.message);
                }
            }

            @Override
            public void onError(String msg) {
                mBinding.refreshLay.finishRefresh();
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * Pads the avatar list with empty strings up to activityPeopleNum and shows how many people
     * are still missing. For example, 2 avatars with a maximum of 5 shows 3 and appends three
     * empty slots, and a null list gives only empty slots. A maximum of zero or less hides the row
     * and shows the get dialog instead.
     */
    private void setUserData(List<String> data) {
        if (data == null) data = new ArrayList<>();
        int num = data.size();
        int maxNum = mLeaseEvent.getActivityPeopleNum();
        if (maxNum > 0) {
            mBinding.userNumTv.setVisibility(View.VISIBLE);
            mBinding.userRecycler.setVisibility(View.VISIBLE);
            if (num < maxNum) {
                mBinding.userNumTv.setText(Html.fromHtml(getString(R.string.lease_event_invitation_user_num, (maxNum - num))));
                // Appends into the passed list itself, and each empty entry renders as an open
                // slot.
                for (int i = num; i < maxNum; i++) data.add("");
            }
            // A fresh adapter is built on each call instead of updating the previous one.
            EventInvitationUserAdapter adapter = new EventInvitationUserAdapter(data);
            adapter.setOnItemChildClickListener((adapter1, view, position) -> {
                String itemData = (String) adapter1.getItem(position);
                // Only empty slots react to taps, and avatars of people who already joined do
                // nothing.
                if (TextUtils.isEmpty(itemData)) {
                    shareWx();
                }
            });
            mBinding.userRecycler.setAdapter(adapter);
        } else {
            showGetDialog();
            mBinding.userNumTv.setVisibility(View.INVISIBLE);
            mBinding.userRecycler.setVisibility(View.INVISIBLE);
        }
    }

    private void setSurplusTime(long time) {
        // The value is treated as milliseconds. Zero or less changes no text and starts no timer.
        if (time <= 0) return;
        mBinding.surplusTimeTv.setText(TimeUtils.Companion.millis2FitTimeSpan(time) + " 红包失效");
        if (mDownTimer == null) {
            // Ticks once per second and reformats the remaining milliseconds each time.
            mDownTimer = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mBinding.surplusTimeTv.setText(TimeUtils.Companion.millis2FitTimeSpan(millisUntilFinished) + " 红包失效");
                }

                @Override
                public void onFinish() {
                    // Ending the countdown gives the same failed state as the expired branch of
                    // getEventData, with every avatar slot empty.
                    mBinding.surplusTimeTv.setText("红包获取失败");
                    setUserData(null);
                    showBadDialog();
                }
            };
            mDownTimer.start();
        }
    }

    /**
     * Sent with no parameters. Code 0 hides the loading view and hands the parsed list to the
     * adapter, while any other code or a network error shows the empty state.
     */
    private void getWinnerUser() {
        HashMap<String, String> params = new HashMap<>();
        OkHttpManager.startGet(RequestUrl.DeviceService.LEASE_EVENT_WINNER_LIST, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    mBinding.getLoadView.hideView();
                    List<EventWinUser> list = GsonUtils.getGson().fromJson(result.body,
                            new TypeToken<ArrayList<EventWinUser>>(){}.getType());
                    mWinnerAdapter.update(list);
                    mBinding.getRecycler.start();
                }else {
                    mBinding.getLoadView.showEmpty();
                }
            }

            @Override
            public void onError(String msg) {
                mBinding.getLoadView.showEmpty();
            }
        });
    }

    /**
     * Called from the mini-program share thread after the hand-off to WeChat. On success it
     * reloads progress and winners so the new join shows up.
     */
    private void addEvent(){
        DialogUtil.Companion.dismissProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("activityKey", "CODE_NEW");
        OkHttpManager.startPost(RequestUrl.DeviceService.ADD_LEASE_EVENT, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    getEventData();
                    getWinnerUser();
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

    @Override
    public void onWxSessionClick() {
        // WeChat chat sharing sends a mini-program card.
        shareMiniProgram();
    }

    @Override
    public void onWxTimeLineCLick() {
        // Timeline sharing sends the QR-code poster.
        shareWxTimeLine();
    }

    @Override
    public void onQQClick() {

    }
}
