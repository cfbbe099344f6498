/*
 * Runs a space-themed base screen: loadDataForUi fires six independent GET requests whose
 * callbacks fill three counters and three lists. The lists are uncollected amounts in a
 * five-column grid, a paged collection history and an endlessly wrapping prize feed. The
 * uncollected result code picks one of three states: list the amounts, count down a cooling period
 * and then reload everything, or report that today's amount is used up. Tapping an amount opens
 * the collect screen for a result, and RESULT_OK reloads the page. Two image views orbit the
 * centre of mSpace on looping animators started after layout. initViews needs mPlantAdapter, so
 * initRecycler must run before it, and onDestroy cancels the requests, the timer and every
 * animator.
 */
package com.renromex.tutuba.ui.activity.plant;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.constant.AppConstants;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.Plant;
import com.renromex.tutuba.model.Prize;
import com.renromex.tutuba.model.User;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.more.IntegralDetailActivity;
import com.renromex.tutuba.ui.activity.stake.StakeActivity;
import com.renromex.tutuba.ui.widget.AutoPollRecyclerView;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ByteUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.TimeUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.util.SPUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 太空涂料基地
 **/
public class PlantActivity extends BaseActivity implements OnItemClickListener, OnLoadMoreListener {

    /**
     * Its background is switched between transparent and dark blue by the scroll listener, and
     * setImmerseStatusBar pushes it below the status bar.
     */
    private ActionBar mActionBar;
    private TextView mTotalCollect,//累计采集的值
            mTotalRebate,//累计分成的值
            mUserIntegral,//用户积分值
            mUnCollectedNum;//未收集的涂料
    private NestedScrollView mScrollView;//内容容器
    private RecyclerView mPlantRecycler,//未收集的涂料列表
            mHistoryRecycler;//历史收集记录
    private AutoPollRecyclerView autoPollRecyclerView;//获取到涂料大奖展示
    //动画控件
    private ImageView mSpace,//动画容器
            mShuixing,//水星绕行
            mDiqiu;//地球绕行
    /**
     * One-shot guards, because onGlobalLayout fires on every layout pass and each orbit must be
     * started only once.
     */
    private boolean isShuixingStart,
            isDiqiuStart;
    private PlantAdapter mPlantAdapter;
    private PrizeAdapter mPrizeAdapter;
    private HistoryAdapter mHistoryAdapter;
    /**
     * One-based history page. onLoadMore increments it before the request, a failed load-more
     * rolls it back, and loadDataForUi resets it to 1 so the list is replaced.
     */
    private int currentPage = 1;
    /**
     * Built in code rather than inflated and used as the plant grid's empty view. It shows either
     * the cooling countdown or the "finished for today" text.
     */
    private TextView mCountDownTimer;
    /**
     * At most one timer is live, because each new cooling result cancels the previous one before
     * replacing it.
     */
    private CountDownTimer mCoolingTimer;
    /**
     * Kept so onDestroy can stop these infinitely repeating animators.
     */
    private ValueAnimator mShuixingAnimator,
            mDiqiuAnimator;
    /**
     * Holds one bobbing animator per bound grid item, so all of them can be cancelled in
     * onDestroy.
     */
    private final List<ObjectAnimator> mPlantAnimators = new ArrayList<>();

    @Override
    public int loadResourceIdForUi() {
        return R.layout.plant;
    }

    /**
     * Without these cancels, late callbacks, the timer's onFinish (which reloads the page) and the
     * infinite animators would keep touching views of a finished activity.
     */
    @Override
    protected void onDestroy() {
        //取消当前页面的请求
        OkHttpManager.cancel(
                RequestUrl.FortuneService.PLANT_NOCHARGED,
                RequestUrl.UserService.USER,
                RequestUrl.FortuneService.PLANT_TOTAL,
                RequestUrl.FortuneService.PLANT_REBATE_TOTAL,
                RequestUrl.FortuneService.PLANT_CHARGED,
                RequestUrl.FortuneService.PRIZE
        );
        if (mCoolingTimer != null) {
            mCoolingTimer.cancel();
        }
        if (mShuixingAnimator != null) {
            mShuixingAnimator.cancel();
        }
        if (mDiqiuAnimator != null) {
            mDiqiuAnimator.cancel();
        }
        for (ObjectAnimator animator : mPlantAnimators) {
            animator.cancel();
        }
        super.onDestroy();
    }

