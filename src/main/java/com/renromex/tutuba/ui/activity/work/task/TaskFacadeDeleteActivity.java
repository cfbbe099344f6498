/*
 * Shows a list of task facades passed in by the caller, lets the user tick any of them, and
 * returns the ticked ones as the activity result. The facades arrive as the serializable extra
 * "facades". loadDataForUi clears their flags and hands them to the adapter that initRecycler
 * created. Each checkbox change writes the item's checked flag and recounts the ticked items
 * through getDeleteResults to restyle the delete button. A click on that button sends the same
 * list back under "deleteFacades" with RESULT_OK.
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

public class TaskFacadeDeleteActivity extends BaseActivity {

    private TextView mDelete;
    private RecyclerView mRecycler;

    private FacadeAdapter mAdapter;
    private List<TaskFacade> facades;

    @Override
    public void initViews() {
        super.initViews();
        mDelete = findViewById(R.id.delete);
        // The button starts disabled because nothing is ticked yet, and only the checkbox listener
        // turns it on.
        mDelete.setEnabled(false);
    }

    @Override
    public void initVariables() {
        // Unchecked cast of the caller's list; if the extra is absent, facades stays null and
        // loadDataForUi shows nothing.
        facades = (List<TaskFacade>) getIntent().getSerializableExtra("facades");
    }

    @Override
    public void initListeners() {
        findViewById(R.id.actionbar_logo).setOnClickListener(v -> finish());
        findViewById(R.id.delete).setOnClickListener(v -> {
            Intent intent = new Intent();
            // getDeleteResults is declared to return an ArrayList so it can be stored as a
            // Serializable extra, which also requires each TaskFacade to be Serializable.
            intent.putExtra("deleteFacades", getDeleteResults());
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
        // The adapter starts empty; loadDataForUi supplies the list later, so initRecycler must
        // run before it.
        mAdapter = new FacadeAdapter(R.layout.task_facade_delete_item, null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(itemDecoration);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void loadDataForUi() {
        // Every incoming item is made enabled and unticked, so no row appears preselected whatever
        // flags the caller left on it.
        if (facades != null) {
            for (TaskFacade info : facades) {
                info.setEnable(true);
                info.setChecked(false);
            }
            mAdapter.setNewData(facades);
        }
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.task_facade_delete;
    }

    private class FacadeAdapter extends BaseQuickAdapter<TaskFacade, BaseViewHolder> {

        public FacadeAdapter(int layoutResId, @Nullable List<TaskFacade> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, TaskFacade item) {
            helper.setText(R.id.facade_name,item.getDirection());
            // The area is shown with the square-metre sign appended.
            helper.setText(R.id.facade_area,item.getArea() + "㎡");

            CheckBox checkBox = helper.getView(R.id.checkbox);
            // The listener is removed before setChecked because the view holder may be recycled;
            // otherwise applying this row's state would fire the previous row's listener and
            // change that other item.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(item.isChecked());
            checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                item.setChecked(isChecked);
                // The count is rebuilt from all adapter items on each change: ticking a third row
                // after two others gives size 3 and the label 删除(3), while unticking the last one
                // disables and greys the button.
                List<TaskFacade> deleteResults = getDeleteResults();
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
     * Collects checked items in adapter order; the same list sets the button label and forms the
     * returned extra.
     */
    private ArrayList<TaskFacade> getDeleteResults(){
        List<TaskFacade> dataList = mAdapter.getData();
        ArrayList<TaskFacade> results = new ArrayList<>();
        for (TaskFacade info : dataList) {
            if (info.isChecked()) results.add(info);
        }
        return results;
    }
}
