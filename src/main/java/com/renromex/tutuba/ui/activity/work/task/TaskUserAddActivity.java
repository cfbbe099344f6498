/*
 * Picker for adding project workers to a task. It receives the project id and the task's current
 * members, then pages through the project's approved partners. The search box can narrow the list
 * by mobile number or by name. Rows for current members are shown checked and locked. Confirm
 * returns only the rows newly checked here, under "addUsers" with RESULT_OK. The confirm button's
 * state and label follow the number of new selections. search and loadDataForUi request page 1,
 * onLoadMore requests later pages, and every response is placed by loadPartnerResult.
 */
package com.renromex.tutuba.ui.activity.work.task;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.constant.AppConstants;
import com.renromex.tutuba.model.AuditStatus;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.RegexUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskUserAddActivity extends BaseActivity implements OnLoadMoreListener {

    private EditText mSearchContent;
    private TextView mConfirm;
    private RecyclerView mRecycler;

    private UserAdapter mAdapter;

    /**
     * This is the 1-based page sent as pageNo. search resets it to 1 and onLoadMore raises it
     * before sending the request. A failed request for a later page steps it back.
     */
    private int currentPage = 1;

    /**
     * The task's existing members. They are used only to check and lock matching rows.
     */
    private List<TaskUser> users;
    private String projectId;
    /**
     * The last submitted search text. Keeping it makes load-more pages use the same filter as the
     * first page, and only search changes it.
     */
    private String content;

    @Override
    public void initVariables() {
        projectId = getIntent().getStringExtra("com.renromex.tutuba.extra.project.id");
        // Without the extra the task has no members yet, so no row is locked.
        users = (List<TaskUser>) getIntent().getSerializableExtra("users");
        if (users == null) {
            users = new ArrayList<>();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        mConfirm = findViewById(R.id.confirm);
        // Confirm stays disabled until at least one new row is checked.
        mConfirm.setEnabled(false);
        mSearchContent = findViewById(R.id.search_content);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.actionbar_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Existing members are left out of the result because their rows have enable set
                // to false.
                intent.putExtra("addUsers", getNewResults());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                // The keyboard's search action runs the search and consumes the event. Any other
                // action is passed on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    /**
     * Keeps only rows that are both checked and selectable. For example, with 5 rows of which 2
     * are locked members, checking one more row returns a list of 1.
     */
    private ArrayList<TaskUser> getNewResults() {
        List<TaskUser> datas = mAdapter.getData();
        ArrayList<TaskUser> result = new ArrayList<>();
        for (TaskUser user : datas) {
            if (user.isChecked() && user.isEnable()) {
                result.add(user);
            }
        }
        return result;
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.action_bar));
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h));
        mAdapter = new UserAdapter(R.layout.task_user_add_item, null);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(itemDecoration);
        mRecycler.setAdapter(mAdapter);
    }

    private void search() {
        // Empty text clears the filter, because loadData then sends neither mobile nor workerName.
        content = mSearchContent.getText().toString().trim();
        // Resetting to page 1 makes the response replace the list instead of being appended to it.
        currentPage = 1;
        loadData();
    }

    @Override
    public void loadDataForUi() {
        loadData();
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        // These filters are the same on every page and every search. Only the page number and the
        // optional search field change.
        params.put("auditPass", String.valueOf(AuditStatus.PASS.getValue()));
        params.put("pageNo", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));
        params.put("type", "list");
        params.put("projectId", projectId);
        params.put("positionStatus", "1");

        // Text that RegexUtils.isMobileExact accepts is sent as mobile. Any other text, such as a
        // name, is sent as workerName.
        if (!TextUtils.isEmpty(content)) {
            if (RegexUtils.isMobileExact(content)) {
                params.put("mobile", content);
            } else {
                params.put("workerName", content);
            }
        }
        OkHttpManager.startGet(RequestUrl.ProjectService.PROJECT_PARTNER, params, new OkHttpCallBack() {

            @Override
            public void onSuccess(OkHttpResult result) {
                // A JsonSyntaxException from parsing the response is passed to handleException.
                try {
                    if (result.code == 0) {
                        String retStr = JsonUtils.getString(result.body, "records");
                        Gson gson = new Gson();
                        List<TaskUser> retList = gson.fromJson(retStr, new TypeToken<ArrayList<TaskUser>>() {
                        }.getType());
                        loadPartnerResult(retList);
                    } else {
                        ToastUtils.showLong(result.message);
                        // On a later page, the page number is stepped back so a retry fetches the
                        // same page, and the footer shows the failure. On page 1 the list is left
                        // as it was.
                        if (currentPage > 1) {
                            currentPage -= 1;
                            mAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                } catch (JsonSyntaxException exception) {
                    handleException(exception);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
                if (currentPage > 1) {
                    currentPage -= 1;
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });


    }

    /**
     * Rows are marked before they reach the adapter, so they are drawn with the right checkbox
     * state. Each row is compared with every existing member.
     */
    public void loadPartnerResult(List<TaskUser> datas) {
        // Every row is first made selectable. Rows whose workerId matches an existing member are
        // then checked and locked. The whole step is skipped when the page has no list.
        if (users != null && datas != null) {
            for (TaskUser data : datas) {
                data.setEnable(true);
                for (TaskUser user : users) {
                    if (TextUtils.equals(data.getWorkerId(), user.getWorkerId())) {
                        data.setChecked(true);
                        data.setEnable(false);
                    }
                }
            }
        }
        if (currentPage > 1) {
            mAdapter.addData(datas);
        } else {
            mAdapter.setNewData(datas);
            // setNewData has just dropped every row checked so far, so the confirm button goes
            // back to its disabled look with no count.
            mConfirm.setEnabled(false);
            mConfirm.setText("确定");
            mConfirm.setTextColor(ColorUtils.getColor(R.color.colorTextGray));
            mConfirm.setBackgroundResource(R.drawable.rc_disable_background);
        }
        // A page with fewer than 10 rows is taken as the last page. The end footer is hidden only
        // when the whole list is short.
        if (datas.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() > 10 ? false : true);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete(); // 继续刷新
        }

        // This shows the empty layout when a search or the first page finds no partners.
        if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
            mAdapter.setEmptyView(R.layout.layout_empty_view);
        }
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request is sent, and a failed request steps it back.
        currentPage += 1;
        loadData();
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.task_user_add;
    }

    private class UserAdapter extends BaseQuickAdapter<TaskUser, BaseViewHolder> implements LoadMoreModule {

        public UserAdapter(int layoutResId, List<TaskUser> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TaskUser item) {
            // getUser never returns null, so a row without a user still binds, just with empty
            // avatar and name values.
            ImageView mAvatar = helper.getView(R.id.avatar);
            Glide.with(getContext()).load(item.getUser().getAvatarUrl()).apply(RequestOptions.circleCropTransform()).into(mAvatar);

            helper.setText(R.id.name, item.getUser().getNickName());

            CheckBox mCheckBox = helper.getView(R.id.checkbox);
            // The old listener is removed first so that setChecked on a recycled view does not
            // fire another row's listener and change that row's item.
            mCheckBox.setOnCheckedChangeListener(null);
            mCheckBox.setChecked(item.isChecked());
            // Rows for existing members are disabled, so their checked state cannot be changed
            // here.
            mCheckBox.setEnabled(item.isEnable());
            mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The item is updated before counting, so getNewResults includes this change.
                    // For example, two new picks set the label to the base text followed by "(2)".
                    item.setChecked(isChecked);
                    List<TaskUser> newResults = getNewResults();
                    if (newResults.size() > 0) {
                        mConfirm.setEnabled(true);
                        mConfirm.setText("确定(" + newResults.size() + ")");
                        mConfirm.setTextColor(Color.WHITE);
                        mConfirm.setBackgroundResource(R.drawable.rc_red_background);
                    } else {
                        mConfirm.setEnabled(false);
                        mConfirm.setText("确定");
                        mConfirm.setTextColor(ColorUtils.getColor(R.color.colorTextGray));
                        mConfirm.setBackgroundResource(R.drawable.rc_disable_background);
                    }
                }
            });
        }
    }
}
