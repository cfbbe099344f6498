/*
 * Runs one round of a two-side guessing game: the user picks the left or right picture, sets how
 * much plant paint to place on it, submits both amounts, and waits for a countdown to the draw
 * before the result is shown. Each time the screen resumes it reloads the user's paint balance and
 * the current round, and the round data decides whether the controls are unlocked for a new stake
 * or locked behind a running countdown. The round model, the remaining milliseconds and the
 * selected state of the two side images are shared by the listeners, the network callbacks and the
 * countdown runnable. When the countdown reaches zero, the draw result is requested and handed to
 * a result dialog screen.
 */
package com.renromex.tutuba.ui.activity.stake;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.renromex.tutuba.R;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.plant.PlantActivity;
import com.renromex.tutuba.ui.activity.plant.PlantRechargeActivity;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ByteUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.MediaPlayerHelper;
import com.renromex.tutuba.utils.TimeUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StakeActivity extends BaseActivity {
    private ActionBar mActionBar;
    private ImageView mStakeLeft;
    private ImageView mStakeMiddle;
    private ImageView mStakeRight;
    private View mStarkAnimate;
    private TextView mStakeLeftValue;
    private TextView mStakeRightValue;
    private EditText mStakeInput;
    private Button mStakeStart;
    private View mReduce;
    private View mAdd;
    private TextView mStakePlantNum;
    /**
     * Latest round model from loadStakeInfo; null until the first successful response, so the help
     * button does nothing and the open and submit requests send an empty id until then.
     */
    private StakeInformationModel sim;
    /**
     * Milliseconds left until the draw, set by countTimer and lowered by 1000 on each tick of the
     * runnable.
     */
    private long millions;
    private Handler mHandler = new Handler();
    /**
     * One countdown tick, run once per second on the main thread through mHandler; it reposts
     * itself until the time runs out and then asks for the draw result.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // A remainder under one second is rounded up so that one last "00:01" tick is still
            // shown. For example, 1500 shows 00:01 and leaves 500; the next tick raises 500 to
            // 1000, shows 00:01 again and leaves 0; the tick after that requests the result.
            if (millions > 0 && millions < 1000) {
                millions = 1000;
            }
            if (millions >= 1000) {
                // Minutes are whole 60000 ms blocks and seconds are the rest modulo 60, so 125000
                // shows 02:05; minutes are not capped, so 3600000 shows 60:00.
                mStakeStart.setText("开奖倒计时" + String.format(Locale.US, "%02d:%02d", millions / 60000, millions / 1000 % 60));
                millions = millions - 1000;
                mHandler.postDelayed(runnable, 1000);
            } else {
                // Reached with zero or a negative value, so a draw time already in the past
                // fetches the result on the first tick; a finishing screen skips the request.
                if (StakeActivity.this != null && !StakeActivity.this.isFinishing()) {
                    loadOpenInfo();
                }
            }
        }
    };
    private TextView mStakeNum;
    private TextView mStakeLeftName;
    private TextView mStakeMiddleName;
    private TextView mStakeRightName;

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("幸运2+1");
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(android.R.color.transparent);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        // Opens the rules page with the round's remark text; until a round has loaded the tap is
        // ignored.
        mActionBar.addAction(new ActionItem(Action.ActionMode.Image, R.drawable.common_title_btn_general, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sim != null) {
                    Intent intent = new Intent(StakeActivity.this, StakeHelpActivity.class);
                    intent.putExtra("help", sim.getRemark());
                    startActivity(intent);
                }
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
    public int loadResourceIdForUi() {
        return R.layout.stake;
    }

    @Override
    public void loadDataForUi() {

    }

    @Override
    protected void onResume() {
        // Reloading here means the balance and round state are refreshed after coming back from
        // the plant, recharge, record or result screens.
        super.onResume();
        loadUserPlantPaint();
        loadStakeInfo();
    }

    /**
     * 分享好友数据
     */
    private void shareMiniProgram() {
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.plant_share);
        String token = SPUtils.Companion.getInstance().getString("com.renromex.helmet.user.token");
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = "http://www.shop.example/"; // 兼容低版本网页链接
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgram.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        miniProgram.path = "/index?pToken=" + token;            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = "一起来玩游戏吧";                    // 小程序消息title
        msg.description = "玩幸运2+1，赚取更多植物漆。";               // 小程序消息desc
        // The scaled 150x150 copy is made before the original bitmap is recycled, because scaling
        // reads its pixels.
        Bitmap shareBitmap = Bitmap.createScaledBitmap(thumb, 150, 150, true);
        thumb.recycle();
        msg.thumbData = ByteUtils.bmpToByteArray(shareBitmap, true);                      // 小程序消息封面图片
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("stake");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Gives each share request a unique transaction tag: the type followed by the current epoch
     * milliseconds, or only the milliseconds when the type is null.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public void initViews() {
        super.initViews();
        mReduce = findViewById(R.id.stake_reduce);
        mAdd = findViewById(R.id.stake_add);
        mStakePlantNum = findViewById(R.id.stake_plant_num);
        mStakeInput = findViewById(R.id.stake_input);
        mStakeNum = findViewById(R.id.stake_num);
        mStakeLeft = findViewById(R.id.stake_left);
        mStakeMiddle = findViewById(R.id.stake_middle);
        mStakeRight = findViewById(R.id.stake_right);
        mStarkAnimate = findViewById(R.id.stake_animate);
        mStakeLeftValue = findViewById(R.id.stake_left_value);
        mStakeRightValue = findViewById(R.id.stake_right_value);
        mStakeStart = findViewById(R.id.stake_start);
        mStakeLeftName = findViewById(R.id.stake_left_name);
        mStakeMiddleName = findViewById(R.id.stake_middle_name);
        mStakeRightName = findViewById(R.id.stake_right_name);
        // Must run after the animate view is looked up; its background has to be an
        // AnimationDrawable or the cast fails.
        startStakeAnimate();
    }

    @Override
    public void initListeners() {
        findViewById(R.id.plant_not_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StakeActivity.this, PlantActivity.class));
            }
        });
        findViewById(R.id.plant_not_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StakeActivity.this, PlantRechargeActivity.class));
            }
        });
        findViewById(R.id.stake_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StakeActivity.this, StakeRecordActivity.class));
            }
        });
        // Mirrors the input into the label of the selected side, and those labels are what start()
        // submits; with neither side selected typing changes no label.
        mStakeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mStakeLeft.isSelected()) {
                    mStakeLeftValue.setText(s);
                } else if (mStakeRight.isSelected()) {
                    mStakeRightValue.setText(s);
                }
            }
        });
        mStakeLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting a side dims it, clears the other side and loads the side's stored
                // amount into the input, which the watcher then writes back to the same label.
                mStakeLeft.setSelected(true);
                mStakeLeft.setAlpha(0.5f);
                mStakeRight.setSelected(false);
                mStakeRight.setAlpha(1.0f);
                mStakeInput.setText(mStakeLeftValue.getText().toString());
            }
        });

        mStakeRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStakeRight.setSelected(true);
                mStakeRight.setAlpha(0.5f);
                mStakeLeft.setAlpha(1.0f);
                mStakeLeft.setSelected(false);
                mStakeInput.setText(mStakeRightValue.getText().toString());
            }
        });

        // Needs a selected side; an empty input counts as 0 and the amount never drops below 0, so
        // pressing at 0 keeps 0.
        mReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mStakeLeft.isSelected() && !mStakeRight.isSelected()) {
                    ToastUtils.showLong("请先点击图片选择预测结果!");
                    return;
                }
                int num = 0;
                if (!TextUtils.isEmpty(mStakeInput.getText().toString())) {
                    num = Integer.valueOf(mStakeInput.getText().toString());
                }
                num--;
                if (num < 0) {
                    num = 0;
                }
                mStakeInput.setText(num + "");
            }
        });

        mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit check runs first, so with an empty input the tap does nothing and the
                // selection toast is not shown.
                if (!checkInput()) {
                    return;
                }
                if (!mStakeLeft.isSelected() && !mStakeRight.isSelected()) {
                    ToastUtils.showLong("请先点击图片选择预测结果!");
                    return;
                }
                // Example with a balance of 10, right selected at 3 and left at 6: 3 + 6 = 9 is
                // below 10, so right becomes 4; on the next tap 4 + 6 = 10 fails the check and the
                // amount stays 4.
                int num = 0;
                if (!TextUtils.isEmpty(mStakeInput.getText().toString())) {
                    num = Integer.valueOf(mStakeInput.getText().toString());
                }
                num++;
                mStakeInput.setText(num + "");
            }
        });

        mStakeStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start();
            }
        });
    }

    private void startStakeAnimate() {
        AnimationDrawable animationDrawable = (AnimationDrawable) mStarkAnimate.getBackground();
        animationDrawable.start();
    }

    /**
     * Allows one more unit only while the current input plus the other side's amount is strictly
     * below the displayed balance; an empty input or a balance not yet loaded blocks it.
     */
    private boolean checkInput() {
        String stakeNum = mStakeInput.getText().toString().trim();
        String remainingNum = mStakePlantNum.getText().toString().trim();
        if (TextUtils.isEmpty(stakeNum)) {
            return false;
        }
        if (TextUtils.isEmpty(remainingNum)) {
            return false;
        }
        // When left is not selected the other side is taken as left, which also covers the case
        // where neither side is selected.
        String otherNum = (mStakeLeft.isSelected() ? mStakeRightValue : mStakeLeftValue).getText().toString().trim();
        int other = TextUtils.isEmpty(otherNum) ? 0 : Integer.valueOf(otherNum);
        if (Integer.valueOf(stakeNum) + other >= Integer.valueOf(remainingNum)) {
            return false;
        }
        return true;
    }

    /**
     * Sets the controls from the round data: a user who already staked gets locked controls, the
     * placed amounts and a countdown, and anyone else gets unlocked controls with both amounts at
     * zero.
     */
    private void updateStatus(boolean isStaked, List<StakeInformationModel.StakeParticipateInfo> mStakeParticipateInfos, long millis) {
        if (isStaked) {//投过注
            findViewById(R.id.stake_reduce).setEnabled(false);
            findViewById(R.id.stake_add).setEnabled(false);
            mStakeLeft.setEnabled(false);
            mStakeRight.setEnabled(false);
            mStakeStart.setEnabled(false);
            mStakeInput.setEnabled(false);
            mStakeInput.clearFocus();
            // The input is reset before the labels are filled, because the watcher copies the
            // input into the selected label; filling the labels afterwards keeps the server's
            // amounts.
            mStakeInput.setText("0");
            if (mStakeParticipateInfos != null) {
                for (StakeInformationModel.StakeParticipateInfo sp : mStakeParticipateInfos) {
                    if (TextUtils.equals(sp.getStakeInfo(), "left")) {
                        mStakeLeftValue.setText(sp.getPlantPaint().intValue() + "");
                    } else if (TextUtils.equals(sp.getStakeInfo(), "right")) {
                        mStakeRightValue.setText(sp.getPlantPaint().intValue() + "");
                    }
                }
            }
            // The button keeps its previous text for the first second, until the first tick writes
            // the countdown.
            countTimer(millis);
        } else {
            findViewById(R.id.stake_reduce).setEnabled(true);
            findViewById(R.id.stake_add).setEnabled(true);
            mStakeLeft.setEnabled(true);
            mStakeRight.setEnabled(true);
            mStakeInput.setEnabled(true);
            mStakeStart.setEnabled(true);
            // The side selection is kept, so the watcher writes this "0" into the selected label
            // before both labels are zeroed anyway.
            mStakeInput.setText("0");
            mStakeLeftValue.setText("0");
            mStakeRightValue.setText("0");
            mStakeStart.setText("招财进宝");
        }
    }

    /**
     * Replaces any running countdown with one for the given milliseconds; the first tick comes
     * after one second.
     */
    public void countTimer(long millons) {
        millions = millons;
        // After onDestroy the handler is null, so a late network callback cannot restart the
        // countdown.
        if (mHandler == null) {
            return;
        }
        // 只保留一个倒计时
        mHandler.removeCallbacks(runnable);
        mHandler.postDelayed(runnable, 1000);
    }


    @Override
    public void onDestroy() {
        // Pending ticks are removed before the handler is dropped, so no tick runs on a destroyed
        // screen.
        mHandler.removeCallbacks(runnable);
        mHandler = null;
        super.onDestroy();
    }

    /**
     * Loads the current round, shows its three pictures, names and participant count, and passes
     * the staked flag, the placed amounts and the remaining time to updateStatus.
     */
    private void loadStakeInfo() {
        Map<String, String> params = new HashMap<>();
        OkHttpManager.startGet(RequestUrl.FortuneService.STAKE_LIST, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult serverResult) {
                try {
                    if (serverResult.code == 0) {//成功
                        Gson gson = new Gson();
                        sim = gson.fromJson(serverResult.body, StakeInformationModel.class);
                        // Glide refuses loads for a destroyed activity, so the views are only
                        // updated while the screen is alive.
                        if (sim != null && !isDestroyed()) {
                            Glide.with(StakeActivity.this).load(sim.getLeftImage()).apply(RequestOptions.circleCropTransform()).into(mStakeLeft);
                            Glide.with(StakeActivity.this).load(sim.getMiddleImage()).apply(RequestOptions.circleCropTransform()).into(mStakeMiddle);
                            Glide.with(StakeActivity.this).load(sim.getRightImage()).apply(RequestOptions.circleCropTransform()).into(mStakeRight);
                            mStakeNum.setText(sim.getId() + "期：" + sim.getUserNum() + "人正在参与");
                            mStakeLeftName.setText(sim.getLeftName());
                            mStakeMiddleName.setText(sim.getMiddelName());
                            mStakeRightName.setText(sim.getRightName());
                            // Remaining time is measured against the server's timestamp, not the
                            // device clock; a draw at 12:00:00 with a server time of 11:58:30
                            // gives 90000 ms, shown as 01:30.
                            long mEstimateLotteryTime = TimeUtils.string2Millis(sim.getEstimateLotteryTime());
                            updateStatus(sim.isStaked(), sim.getStakeParticipateInfos(), mEstimateLotteryTime - serverResult.timestamp);
                        }
                    } else {
                        ToastUtils.showLong(serverResult.message);
                    }
                } catch (JsonSyntaxException e) {
                    // A body that cannot be parsed into the round model goes to the base class's
                    // exception handler.
                    handleException(e);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
            }
        });
    }

    /**
     * Fetches the user's paint balance; the body is read as a number and cut to a whole value, so
     * "12.8" shows 12.
     */
    private void loadUserPlantPaint() {
        Map<String, String> params = new HashMap<>();
        OkHttpManager.startGet(RequestUrl.UserService.USER_PLANTPAINT, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult serverResult) {
                if (serverResult.code == 0) {//成功
                    int paint = Double.valueOf(serverResult.body).intValue();
                    // checkInput reads this displayed text as the balance.
                    mStakePlantNum.setText(String.valueOf(paint));
                    mStakePlantNum.setTag(String.valueOf(paint));
                } else {
                    ToastUtils.showLong(serverResult.message);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
            }
        });
    }

    /**
     * Flag "1" plays the success sound and "2" the fail sound, while any other flag plays none;
     * the result screen opens in every case with the flag and amount.
     */
    private void startResultDialog(String flag, String plantPaint) {
        if (TextUtils.equals("1", flag)) {
            MediaPlayerHelper.getInstance(this).play(R.raw.success);
        } else if (TextUtils.equals("2", flag)) {
            MediaPlayerHelper.getInstance(this).play(R.raw.fail);
        }
        Intent intent = new Intent(this, StakeResultDialogActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("plantPaint", plantPaint);
        startActivity(intent);
    }

    /**
     * Called by the countdown when it runs out; asks for the draw result of the loaded round, with
     * a loading dialog while the request runs.
     */
    private void loadOpenInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("id", (sim != null ? sim.getId() : ""));
        OkHttpManager.startGet(RequestUrl.FortuneService.STAKE_OPEN, params, new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在加载");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult serverResult) {
                if (serverResult.code == 0) {//成功
                    JsonUtils.getString(serverResult.body, "left");
                    JsonUtils.getString(serverResult.body, "right");
                    JsonUtils.getString(serverResult.body, "middle");
                    String flag = JsonUtils.getString(serverResult.body, "flag");
                    String plantPaint = JsonUtils.getString(serverResult.body, "plantPaint");
                    startResultDialog(flag, plantPaint);
                } else {
                    ToastUtils.showLong(serverResult.message);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
            }
        });
    }

    /**
     * Submits both sides' label amounts for the current round as a JSON list, for example
     * [{"stakeInfo":"left","plantPaint":"3"},{"stakeInfo":"right","plantPaint":"0"}].
     */
    private void start() {
        List<StakeInfo> stakeInfos = new ArrayList<>();
        stakeInfos.add(new StakeInfo("left", mStakeLeftValue.getText().toString()));
        stakeInfos.add(new StakeInfo("right", mStakeRightValue.getText().toString()));
        Map<String, String> params = new HashMap<>();
        params.put("id", (sim != null ? sim.getId() : ""));
        params.put("stakeInfos", new Gson().toJson(stakeInfos));
        OkHttpManager.startPost(RequestUrl.FortuneService.STAKE, params, new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在提交");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult serverResult) {
                try {
                    if (serverResult.code == 0) {//成功
                        ToastUtils.showLong("提交成功！请耐心等待开宝");
                        // Locks the controls as updateStatus does for a staked user, starts the
                        // countdown from the server timestamp and refreshes the balance; with no
                        // round loaded, only the toast shows.
                        if (sim != null) {
                            long mEstimateLotteryTime = TimeUtils.string2Millis(sim.getEstimateLotteryTime());
                            mReduce.setEnabled(false);
                            mAdd.setEnabled(false);
                            mStakeLeft.setEnabled(false);
                            mStakeRight.setEnabled(false);
                            mStakeStart.setEnabled(false);
                            mStakeInput.setEnabled(false);
                            mStakeInput.clearFocus();
                            countTimer(mEstimateLotteryTime - serverResult.timestamp);
                            loadUserPlantPaint();
                        }
                    } else if (serverResult.code == 211) {
                        loadStakeInfo();
                        ToastUtils.showLong("本期游戏已结束，请重新投注");
                    } else {
                        ToastUtils.showLong(serverResult.message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
            }
        });
    }

    /**
     * One entry of the submitted list; Gson names the JSON keys after the two public fields.
     */
    class StakeInfo {
        public String stakeInfo;
        public String plantPaint;

        public StakeInfo(String stakeInfo, String plantPaint) {
            this.stakeInfo = stakeInfo;
            this.plantPaint = plantPaint;
        }

        public String getStakeInfo() {
            return stakeInfo;
        }

        public void setStakeInfo(String stakeInfo) {
            this.stakeInfo = stakeInfo;
        }

        public String getPlantPaint() {
            return plantPaint;
        }

        public void setPlantPaint(String plantPaint) {
            this.plantPaint = plantPaint;
        }
    }
}
