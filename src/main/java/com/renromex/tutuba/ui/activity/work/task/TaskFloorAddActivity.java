/*
 * Lets the user pick a unit and add floors of that unit to a task, returning only the newly ticked
 * floors. If the caller passed no "unit" extra, loadUnits fetches the approval's units, selects
 * the first and calls loadFloors; otherwise the unit is fixed and loadFloors runs at once.
 * loadFloors fetches the unit's floors, marks those already in the "floors" extra as ticked and
 * locked, and resets the selection counter and confirm button. Checkbox changes update selectNum
 * and the confirm button, capped at ten new floors. Confirm returns getNewResults under
 * "addFloors" together with the chosen unit.
 */
package com.renromex.tutuba.ui.activity.work.task;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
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

public class TaskFloorAddActivity extends BaseActivity {

    private TextView mUnit;
    private TextView mConfirm;
    private RecyclerView mRecycler;

    /**
     * Sent as the approvalId parameter of both the units and the floors request.
     */
    private String approvalId;
    private FloorAdapter mAdapter;
    /**
     * Units from the server; the picker callback indexes into this list, so it must match what was
     * passed to setPicker.
     */
    private List<TaskUnit> taskUnits;
    private List<TaskFloor> taskFloors;
    /**
     * Floors the task already has, from the caller; used only to lock the matching rows.
     */
    private List<TaskFloor> floors;
    /**
     * Current unit number, taken from the extra, the first loaded unit or the picker, and returned
     * on confirm.
     */
    private String unit;

    @Override
    public void initVariables() {
        approvalId = getIntent().getStringExtra("com.renromex.tutuba.extra.approval.id");
        floors = (List<TaskFloor>) getIntent().getSerializableExtra("floors");
        unit = getIntent().getStringExtra("unit");
    }

    @Override
    public void initViews() {
        super.initViews();
        mUnit = findViewById(R.id.unit);
        mConfirm = findViewById(R.id.confirm);
        // Stays disabled until the listener counts at least one new tick.
        mConfirm.setEnabled(false);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.actionbar_logo).setOnClickListener(v -> finish());

        findViewById(R.id.unit_view).setOnClickListener(v -> {
            // The picker opens only once loadUnits has filled a non-empty list; when the unit came
            // from the extra, the row is disabled instead.
            if (taskUnits != null && !taskUnits.isEmpty()) {
                OptionsPickerView pvOptions = new OptionsPickerBuilder(TaskFloorAddActivity.this, (options1, options2, options3, v1) -> {
                    // options1 is the index of the chosen entry in taskUnits. The local named unit
                    // shadows the field, so the field is written through this.unit, which inside
                    // the lambda is the activity.
                    TaskUnit unit = taskUnits.get(options1);
                    mUnit.setText(unit.getUnitNbr() + "单元");
                    this.unit = unit.getUnitNbr();
                    // Choosing a unit reloads the floor list, which replaces any ticks made under
                    // the previous unit and resets the counter.
                    loadFloors(unit.getUnitNbr());
                }).setSubmitColor(Color.RED)
                        .setCancelColor(Color.GRAY)
                        .build();
                pvOptions.setPicker(taskUnits);
                pvOptions.show();
            }
        });

        findViewById(R.id.confirm).setOnClickListener(v -> {
            Intent intent = new Intent();
            // The unit is returned with the floors so the caller knows which unit they belong to.
            intent.putExtra("addFloors", getNewResults());
            intent.putExtra("unit", unit);
            setResult(RESULT_OK, intent);
            finish();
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
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h));
        mAdapter = new FloorAdapter(R.layout.task_floor_add_item, null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(itemDecoration);
        mRecycler.setAdapter(mAdapter);
    }

