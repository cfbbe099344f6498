/*
 * Lets the user pick extra facades for an approval on top of those already attached. The caller
 * passes the approval id and the current facade list. loadFacades fetches all facades and marks
 * the passed ones as checked and locked, and FacadeAdapter's checkboxes let the user tick up to
 * ten more. Confirm returns only the newly ticked facades as the addFacades result and closes the
 * screen.
 */
package com.renromex.tutuba.ui.activity.work.task;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 任务添加立面
 */
public class TaskFacadeAddActivity extends BaseActivity {

    private RecyclerView mRecycler;
    private FacadeAdapter mAdapter;
    /**
     * Facades already attached by the caller; null if that extra was not supplied.
     */
    private List<TaskFacade> facades;
    private TextView mConfirm;
    private String approvalId;

    @Override
    public void initViews() {
        super.initViews();

        mConfirm = findViewById(R.id.confirm);
        // Stays disabled until the adapter counts at least one new pick.
        mConfirm.setEnabled(false);
    }

    @Override
    public void initVariables() {
        approvalId = getIntent().getStringExtra("com.renromex.tutuba.extra.approval.id");
        facades = (List<TaskFacade>) getIntent().getSerializableExtra("facades");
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
                // Only rows that are checked and still enabled are returned, so the locked,
                // pre-attached facades are not sent back a second time.
                intent.putExtra("addFacades", getNewResults());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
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
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h);
        dividerItemDecoration.setDrawable(drawable);
        mAdapter = new FacadeAdapter(R.layout.task_facade_add_item, null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(dividerItemDecoration);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void loadDataForUi() {
        loadFacades();
    }

    private void loadFacades() {
        Map<String, String> params = new HashMap<>();
        params.put("approvalId", approvalId);
        OkHttpManager.startGet(RequestUrl.ProjectService.TASK_FACADES, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    Gson gson = new Gson();
                    List<TaskFacade> allFacades = gson.fromJson(result.body, new TypeToken<ArrayList<TaskFacade>>() {
                    }.getType());
                    // A fetched facade whose id matches a passed one is checked and disabled, so
                    // it cannot be unticked here; all other fetched facades are enabled.
                    if (facades != null && allFacades != null) {
                        for (TaskFacade info : allFacades) {
                            info.setEnable(true);
                            for (TaskFacade selected : facades) {
                                if (TextUtils.equals(info.getId(), selected.getId())) {
                                    info.setChecked(true);
                                    info.setEnable(false);
                                }
                            }
                        }
                    } else {
                        // The toast shows whenever either list is null, but whatever came back is
                        // still handed to the adapter.
                        ToastUtils.showLong("预算员还未做立面预算");
                    }
                    mAdapter.setNewData(allFacades);
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showLong(message);
            }
        });
    }

    /**
     * Collects rows that are checked and enabled, which are the new picks; the limit check in the
     * adapter also uses it. It returns an ArrayList so the result can travel as a Serializable
     * extra.
     */
    private ArrayList<TaskFacade> getNewResults() {
        List<TaskFacade> data = mAdapter.getData();
        ArrayList<TaskFacade> results = new ArrayList<>();
        for (TaskFacade info : data) {
            if (info.isChecked() && info.isEnable()) {
                results.add(info);
            }
        }
        return results;
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.task_facade_add;
    }

    private class FacadeAdapter extends BaseQuickAdapter<TaskFacade, BaseViewHolder> {
        /**
         * Net count of ticks minus unticks made by the user; it drives the confirm button's label
         * and enabled state.
         */
        private int selectNum = 0;

        public FacadeAdapter(int layoutResId, @Nullable List<TaskFacade> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, TaskFacade item) {
            holder.setText(R.id.facade_name, item.getDirectionName());
            holder.setText(R.id.facade_area, item.getArea() + "㎡");
            CheckBox checkBox = holder.getView(R.id.checkbox);
            // The listener is cleared before setChecked because a recycled holder still carries
            // the previous row's listener, which would otherwise fire against the old item and
            // skew selectNum.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(item.isChecked());
            checkBox.setEnabled(item.isEnable());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // item.setChecked has not run yet, so the size counts earlier picks only. With
                    // ten new picks the size is 10, and the eleventh tick is undone. Locked,
                    // pre-attached facades are never counted.
                    if (getNewResults().size() > 9 && isChecked) {
                        ToastUtils.showShort("最多选择10立面");
                        // 取消勾选时不再计数，这次勾选本就未被计入
                        checkBox.setOnCheckedChangeListener(null);
                        checkBox.setChecked(false);
                        checkBox.setOnCheckedChangeListener(this);
                        return;
                    }
                    item.setChecked(isChecked);
                    selectNum = isChecked ? selectNum + 1 : selectNum - 1;
                    if (selectNum > 0) {
                        mConfirm.setEnabled(true);
                        // Shows the count of new picks, for example 确定(3) after three ticks.
                        mConfirm.setText("确定(" + selectNum + ")");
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
