/*
 * Shows the floors of one unit passed in by the caller, lets the user tick any of them, and
 * returns the ticked floors as the result. initVariables reads the "floors" and "unit" extras.
 * loadDataForUi labels the unit, clears each floor's flags and gives the list to the adapter. Each
 * checkbox change stores the flag on its item and recounts through getDeleteResults to style the
 * delete button. The delete click returns that list under "deleteFloors" with RESULT_OK.
 */
package com.renromex.tutuba.ui.activity.work.task;

import android.content.Intent;
import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskFloorDeleteActivity extends BaseActivity {

    private TextView mUnit;
    private TextView mDelete;
    private RecyclerView mRecycler;

    private FloorAdapter mAdapter;
    private List<TaskFloor> floors;
    private String unit;

    @Override
    public void initViews() {
        super.initViews();
        mUnit = findViewById(R.id.unit);
        mDelete = findViewById(R.id.delete);
        // Disabled until the checkbox listener finds at least one ticked floor.
        mDelete.setEnabled(false);
    }

    @Override
    public void initVariables() {
        // Unchecked cast; an absent extra leaves floors null and the list empty.
        floors = (List<TaskFloor>) getIntent().getSerializableExtra("floors");
        unit = getIntent().getStringExtra("unit");
    }

    @Override
    public void initListeners() {
        findViewById(R.id.actionbar_logo).setOnClickListener(v -> finish());
        findViewById(R.id.delete).setOnClickListener(v -> {
            Intent intent = new Intent();
            // getDeleteResults is declared as an ArrayList so it can be stored as a Serializable
            // extra, which requires each TaskFloor to be Serializable.
            intent.putExtra("deleteFloors", getDeleteResults());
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
        // Created without data; loadDataForUi fills it, so initRecycler must run before
        // loadDataForUi.
        mAdapter = new FloorAdapter(R.layout.task_floor_delete_item, null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(itemDecoration);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void loadDataForUi() {
        // String concatenation turns an absent unit into the text null followed by 单元.
        mUnit.setText(unit + "单元");
        // Each floor is made enabled and unticked so no row starts selected, whatever flags the
        // caller's objects carry.
        if (floors != null){
            for (TaskFloor info : floors) {
                info.setEnable(true);
                info.setChecked(false);
            }
            mAdapter.setNewData(floors);
        }
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.task_floor_delete;
    }

    private class FloorAdapter extends BaseQuickAdapter<TaskFloor, BaseViewHolder> {

        public FloorAdapter(int layoutResId, @Nullable List<TaskFloor> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, TaskFloor item) {
            helper.setText(R.id.floor_name,item.getEditName());
            // Usable area in ㎡, price per ㎡ and remarks, joined with vertical bars.
            helper.setText(R.id.floor_area,item.getUsable() + "㎡ | " + item.getSize() + "元/㎡ | " + item.getRemarks());

            CheckBox checkBox = helper.getView(R.id.checkbox);
            // The listener is removed before setChecked because recycled holders would otherwise
            // fire the previous row's listener and change that other floor.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(item.isChecked());
            checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                item.setChecked(isChecked);
                // Recounting from the whole list keeps the label exact: two ticked floors give
                // 删除(2), and unticking both greys and disables the button.
                List<TaskFloor> deleteResults = getDeleteResults();
                if (deleteResults.size()>0){
                    mDelete.setEnabled(true);
                    mDelete.setText("删除(" + deleteResults.size() + ")");
                    mDelete.setTextColor(Color.WHITE);
                    mDelete.setBackgroundResource(R.drawable.rc_red_background);
                }else{
                    mDelete.setEnabled(false);
                    mDelete.setText("删除");
                    mDelete.setTextColor(ColorUtils.getColor(R.color.colorTextGray));
                    mDelete.setBackgroundResource(R.drawable.rc_disable_background);
                }
            });
        }
    }

    /**
     * Returns checked floors in list order; it drives both the button label and the returned
     * extra.
     */
    private ArrayList<TaskFloor> getDeleteResults(){
        List<TaskFloor> dataList = mAdapter.getData();
        ArrayList<TaskFloor> results = new ArrayList<>();
        for (TaskFloor info : dataList) {
            if (info.isChecked()) results.add(info);
        }
        return results;
    }
}
