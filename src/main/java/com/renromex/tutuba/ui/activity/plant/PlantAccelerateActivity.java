/*
 * Shows a grid of four tasks that each earn industriousness points, and starts the matching flow
 * when one is tapped. initRecycler builds the adapter with a banner header, and loadDataForUi then
 * fills it, so the adapter must exist before data is loaded. A tap is routed by position. Sign-in
 * posts to the sign service and opens a bonus dialog, real-name verification checks card binding,
 * and inviting opens the QR card. Publishing chains a card-binding check, a deposit check and,
 * when needed, a deposit payment screen. Any server reply with a nonzero code shows its message as
 * a toast.
 */
package com.renromex.tutuba.ui.activity.plant;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.PayData;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.project.ProjectPublishActivity;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.more.DailyBonusDialogActivity;
import com.renromex.tutuba.ui.activity.more.user.UserQRCardActivity;
import com.renromex.tutuba.ui.activity.more.wallet.bankcard.BankCardAddActivity;
import com.renromex.tutuba.ui.activity.pay.PayActivity;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.DpUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlantAccelerateActivity extends BaseActivity implements OnItemClickListener {
    private ActionBar mActionBar;

    private RecyclerView mRecycler;
    private MenuAdapter mAdapter;

    public void initActionBar() {
        // Kept in a field because setImmerseStatusBar later offsets this bar by the status bar
        // height.
        mActionBar = findViewById(R.id.action_bar);

        mActionBar.setActionBarTitle(R.string.app_name);
        mActionBar.setActionBarTitleColor(R.color.white);
        mActionBar.setActionBarBackgroundResource(R.color.colorPrimary);

        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_white_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);

        // The adapter starts with no data, so the loading layout set as its empty view shows until
        // loadDataForUi supplies the list.
        mAdapter = new MenuAdapter(R.layout.item_space_coating_produce_accelerate, null);
        mAdapter.setEmptyView(R.layout.layout_loading_view);
        mAdapter.setOnItemClickListener(this);

        // A banner 160dp tall is added as a header above the grid, and dp2px converts that height
        // to pixels for the current screen density.
        ImageView layoutImg = new ImageView(this);
        layoutImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        layoutImg.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DpUtils.dp2px(this, 160)));
        layoutImg.setImageResource(R.drawable.scpa_bg);
        mAdapter.addHeaderView(layoutImg);

        // Two columns, with one divider decoration for each orientation so that lines appear
        // between rows and between columns.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        mRecycler.addItemDecoration(new DividerItemDecoration(PlantAccelerateActivity.this, GridLayoutManager.VERTICAL));
        mRecycler.addItemDecoration(new DividerItemDecoration(PlantAccelerateActivity.this, GridLayoutManager.HORIZONTAL));

        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void loadDataForUi() {
        // The order of these entries fixes their positions, and onItemClick switches on those
        // positions, so reordering them means changing the cases there too. The last argument is
        // the point value shown on the item; for example, "10" is displayed as "+10勤劳指数".
        List<Config> configs = new ArrayList<>();

        configs.add(new Config("签到", R.drawable.scpa_sign_pressed, "10"));
        configs.add(new Config("实名认证", R.drawable.scpa_certification_pressed, "20"));
        configs.add(new Config("邀请好友", R.drawable.scpa_invite_friends_pressed, "10"));
        configs.add(new Config("发布项目", R.drawable.scpa_send_project_pressed, "30"));

        mAdapter.setNewData(configs);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions 0 to 3 match sign-in, real-name verification, inviting friends and publishing
        // a project, and any other position does nothing.
        switch (position) {
            case 0:
                sign();
                break;
            case 1:
                // Sends the same bind-status request as checkBankCardBindStatus, but here a bound
                // card only reports that verification is already done and does not go on to the
                // deposit check.
                OkHttpManager.startGet(RequestUrl.UserService.USER_BANK_CARD_BIND_STATUS, new HashMap<String, String>(), new OkHttpCallBack() {
                    @Override
                    public void onSuccess(OkHttpResult result) {
                        if (result.code == 0) {
                            // The Boolean constructor gives true only when the body equals "true"
                            // ignoring case, so any other body, including null, counts as unbound
                            // and opens the card-adding screen.
                            final boolean bind = new Boolean(result.body);
                            if (bind) {
                                ToastUtils.showLong("已经实名认证过了");
                            } else {
                                startActivity(new Intent(PlantAccelerateActivity.this, BankCardAddActivity.class));
                            }
                        } else {
                            ToastUtils.showLong(result.message);
                        }
                    }

                    @Override
                    public void onError(String exception) {
                        ToastUtils.showLong(exception);
                    }
                });
                break;
            case 2:
                startActivity(new Intent(this, UserQRCardActivity.class));
                break;
            case 3:
                checkBankCardBindStatus();
                break;
        }
    }


    private void sign() {
        // Loading-dialog callback: showLoading displays the sign-in text and dismissLoading closes
        // the dialog.
        OkHttpManager.startPost(RequestUrl.UserService.USER_SIGN, new HashMap(), new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在签到");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    if (result.code == 0) {
                        // The "industrious" value from the reply body is passed to
                        // DailyBonusDialogActivity as a string extra.
                        String industrious = JsonUtils.getString(result.body, "industrious");
                        startActivity(new Intent(PlantAccelerateActivity.this, DailyBonusDialogActivity.class)
                                .putExtra("com.renromex.tutuba.extra.industrious", industrious));
                    } else {
                        ToastUtils.showLong(result.message);
                    }
                } catch (Exception e) {
                    handleException(e);
                }
            }

            @Override
            public void onError(String exception) {
                ToastUtils.showLong(exception);
            }
        });
    }

    /**
     * First step of the publishing flow: an unbound card leads to a confirm dialog that offers to
     * add one, and a bound card moves on to checkDepositStatus.
     */
    private void checkBankCardBindStatus() {
        OkHttpManager.startGet(RequestUrl.UserService.USER_BANK_CARD_BIND_STATUS, new HashMap<String, String>(), new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    boolean bind = new Boolean(result.body);
                    if (bind) {
                        checkDepositStatus();
                    } else {
                        showBankCardBindConfrim("发布项目需要绑定一张银行卡进行实名认证,是否立即前往实名认证?");
                    }
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String exception) {
                ToastUtils.showLong(exception);
            }
        });
    }

    /**
     * Second step of the publishing flow. A "flat" value of exactly "0" means no deposit is paid
     * and shows the deposit prompt. Any other value, including a missing one, opens the project
     * publishing screen directly. The amount comes from the "amout" key and is used only by the
     * prompt.
     */
    private void checkDepositStatus() {
        OkHttpManager.startGet(RequestUrl.UserService.DEPOSIT_STATUS, new HashMap<String, String>(), new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    if (result.code == 0) {
                        String flat = JsonUtils.getString(result.body, "flat");
                        boolean pay = TextUtils.equals(flat, "0") ? false : true;
                        final double amount = JsonUtils.getDouble(result.body, "amout");
                        if (pay) {
                            startActivity(new Intent(PlantAccelerateActivity.this, ProjectPublishActivity.class));
                        } else {
                            showDepositConfrim(amount);
                        }
                    } else {
                        ToastUtils.showLong(result.message);
                    }
                } catch (Exception e) {
                    handleException(e);
                }
            }

            @Override
            public void onError(String exception) {
                ToastUtils.showLong(exception);
            }
        });
    }

    /**
     * The positive button opens the card-adding screen, and the negative button only dismisses the
     * dialog.
     */
    private void showBankCardBindConfrim(String msg) {
        showConfirm(msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(PlantAccelerateActivity.this, BankCardAddActivity.class));
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    private void showDepositConfrim(final double amount) {
        // The amount is concatenated as a double, so a deposit of 100 shows as "100.0元".
        showConfirm("发布项目需要缴纳" + amount + "元押金,是否立即前往缴纳?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                preparePay(amount);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds the payment request for PayActivity. The total is the deposit amount and the data is
     * the JSON of a single "amount" entry, with DEPOSIT_PAY as the URL. For example, 100.0 gives a
     * total of 100.0 and data {"amount":100.0}.
     */
    private void preparePay(final double amout) {
        Map<String, Object> params = new HashMap<>();
        params.put("amount", amout);

        PayData data = new PayData();
        data.setTotal(amout);
        data.setData(new Gson().toJson(params));
        data.setUrl(RequestUrl.UserService.DEPOSIT_PAY);

        startActivity(new Intent(this, PayActivity.class).putExtra("com.renromex.tutuba.extra.pay.data", data));
    }


    public int loadResourceIdForUi() {
        return R.layout.plant_accelerate;
    }

    @Override
    public void setImmerseStatusBar() {
        // The status bar takes the primary color like the action bar, and the action bar is pushed
        // down by the status bar height.
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.colorPrimary));
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    /**
     * Binds each Config into a grid cell as a title, an icon and the points label "+" + value +
     * "勤劳指数".
     */
    private class MenuAdapter extends BaseQuickAdapter<Config, BaseViewHolder> {

        public MenuAdapter(int layoutResId, List<Config> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Config item) {
            helper.setText(R.id.menu_title, item.describe);
            ImageView icon = helper.getView(R.id.menu_icon);
            icon.setImageResource(item.iconId);
            helper.setText(R.id.menu_integration, "+" + item.value + "勤劳指数");
        }
    }

    /**
     * One task entry holding its text, drawable id and point value as text. value is private but
     * still readable by MenuAdapter, because both are nested in the activity.
     */
    public class Config {
        public String describe;
        public int iconId;

        private String value;

        public Config(String describe, int iconId, String value) {
            this.describe = describe;
            this.iconId = iconId;
            this.value = value;
        }
    }
}