    private void loadUnits() {
        Map<String, String> params = new HashMap<>();
        params.put("approvalId", approvalId);
        OkHttpManager.startGet(RequestUrl.ProjectService.TASK_UNITS, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                // Only code 0 is treated as success; any other code shows the server message and
                // leaves taskUnits unchanged.
                if (result.code == 0) {
                    taskUnits = new Gson().fromJson(result.body, new TypeToken<ArrayList<TaskUnit>>() {
                    }.getType());
                    // An absent or empty list means no floor budget exists yet, so no unit is
                    // chosen and no floors are requested.
                    if (taskUnits == null || taskUnits.isEmpty()) {
                        ToastUtils.showLong("预算员还未做楼层预算!");
                    } else {
                        // The first unit is the default until the user picks another.
                        unit = taskUnits.get(0).getUnitNbr();
                        mUnit.setText(unit + "单元");
                        loadFloors(unit);
                    }
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
            }
        });
    }

    private void loadFloors(String unitNbr) {
        Map<String, String> params = new HashMap<>();
        params.put("approvalId", approvalId);
        params.put("unitNbr", unitNbr);
        OkHttpManager.startGet(RequestUrl.ProjectService.TASK_FLOORS, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    taskFloors = new Gson().fromJson(result.body, new TypeToken<ArrayList<TaskFloor>>() {
                    }.getType());
                    // Floors whose id matches one already on the task, compared with the null-safe
                    // TextUtils.equals, end up checked and disabled, and all others enabled. With
                    // server floors A, B, C and existing floor B, only A and C stay selectable,
                    // while B shows ticked but is left out of getNewResults. This marking runs
                    // only when both lists are non-null.
                    if (floors != null && taskFloors != null) {
                        for (TaskFloor info : taskFloors) {
                            info.setEnable(true);
                            for (TaskFloor floor : floors) {
                                if (TextUtils.equals(info.getId(), floor.getId())) {
                                    info.setChecked(true);
                                    info.setEnable(false);
                                }
                            }
                        }
                    }
                    // selectNum is reset with the new data because it counts only user ticks;
                    // locked rows are ticked in convert while no listener is attached, so they
                    // never add to it.
                    mAdapter.setNewData(taskFloors);
                    mAdapter.selectNum = 0;
                    mConfirm.setEnabled(false);
                    mConfirm.setText("确定");
                    mConfirm.setTextColor(ColorUtils.getColor(R.color.colorTextGray));
                    mConfirm.setBackgroundResource(R.drawable.rc_disable_background);
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
            }
        });
    }

    @Override
    public void loadDataForUi() {
        // A null or empty unit means the caller did not fix one, so the units are loaded first.
        if (TextUtils.isEmpty(unit)) {
            //需要加载单元数据
            loadUnits();
        } else {
            //直接加载楼层
            mUnit.setText(unit + "单元");
            // With a fixed unit, the selector row is disabled and the unit label's compound
            // drawables are cleared.
            findViewById(R.id.unit_view).setEnabled(false);
            mUnit.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            loadFloors(unit);
        }
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.task_floor_add;
    }

    private class FloorAdapter extends BaseQuickAdapter<TaskFloor, BaseViewHolder> {

        /**
         * Number of rows the user has ticked on the current floor list; above zero it enables and
         * labels the confirm button.
         */
        private int selectNum = 0;

        public FloorAdapter(int layoutResId, @Nullable List<TaskFloor> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, TaskFloor item) {
            helper.setText(R.id.floor_name, item.getEditName());
            // Usable area in ㎡, price per ㎡ and remarks, joined with vertical bars.
            helper.setText(R.id.floor_area, item.getUsable() + "㎡ | " + item.getSize() + "元/㎡ | " + item.getRemarks());

            CheckBox checkBox = helper.getView(R.id.checkbox);
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(item.isChecked());
            // Locked rows get a disabled checkbox, so floors already on the task cannot be
            // unticked.
            checkBox.setEnabled(item.isEnable());
            checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                // The item is not yet marked checked here, so getNewResults counts only earlier
                // new ticks: with ten chosen the size is 10, the eleventh tick is refused and its
                // box is unticked again.
                if (getNewResults().size() > 9 && isChecked) {
                    ToastUtils.showShort("最多选择10层");
                    checkBox.setChecked(false);
                } else {
                    //状态未变化时忽略(如上面取消勾选触发的回调)
                    if (item.isChecked() == isChecked) {
                        return;
                    }
                    // The flag and selectNum change only after the equality check above, so the
                    // revert in the refusal branch neither records the item nor decrements the
                    // count.
                    item.setChecked(isChecked);
                    selectNum = isChecked ? selectNum + 1 : selectNum - 1;
                    if (selectNum > 0) {
                        mConfirm.setEnabled(true);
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

    /**
     * Only rows that are ticked and still enabled count, so floors the task already has are never
     * returned as new.
     */
    private ArrayList<TaskFloor> getNewResults() {
        List<TaskFloor> dataList = mAdapter.getData();
        ArrayList<TaskFloor> results = new ArrayList<>();
        for (TaskFloor info : dataList) {
            if (info.isChecked() && info.isEnable()) results.add(info);
        }
        return results;
    }

}
