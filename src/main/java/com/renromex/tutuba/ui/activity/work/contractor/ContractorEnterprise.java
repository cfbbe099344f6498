/*
 * Shows a paged list of enterprise projects fetched from the project service, and when the list is
 * empty or the fetch fails, shows a form for submitting the enterprise's own details instead.
 * Paging is driven by currentPage: loadDataForUi requests the current page, loadResults appends or
 * replaces adapter data and updates the load-more state, onLoadMore advances the page, and a
 * failed later page steps it back. A global layout listener on the decor view lifts the form's
 * root layout when the soft keyboard shrinks the visible window, and onDestroy removes it. Tapping
 * an item opens its project, and an unpublished item's state button opens the publish screen,
 * whose OK result reloads from page one.
 */
package com.renromex.tutuba.ui.activity.work.contractor;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.renromex.tutuba.R;
import com.renromex.tutuba.constant.AppConstants;
import com.renromex.tutuba.model.EnterpriseProject;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.project.ProjectPublishActivity;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.BitmapUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.DpUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.KeyboardUtils;
import com.renromex.tutuba.utils.TimeUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 企业项目列表，无数据时可提交企业信息
 */
public class ContractorEnterprise extends BaseActivity
        implements OnItemClickListener,
        OnLoadMoreListener {

    private ActionBar mActionBar;
    private RecyclerView mRecycler;
    private ScrollView mEmptyView;
    private CEAdapter mAdapter;

    private ImageView mTipIv;
    private EditText mAddressEt, mUserEt, mNameEt, mPhoneEt;
    private TextView mSubmitBtn;


    @Override
    public void initViews() {
        super.initViews();

        // Sixteen dp in pixels, used by the layout listener as the form's left, top and right
        // padding and as its resting bottom padding.
        mInputLeftPadding = DpUtils.dp2px(this, 16);

        mEmptyView = findViewById(R.id.empty_lay);
        mInputLay = findViewById(R.id.input_lay);

        mTipIv = findViewById(R.id.company_tip_iv);
        mAddressEt = findViewById(R.id.address_et);
        mUserEt = findViewById(R.id.user_et);
        mNameEt = findViewById(R.id.name_et);
        mPhoneEt = findViewById(R.id.phone_et);
        mSubmitBtn = findViewById(R.id.submit);

        mTipIv.setImageBitmap(BitmapUtils.drawableToBitmapWithScreenWith(getResources().getDrawable(R.drawable.icon_add_company_tip)));
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle(R.string.contractor_homepage_enterprise_project);
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, v -> finish()));
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);
        mAdapter = new CEAdapter(R.layout.item_enterprise_project, null);
        // Scrolling near the end of the list calls onLoadMore through the adapter's load-more
        // module, which then calls loadDataForUi for the next page.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(this);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h));
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(itemDecoration);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked item's approval id and project name are the only data handed to
        // ContractProjectActivity.
        EnterpriseProject enterpriseProject = (EnterpriseProject) adapter.getItem(position);

        Intent intent = new Intent(this, ContractProjectActivity.class);
        intent.putExtra("com.renromex.tutuba.extra.approval.id", enterpriseProject.getApprovalId());
        intent.putExtra("com.renromex.tutuba.extra.project.name", enterpriseProject.getProjectName());
        startActivity(intent);
    }

    /**
     * One-based page number shared by loading, load-more, error rollback and reload after
     * publishing. loadDataForUi reads it when it builds the request, so it must be updated before
     * that call.
     */
    private int currentPage = 1;

    @Override
    public void loadDataForUi() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));
        OkHttpManager.startGet(RequestUrl.ProjectService.ENTERPRISE, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                // A non-zero code shows the empty form whatever the page, so a rejected later page
                // also hides the list already loaded.
                if (result.code == 0) {
                    // Only the "records" array of the response body is parsed, into a list of
                    // EnterpriseProject through a Gson type token.
                    String query = JsonUtils.getString(result.body, "records");
                    Gson gson = new Gson();
                    List<EnterpriseProject> projects = gson.fromJson(query, new TypeToken<ArrayList<EnterpriseProject>>() {
                    }.getType());
                    loadResults(projects);
                } else {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mRecycler.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String message) {
                // Undo the increment made by onLoadMore so the next load-more retries the same
                // page; for example, a failed page 3 sets currentPage back to 2, and the retry
                // asks for 3 again. A failed first page leaves no list, so the form is shown.
                if (currentPage > 1) {
                    currentPage--;
                    mAdapter.getLoadMoreModule().loadMoreFail();
                    return;
                }
                mEmptyView.setVisibility(View.VISIBLE);
                mRecycler.setVisibility(View.GONE);
            }
        });
    }

    private void loadResults(List<EnterpriseProject> projects) {
        // Page one replaces the data, which also clears the earlier list after a reload; later
        // pages append.
        if (currentPage > 1) {
            mAdapter.addData(projects);
        } else {
            mAdapter.setNewData(projects);
        }
        // A page with fewer than ten entries is taken as the last one. loadMoreEnd's argument is
        // true while getItemCount is at most ten; for example, a second page of 4 after a full
        // first page of 10 gives more than ten items, so the argument is false.
        if (projects.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() <= 10);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // Visibility is decided from all of the adapter's data, not from this page alone, so an
        // empty later page keeps the list shown.
        if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
            mRecycler.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Height of the visible window frame recorded on the first layout pass; zero means no baseline
     * has been taken yet.
     */
    private int mWindowHeight = 0;
    private int mInputLeftPadding = 0;
    /**
     * 输入框根布局
     */
    private RelativeLayout mInputLay;

    /**
     * 布局监听器，软键盘弹出时抬高输入框
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = () -> {
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int nowHeight = rect.height();
        // The first callback only records the baseline, so the height at that first pass becomes
        // the reference for every later comparison.
        if (mWindowHeight == 0) {
            mWindowHeight = nowHeight;
        } else {
            if (mWindowHeight != nowHeight) {
                // Bottom padding becomes the lost height plus 30 px, and the scroll view moves by
                // the same amount; for example, a baseline of 1920 and a current height of 1100
                // give 850 px of padding and an 850 px scroll.
                mInputLay.setPadding(mInputLeftPadding, mInputLeftPadding, mInputLeftPadding, mWindowHeight - nowHeight + 30);
                mEmptyView.smoothScrollBy(0, mWindowHeight - nowHeight + 30);
            } else {
                // Back at the baseline height, the uniform 16 dp padding is restored.
                mInputLay.setPadding(mInputLeftPadding, mInputLeftPadding, mInputLeftPadding, mInputLeftPadding);
            }
        }
    };

    @Override
    public void initListeners() {
        // Registered on the decor view so it sees window resizes. The callback reads mInputLay,
        // mEmptyView and mInputLeftPadding, which initViews sets.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);

        // 提交信息
        mSubmitBtn.setOnClickListener(view -> {
            String address = mAddressEt.getText().toString().trim();
            String user = mUserEt.getText().toString().trim();
            String name = mNameEt.getText().toString().trim();
            String phone = mPhoneEt.getText().toString().trim();

            // Fields are checked in the order city, company name, contact, phone, and only the
            // first empty one is reported. Every value is trimmed, so input made only of spaces
            // counts as empty.
            if (TextUtils.isEmpty(address)) {
                ToastUtils.showShort("请输入企业所在城市");
            } else if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请输入企业全称");
            } else if (TextUtils.isEmpty(user)) {
                ToastUtils.showShort("请输入联系人姓名");
            } else if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort("请输入联系人电话");
            } else {
                KeyboardUtils.hideSoftInput(this);
                addIntentionPartner(address, user, name, phone);
            }
        });
    }

    /**
     * user is sent as contactName and name as companyName. On success the screen finishes; on a
     * non-zero code the server message is shown and the form keeps its input for another try.
     */
    private void addIntentionPartner(String address, String user, String name, String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("companyLocation", address);
        params.put("companyName", name);
        params.put("contactName", user);
        params.put("mobile", phone);

        OkHttpManager.startPost(RequestUrl.UserService.ADD_INTENTION_PARTNER, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    ToastUtils.showLong("您的企业信息已添加成功");
                    finish();
                } else {
                    ToastUtils.showShort(result.message);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showShort(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops the decor view's observer from calling back into this
        // destroyed activity.
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.layout_enterprise_project;
    }

    @Override
    public void onLoadMore() {
        // The page is advanced first because loadDataForUi reads currentPage when it builds the
        // request.
        currentPage++;
        loadDataForUi();
    }

    private class CEAdapter extends BaseQuickAdapter<EnterpriseProject, BaseViewHolder> implements LoadMoreModule {

        public CEAdapter(int layoutResId, List<EnterpriseProject> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, EnterpriseProject item) {
            helper.setText(R.id.title, item.getProjectName());
            helper.setText(R.id.enterprise, item.getMerchantName());
            helper.setText(R.id.time, TimeUtils.getFriendlyTimeSpanByNow(item.getCreateTime()));
            // Only state "1" gets the red publish button and its click handler; any other value,
            // null included, shows the grey published label.
            if (!TextUtils.equals("1", item.getState())) {
                helper.setText(R.id.state, "已发布");
                helper.setTextColor(R.id.state, ContextCompat.getColor(ContractorEnterprise.this, R.color.colorTextGray));
                helper.setBackgroundResource(R.id.state, R.color.transparent);
            } else {
                helper.setText(R.id.state, "发布");
                helper.setTextColor(R.id.state, ContextCompat.getColor(ContractorEnterprise.this, R.color.white));
                helper.setBackgroundResource(R.id.state, R.drawable.rc_red_background_selector);
                // 去发布
                helper.getView(R.id.state).setOnClickListener(v -> {
                    Intent approvalIntent = new Intent(ContractorEnterprise.this, ProjectPublishActivity.class);
                    approvalIntent.putExtra("com.renromex.tutuba.extra.approval.id", item.getApprovalId());
                    approvalIntent.putExtra("com.renromex.tutuba.extra.merchant.id", item.getMerchantId());
                    approvalIntent.putExtra("com.renromex.tutuba.extra.project.name", item.getProjectName());
                    approvalIntent.putExtra("com.renromex.tutuba.extra.project.area", item.getArea());
                    // Request code 0 is the value onActivityResult checks before reloading the
                    // list.
                    startActivityForResult(approvalIntent, 0);
                });
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Result
    ///////////////////////////////////////////////////////////////////////////
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloading from page 1 replaces the whole list, so the item
        // just published shows its new state.
        if (resultCode == RESULT_OK && requestCode == 0) {
            currentPage = 1;
            loadDataForUi();
        }
    }
}
