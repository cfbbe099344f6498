/*
 * Shows a paged list of project partners who can receive a transfer, and runs the transfer flow.
 * loadData fetches a page and hands the parsed records to loadResult, or calls loadFailed on
 * error; both share currentPage with onLoadMore. Tapping a row's transfer button opens one reused
 * dialog, built on the first tap from the view inflated in initViews, where the user enters an
 * amount and an SMS code requested by sendSms. A Handler-driven countdown keeps the send button
 * locked while a code is pending. Confirming posts the transfer and, on success, reloads the list
 * from page 1.
 */
package com.renromex.tutuba.ui.activity.work;

import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.constant.AppConstants;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.AuditStatus;
import com.renromex.tutuba.model.Partner;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.filter.TextDecimalFilter;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransferActivity extends BaseActivity implements OnLoadMoreListener {
    private RecyclerView mRecycler;
    private WorkerAdapter mAdapter;
    private ActionBar mActionBar;
    private String projectId;
    private int currentPage = 1;
    private AlertDialog dialog;
    private View view;
    private TextView mSmsCodeSend, mPhoneTv;
    /**
     * Views inside the dialog layout; they are found once in initViews and reused every time the
     * dialog is shown.
     */
    private EditText mSmsCode;
    // the dialog is reused, so the partner chosen last is kept here
    private Partner transferPartner;
    /**
     * Seconds left before the SMS button is enabled again; countTimer resets it to 60 and the
     * runnable lowers it.
     */
    private int seconds = 60;
    private Handler mHandler = new Handler();
    /**
     * Each run lowers seconds by one, shows it on the send button and posts itself again one
     * second later. The button reads 59 after the first second and 0 after sixty. The run after
     * that enables the button and resets its text instead of posting again, so the lock lasts
     * about 61 seconds.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (seconds > 0) {
                seconds--;
                mSmsCodeSend.setText(String.valueOf(seconds));
                mHandler.postDelayed(runnable, 1000);
            } else {
                mSmsCodeSend.setEnabled(true);
                mSmsCodeSend.setText("重新发送");
            }
        }
    };

    @Override
    public void initVariables() {
        // The project id from the launching intent is sent with both the partner query and the
        // transfer request.
        projectId = getIntent().getStringExtra("com.renromex.tutuba.extra.project.id");
    }

    @Override
    public void initViews() {
        super.initViews();
        // Inflated once with no parent so that askTransfer can later give the same view tree to
        // the AlertDialog. The code and phone fields are looked up here, so the send and confirm
        // handlers can use them whether or not the dialog has been built.
        view = LayoutInflater.from(this).inflate(R.layout.transfer_input_dialog, null);
        mSmsCode = view.findViewById(R.id.sms_code);
        mPhoneTv = view.findViewById(R.id.phone);
        mSmsCodeSend = view.findViewById(R.id.sms_code_send);
        mSmsCodeSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSms();
            }
        });
    }

    /**
     * Posts an empty parameter map to request the SMS code. The countdown starts only when the
     * result code is 0, so a rejected request leaves the button enabled for another try.
     */
    public void sendSms() {
        HashMap<String, String> params = new HashMap<>();
        OkHttpManager.startPost(RequestUrl.ProjectService.TRANSFER_SMS, params, new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在发送");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                if (okHttpResult.code == 0) {
                    countTimer();
                    ToastUtils.showLong("验证码已发送成功！");
                } else {
                    ToastUtils.showLong(okHttpResult.message);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
            }
        });
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("转账");
        mActionBar.setActionBarBackgroundResource(R.color.white);

        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);
        mAdapter = new WorkerAdapter(R.layout.transfer_item, null);
        // The loading layout fills the list until the first page arrives. loadResult or loadFailed
        // later swap it for the empty layout if nothing was loaded.
        mAdapter.setEmptyView(R.layout.layout_loading_view);
        // Scrolling to the end calls onLoadMore, which advances currentPage and fetches the next
        // page.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h));
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(itemDecoration);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public void loadDataForUi() {
        loadData();
    }

    /**
     * Requests one page of this project's partners, filtered by the passed-audit value,
     * positionStatus 1 and type list. pageNo is read from currentPage at call time, so callers
     * must set currentPage first.
     */
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("auditPass", String.valueOf(AuditStatus.PASS.getValue()));
        params.put("pageNo", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));
        params.put("positionStatus", "1");
        params.put("type", "list");
        params.put("projectId", projectId);
        OkHttpManager.startGet(RequestUrl.ProjectService.PROJECT_PARTNER, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                if (okHttpResult.code == 0) {
                    // The records field of the body holds the partner array, and Gson turns it
                    // into Partner objects.
                    String records = JsonUtils.getString(okHttpResult.body, "records");
                    List<Partner> partners = new Gson().fromJson(records, new TypeToken<ArrayList<Partner>>() {
                    }.getType());
                    loadResult(partners);
                } else {
                    ToastUtils.showLong(okHttpResult.message);
                    loadFailed();
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
                loadFailed();
            }
        });
    }

    /**
     * After a failed load-more, currentPage is stepped back so the next scroll asks for the same
     * page again, and the footer shows the failure. A failed first page switches to the empty
     * layout only when the list holds nothing, so a failed reload after a transfer keeps the rows
     * already shown.
     */
    private void loadFailed() {
        if (currentPage > 1) {
            currentPage--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        } else if (mAdapter.getData().isEmpty()) {
            mAdapter.setEmptyView(R.layout.layout_empty_view);
        }
    }

    /**
     * Page 1 replaces the rows and later pages append. A page with fewer than 10 items ends
     * paging. For example, 3 partners on page 1 leave the item count at 10 or below, so
     * loadMoreEnd(true) hides the end footer. A short page after two full ones gives more than 10
     * items, so the footer stays visible.
     */
    public void loadResult(List<Partner> partners) {
        if (currentPage > 1) {
            mAdapter.addData(partners);
        } else {
            mAdapter.setNewData(partners);
        }
        if (partners.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() > 10 ? false : true);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
        List<Partner> data = mAdapter.getData();
        if (data == null || data.isEmpty()) {
            mAdapter.setEmptyView(R.layout.layout_empty_view);
        }
    }

    /**
     * Advances the page before loading; loadFailed steps it back if the request fails.
     */
    @Override
    public void onLoadMore() {
        currentPage++;
        loadData();
    }

    /**
     * The first call builds the dialog and wires listeners that read the input field and
     * transferPartner. Later calls only store the new partner, refresh the phone text from stored
     * preferences and show the same dialog. The isFinishing and isShowing checks keep it from
     * opening on a closing activity or opening twice.
     */
    private void askTransfer(Partner item) {
        transferPartner = item;
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(view);
            dialog = builder.create();
            TextView title = view.findViewById(R.id.title);
            title.setText("输入转账金额");
            final EditText editText = view.findViewById(R.id.input);
            // Amount input passes through TextDecimalFilter set to 2 digits.
            editText.setFilters(new InputFilter[]{new TextDecimalFilter().setDigits(2)});
            editText.setHint("请输入转账金额");
            editText.requestFocus();
            view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });

            view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The amount and the SMS code must both be non-empty before the dialog closes;
                    // if either is blank, a toast appears and the dialog stays open.
                    String amountStr = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(amountStr)) {
                        ToastUtils.showLong("请输入转账金额");
                        return;
                    }

                    String smsCode = mSmsCode.getText().toString().trim();
                    if (TextUtils.isEmpty(smsCode)) {
                        ToastUtils.showLong("请输入短信验证码");
                        return;
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The amount is parsed to a double and sent back as text, so an entry of 10
                    // goes out as 10.0 and 12.5 stays 12.5.
                    double money = Double.valueOf(amountStr);
                    transfer(transferPartner, money, smsCode);
                }
            });
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        mPhoneTv.setText(SPUtils.Companion.getInstance().getString("com.renromex.helmet.user.phone"));
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Starts the countdown from 60 and disables the button. The first tick runs one second later,
     * so the button keeps its earlier text until then.
     */
    public void countTimer() {
        seconds = 60;
        mSmsCodeSend.setEnabled(false);
        mHandler.postDelayed(runnable, 1000);
    }

    /**
     * Sends the SMS code, the receiving worker id, the project id and the amount.
     */
    private void transfer(Partner item, double money, String smsCode) {
        Map<String, String> params = new HashMap<>();
        params.put("code", smsCode);
        params.put("inWorkerId", item.getWorkerId());
        params.put("projectId", projectId);
        params.put("money", String.valueOf(money));

        OkHttpManager.startPost(RequestUrl.ProjectService.TRANSFER, params, new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在提交");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                if (okHttpResult.code == 0) {
                    ToastUtils.showLong("转账成功！");
                    // Reloads the list from page 1 after the server accepts the transfer.
                    currentPage = 1;
                    loadDataForUi();
                } else {
                    ToastUtils.showLong(okHttpResult.message);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
            }
        });
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.transfer_detail;
    }

    @Override
    protected void onDestroy() {
        // Removes pending ticks so the countdown does not touch the button after the activity is
        // destroyed.
        mHandler.removeCallbacks(runnable);
        super.onDestroy();
    }

    private class WorkerAdapter extends BaseQuickAdapter<Partner, BaseViewHolder> implements LoadMoreModule {
        public WorkerAdapter(int layoutResId, List<Partner> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Partner item) {
            ImageView mAvatar = baseViewHolder.getView(R.id.avatar);
            RequestOptions requestOptions = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(12));
            // The current time is appended as a query string, so each bind requests a distinct URL
            // and Glide does not reuse a cached image for it.
            Glide.with(getContext())
                    .load(item.getUser().getAvatarUrl() + "?" + System.currentTimeMillis())
                    .apply(requestOptions)
                    .into(mAvatar);

            baseViewHolder.setText(R.id.worker_name, item.getUser().getNickName());
            baseViewHolder.getView(R.id.transfer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A partner whose worker id matches the stored user id is the current user, so
                    // a toast is shown instead of the dialog.
                    if (!TextUtils.equals(item.getWorkerId(), SPUtils.Companion.getInstance().getString("com.renromex.helmet.user.id"))) {
                        askTransfer(item);
                    } else {
                        ToastUtils.showLong("不能给自己转账");
                    }
                }
            });
        }
    }
}