    /**
     * 分享小程序
     */
    private void shareMiniProgram() {

        //创建其他对象，我使用的是图片对应的Bitmap对象
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.plant_share);
        // The stored user id is appended without encoding to the mini program path as the pToken
        // query value.
        String pToken = SPUtils.Companion.getInstance().getString("com.renromex.helmet.user.id");
        //创建IWXAPI对象，该对象用于将应用注册到微信，第2个参数为微信开发平台上审核通过的appId
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        //创建小程序对象
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.paint-base.example/"; //兼容低版本的网页链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        miniProgramObj.path = "/pages/Advertisement/Wealth_center/Wealth_center?pToken=" + pToken;            //小程序页面路径

        //小程序消息对象
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = "您有植物漆待收取";                    // 小程序消息title
        msg.description = "快来收取属于您的植物漆吧";               // 小程序消息desc

        // Only the 150x150 scaled copy is used from here on, so the decoded original is recycled
        // right away.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        bmp.recycle();
        msg.thumbData = ByteUtils.bmpToByteArray(thumbBmp, true);      // 小程序消息封面图片

        //发送请求并传开发者标签
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is "plant" followed by the current millisecond time, which gives
        // each share request its own identifier.
        req.transaction = buildTransaction("plant");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 分享给好友

        //调用api接口，发送数据到微信
        api.sendReq(req);
    }

    /**
     * With a null type the tag is just the millisecond time, and otherwise the type is prefixed to
     * it.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * The home action finishes this screen, and the extra action sends the mini program share.
     */
    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("太空涂料基地");
        mActionBar.setActionBarTitleColor(R.color.white);
        mActionBar.setActionBarBackgroundResource(android.R.color.transparent);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_white_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlantActivity.this.finish();
            }
        }));
        mActionBar.addAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_share_white_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享小程序
                shareMiniProgram();
            }
        }));
    }

    /**
     * Each of the three counters also works as a link to its own detail screen.
     */
    @Override
    public void initViews() {
        super.initViews();
        mScrollView = findViewById(R.id.scrollView);
        //动画控件
        mSpace = findViewById(R.id.space);
        mShuixing = findViewById(R.id.shuixing);
        mDiqiu = findViewById(R.id.diqiu);

        mTotalCollect = findViewById(R.id.plant_total_collect);
        mTotalCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PlantActivity.this, PlantDetailActivity.class));
            }
        });
        mTotalRebate = findViewById(R.id.plant_total_rebate);
        mTotalRebate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PlantActivity.this, PlantRebateActivity.class));
            }
        });
        mUnCollectedNum = findViewById(R.id.plant_uncollected_num);
        mUserIntegral = findViewById(R.id.user_integral);
        mUserIntegral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PlantActivity.this, IntegralDetailActivity.class));
            }
        });

        // The adapter shows this view whenever the grid has no items, so the countdown and "done"
        // texts appear only in that case.
        mCountDownTimer = new TextView(this);
        mCountDownTimer.setTextColor(ContextCompat.getColor(this, R.color.white));
        // mPlantAdapter is created in initRecycler, so that method must already have run or this
        // line throws.
        mPlantAdapter.setEmptyView(mCountDownTimer);
    }

    /**
     * The prize feed starts with null data and uses the platform's simple_list_item_1 layout,
     * whose text1 view PrizeAdapter fills.
     */
    @Override
    public void initRecycler() {
        mPlantRecycler = findViewById(R.id.recycler);
        mHistoryRecycler = findViewById(R.id.history_recycler);
        autoPollRecyclerView = findViewById(R.id.auto_recycler);

        //自动轮训展示
        mPrizeAdapter = new PrizeAdapter(android.R.layout.simple_list_item_1, null);
        autoPollRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        autoPollRecyclerView.setAdapter(mPrizeAdapter);

        mPlantAdapter = new PlantAdapter(R.layout.item_plant_collect, null);
        mPlantAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);
        mPlantAdapter.setOnItemClickListener(this);
        // Five uncollected amounts per row.
        mPlantRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        mPlantRecycler.setAdapter(mPlantAdapter);

        mHistoryAdapter = new HistoryAdapter(R.layout.item_plant_history, null);
        // Only the history list pages, and reaching its end calls onLoadMore.
        mHistoryAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h));
        mHistoryRecycler.setLayoutManager(new LinearLayoutManager(this));
        mHistoryRecycler.addItemDecoration(dividerItemDecoration);
        mHistoryRecycler.setAdapter(mHistoryAdapter);

    }

    @Override
    public void initListeners() {

        findViewById(R.id.stake).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PlantActivity.this, StakeActivity.class));
            }
        });
        // view树视图的监听
        mShuixing.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!isShuixingStart) {
                    isShuixingStart = true;
                    startShuixingRotate();
                }
            }
        });
        mDiqiu.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!isDiqiuStart) {
                    isDiqiuStart = true;
                    startDiqiuRotate();
                }
            }
        });

        // canScrollVertically(-1) is true once the content has left the top. The bar and status
        // bar then turn dark blue, and they return to transparent at the top.
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (v.canScrollVertically(-1)) {
                    mActionBar.setActionBarBackgroundResource(R.color.colorBlueDark);
                    BarUtils.setStatusBarColor(PlantActivity.this, ColorUtils.getColor(R.color.colorBlueDark));
                } else {
                    mActionBar.setActionBarBackgroundResource(android.R.color.transparent);
                    BarUtils.setStatusBarColor(PlantActivity.this, ColorUtils.getColor(R.color.transparent));
                }
            }
        });
    }

    /**
     * The six requests run in parallel and their responses may arrive in any order. currentPage is
     * reset just before the history request so page 1 replaces the list. This method also runs
     * when the cooling countdown ends and when a collection returns RESULT_OK.
     */
    @Override
    public void loadDataForUi() {
        loadUnCollected();
        loadTotalNum();
        loadTotalRebate();
        loadUserInfo();
        currentPage = 1;
        loadPlantHistory();
        loadPrizes();
    }

    /**
     * The request takes no parameters, and every result code, success or not, is handled in
     * loadUnCollectedResult.
     */
    private void loadUnCollected() {
        Map<String, String> params = new HashMap<>();
        OkHttpManager.startGet(RequestUrl.FortuneService.PLANT_NOCHARGED, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    loadUnCollectedResult(result);
                } catch (JsonSyntaxException e) {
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
     * 加载用户信息
     */
    private void loadUserInfo() {
        Map<String, String> params = new HashMap<>();
        OkHttpManager.startGet(RequestUrl.UserService.USER, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    // A code of 0 means success for every request on this screen, and any other
                    // code shows the server message.
                    if (result.code == 0) {
                        User user = new Gson().fromJson(result.body, User.class);
                        if (user != null) {
                            // The industrious value of the user is what is shown as the integral.
                            mUserIntegral.setText(String.valueOf(user.getIndustrious()));
                        }
                    } else {
                        ToastUtils.showLong(result.message);
                    }
                } catch (JsonSyntaxException e) {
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
     * 累积收取多少涂料
     */
    private void loadTotalNum() {
        Map<String, String> params = new HashMap<>();
        OkHttpManager.startGet(RequestUrl.FortuneService.PLANT_TOTAL, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    if (result.code == 0) {
                        // The total is read from the sumCollect field of the body and shown with
                        // the barrel unit.
                        String sumCollect = JsonUtils.getString(result.body, "sumCollect");
                        mTotalCollect.setText(sumCollect + "桶");
                    } else {
                        ToastUtils.showLong(result.message);
                    }
                } catch (Exception e) {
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
     * 累积获得多少分成
     */
    private void loadTotalRebate() {
        Map<String, String> params = new HashMap<>();
        OkHttpManager.startGet(RequestUrl.FortuneService.PLANT_REBATE_TOTAL, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    if (result.code == 0) {
                        // Unlike the collect total, the rebate body is the value itself with no
                        // field lookup. The local name is reused from loadTotalNum.
                        String sumCollect = result.body;
                        mTotalRebate.setText(sumCollect + "桶");
                    } else {
                        ToastUtils.showLong(result.message);
                    }
                } catch (Exception e) {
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
     * 加载采集历史记录
     */
    private void loadPlantHistory() {
        Map<String, String> params = new HashMap<>();
        // pageNo is one-based and pageSize comes from the app-wide constant.
        params.put("pageNo", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));
        OkHttpManager.startGet(RequestUrl.FortuneService.PLANT_CHARGED, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    if (result.code == 0) {
                        // The body is a page object whose records field holds the JSON array of
                        // history entries.
                        String array = JsonUtils.getString(result.body, "records");
                        List<Plant> plants = new Gson().fromJson(array, new TypeToken<ArrayList<Plant>>() {
                        }.getType());
                        loadHistoryResult(plants);
                    } else {
                        ToastUtils.showLong(result.message);
                    }
                } catch (JsonSyntaxException e) {
                    handleException(e);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
                // Only a load-more failure rolls the page back, so the next onLoadMore asks for
                // the same page again. loadMoreFail lets the adapter offer a retry. A failure on
                // page 1 just shows the toast.
                if (currentPage > 1) {
                    currentPage--;
                    mHistoryAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
    }

    private void loadPrizes() {
        Map<String, String> params = new HashMap<>();
        OkHttpManager.startGet(RequestUrl.FortuneService.PRIZE, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    if (result.code == 0) {
                        // The prize body is the array itself. setList replaces the feed and start
                        // begins the automatic scrolling.
                        List<Prize> prizes = new Gson().fromJson(result.body, new TypeToken<ArrayList<Prize>>() {
                        }.getType());
                        mPrizeAdapter.setList(prizes);
                        autoPollRecyclerView.start();
                    } else {
                        ToastUtils.showLong(result.message);
                    }
                } catch (JsonSyntaxException e) {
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
     * Turns the uncollected-amount response into one of three screen states. Code 0 lists the
     * amounts, 501 counts down a cooling period, 502 reports today's amount as used up, and any
     * other code shows the server message. The total stays 0 unless code 0 brings a non-empty
     * list.
     */
    public void loadUnCollectedResult(OkHttpResult result) throws JsonSyntaxException {
        double total = 0;
        if (result.code == 0) {
            String unCollect = JsonUtils.getString(result.body, "records");
            List<Double> collectList = new Gson().fromJson(unCollect, new TypeToken<ArrayList<Double>>() {
            }.getType());
            // Sums the amounts for the label, for example [1.5, 2.0, 0.5] gives a total of 4.0
            // while the grid shows three items.
            if (collectList != null && !collectList.isEmpty()) {
                for (Double value : collectList) {
                    total += value;
                }
            }
            // A null or empty list leaves the grid empty, so the empty view shows.
            mPlantAdapter.setNewData(collectList);
            mUnCollectedNum.setText(getString(R.string.plant_uncollect_num, total));
        } else if (result.code == 501) {
            //冷却中，倒计时结束后刷新
            mUnCollectedNum.setText(getString(R.string.plant_uncollect_num, total));
            long currentTime = JsonUtils.getLong(result.body, "currentTime");
            long coolingTime = JsonUtils.getLong(result.body, "coolingTime");
            int timeSpace = JsonUtils.getInt(result.body, "timeSpace");
            // The remaining cooling time is the period in minutes converted to ms, plus the
            // cooling start, minus the server's now. For example, timeSpace 30 with coolingTime
            // 600000 ms before currentTime gives 1800000 - 600000 = 1200000 ms, which is 20:00.
            long time = timeSpace * 60 * 1000 + coolingTime - currentTime;
            if (mCoolingTimer != null) {
                mCoolingTimer.cancel();
            }
            // Ticks once a second, and on completion reloads the whole page rather than just this
            // list.
            mCoolingTimer = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The size is reset on each tick because the 502 branch sets the same shared
                    // view to 22sp.
                    mCountDownTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48);
                    // Formats the remaining time as minutes and seconds, so 1200000 ms shows as
                    // 20:00.
                    mCountDownTimer.setText(TimeUtils.millis2String(millisUntilFinished, new SimpleDateFormat("mm:ss")));
                }

                @Override
                public void onFinish() {
                    loadDataForUi();
                }
            }.start();
        } else if (result.code == 502) {
            mUnCollectedNum.setText(getString(R.string.plant_uncollect_num, total));
            // A smaller size fits the sentence in place of the large countdown digits.
            mCountDownTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            mCountDownTimer.setText("今日植物漆已收完");
        } else {
            ToastUtils.showLong(result.message);
        }
    }

    /**
     * Page 1 replaces the history and later pages append to it.
     */
    public void loadHistoryResult(List<Plant> plants) {
        if (currentPage > 1) {
            mHistoryAdapter.addData(plants);
        } else {
            mHistoryAdapter.setNewData(plants);
        }
        // Fewer than 10 records means the last page. The gone flag hides the "no more" footer
        // while the adapter reports 10 or fewer items. A page of exactly 10 calls
        // loadMoreComplete, so one more page is requested.
        if (plants.size() < 10) {
            mHistoryAdapter.getLoadMoreModule().loadMoreEnd(mHistoryAdapter.getItemCount() > 10 ? false : true);
        } else {
            mHistoryAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * Each grid item is a Double amount, passed on as plantNum. Request code 0 ties the reply to
     * onActivityResult.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Double value = (Double) adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putDouble("plantNum", value);
        Intent intent = new Intent(this, PlantCollectActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 0);
    }

    /**
     * Only a successful collection (code 0, RESULT_OK) reloads the page. A cancelled one leaves
     * the screen as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0://收涂料
                if (resultCode == RESULT_OK) {
                    loadDataForUi();
                }
                break;
        }
    }


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha float
     */
    private void setWindowAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Needs mActionBar, so initActionBar must have run first. The content draws under the
     * transparent status bar while the action bar is offset below it.
     */
    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        //设置顶部间距为状态栏高度
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }


    /**
     * 产量加速
     *
     * @param view
     */
    public void doProduceAccelerate(View view) {
        startActivity(new Intent(this, PlantAccelerateActivity.class));
    }

    /**
     * 产量加成
     *
     * @param view
     */
    public void doProduceBase(View view) {
        startActivity(new Intent(this, PlantBaseActivity.class));
    }

    /**
     * Increments first, and the error path in loadPlantHistory undoes this if the page fails.
     */
    @Override
    public void onLoadMore() {
        currentPage++;
        loadPlantHistory();
    }

    /**
     * 水星绕行动画
     */
    private void startShuixingRotate() {
        //屏幕宽高
        int widthPixels = getResources().getDisplayMetrics().widthPixels;//宽
        int heightPixels = getResources().getDisplayMetrics().heightPixels;//高
        //父布局的宽高
        int parentWidth = mSpace.getWidth();//宽
        int parenHeight = mSpace.getHeight();//高
        //动画半径
        int radius = 0;
        if (widthPixels > heightPixels) {
            radius = heightPixels / 6;
        } else {
            radius = widthPixels / 6;
        }

        final int[] left = new int[2];
        left[0] = parentWidth / 2 - radius;
        left[1] = parenHeight / 2 - radius;
        final int[] right = new int[2];
        right[0] = parentWidth / 2 + radius;
        right[1] = parenHeight / 2 + radius;
        // The buffer is reused on every frame, so the update listener allocates nothing.
        final float[] mCurrentPosition = new float[2];

        //圆形路径
        Path mPath = new Path();
        //画圆，顺时针
        mPath.addArc(new RectF(left[0], left[1], right[0], right[1]), 0f, 360f);
        // 创建Matrix对象
        Matrix mMatrix = new Matrix();
        // 矩阵旋转-14度
        mMatrix.setRotate(-14, (left[0] + right[0]) / 2, (left[1] + right[1]) / 2);
        // 矩阵转换画布旋转减弧度
        mPath.transform(mMatrix);
        //创建路径测量
        final PathMeasure pathMeasure = new PathMeasure(mPath, true);
        //设置数值变化动画10000ms执行完毕
        ValueAnimator mValueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        // The animated value runs linearly from 0 to the path length and then repeats, so one lap
        // takes 10 seconds.
        mValueAnimator.setDuration(10000);
        mValueAnimator.setInterpolator(new LinearInterpolator());//仅线性运动
        mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        //监听移动的path值FloatValue
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //value changed
                float value = (Float) (animation.getAnimatedValue());
                //获取坐标点
                pathMeasure.getPosTan(value, mCurrentPosition, null);
                // The point becomes the view's top-left corner, so the corner rather than the
                // centre traces the circle.
                mShuixing.setX(mCurrentPosition[0]);
                mShuixing.setY(mCurrentPosition[1]);
            }
        });
        mValueAnimator.start();
        // Stored so onDestroy can cancel the infinite loop.
        mShuixingAnimator = mValueAnimator;

    }

    /**
     * 地球绕行动画
     */
    private void startDiqiuRotate() {

        //屏幕宽高
        int widthPixels = getResources().getDisplayMetrics().widthPixels;//宽
        int heightPixels = getResources().getDisplayMetrics().heightPixels;//高
        //父布局的宽高
        int parentWidth = mSpace.getWidth();//宽
        int parenHeight = mSpace.getHeight();//高
        //动画半径
        int radius = 0;
        if (widthPixels > heightPixels) {
            radius = heightPixels / 4;
        } else {
            radius = widthPixels / 4;
        }

        final int[] left = new int[2];
        left[0] = parentWidth / 2 - radius;
        left[1] = parenHeight / 2 - radius;
        final int[] right = new int[2];
        right[0] = parentWidth / 2 + radius;
        right[1] = parenHeight / 2 + radius;
        final float[] mCurrentPosition = new float[2];

        //圆形路径
        Path mPath = new Path();
        //画圆，顺时针
        mPath.addArc(new RectF(left[0], left[1], right[0], right[1]), 0f, 360f);
        // 创建Matrix对象
        Matrix mMatrix = new Matrix();
        // 矩阵旋转-14度
        mMatrix.setRotate(-14, (left[0] + right[0]) / 2, (left[1] + right[1]) / 2);
        // 矩阵转换画布旋转减弧度
        mPath.transform(mMatrix);
        //创建路径测量
        final PathMeasure pathMeasure = new PathMeasure(mPath, true);
        //设置数值变化动画5000ms执行完毕
        ValueAnimator mValueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        mValueAnimator.setDuration(5000);
        mValueAnimator.setInterpolator(new LinearInterpolator());//仅线性运动
        mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        //监听移动的path值FloatValue
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //value changed
                float value = (Float) (animation.getAnimatedValue());
                //获取坐标点
                pathMeasure.getPosTan(value, mCurrentPosition, null);
                mDiqiu.setX(mCurrentPosition[0]);
                mDiqiu.setY(mCurrentPosition[1]);
            }
        });
        mValueAnimator.start();
        mDiqiuAnimator = mValueAnimator;
    }

    /**
     * Binds each amount and makes its cell bob 16 px down and back, taking 1 s each way, forever.
     */
    private class PlantAdapter extends BaseQuickAdapter<Double, BaseViewHolder> {
        public PlantAdapter(int layoutResId, @Nullable List<Double> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, Double item) {
            holder.setText(R.id.plant_value, String.valueOf(item));
            // A recycled holder may still run the animator from its previous binding. It is found
            // through the view tag, cancelled and dropped from the list before the new one starts.
            Object old = holder.itemView.getTag(R.id.plant_value);
            if (old instanceof ObjectAnimator) {
                ((ObjectAnimator) old).cancel();
                mPlantAnimators.remove(old);
            }
            ObjectAnimator animator = ObjectAnimator.ofFloat(holder.itemView, "translationY", 0, 16);
            animator.setDuration(1000);
            animator.setRepeatMode(ObjectAnimator.REVERSE);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.start();
            holder.itemView.setTag(R.id.plant_value, animator);
            mPlantAnimators.add(animator);
        }
    }

    /**
     * Implementing LoadMoreModule is what gives this adapter its getLoadMoreModule used for
     * paging.
     */
    private class HistoryAdapter extends BaseQuickAdapter<Plant, BaseViewHolder> implements LoadMoreModule {
        public HistoryAdapter(int layoutResId, @Nullable List<Plant> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, Plant item) {
            TextView time = holder.getView(R.id.history_time);
            // The collection time is shown relative to now rather than as an absolute date.
            time.setText(TimeUtils.getFriendlyTimeSpanByNow(item.getCollectionTime()));
            TextView plantNum = holder.getView(R.id.history_plant_num);
            plantNum.setText(item.getPlantNum() + "桶");
        }
    }

    /**
     * Makes the prize feed look endless for the auto-scrolling list. It reports a huge count and
     * maps every position back onto the real data.
     */
    private class PrizeAdapter extends BaseQuickAdapter<Prize, BaseViewHolder> {
        public PrizeAdapter(int layoutResId, @Nullable List<Prize> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, Prize item) {
            holder.setText(android.R.id.text1, item.getNickName() + "获得了植物漆" + item.getPrizeNum());
        }

        @Override
        public Prize getItem(int position) {
            // Positions wrap by modulo, for example with 3 prizes position 7 maps to 7 % 3 = 1,
            // which is the second prize.
            return getData().get(position % getData().size());
        }

        @Override
        public int getItemViewType(int position) {
            // The view-type lookup is wrapped the same way so the base class never indexes past
            // the real data.
            return super.getItemViewType(position % getData().size());
        }

        @Override
        public int getItemCount() {
            // Returning 0 for empty data keeps the modulo above from ever dividing by zero.
            if (getData().isEmpty()) return 0;
            return Integer.MAX_VALUE;
        }
    }


}
