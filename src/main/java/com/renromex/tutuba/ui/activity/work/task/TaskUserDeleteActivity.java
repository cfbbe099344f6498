/*
 * Lets the user tick entries from a list of task users passed in the launching intent under
 * "users" and hands the ticked ones back to the caller. initVariables reads the list, and
 * loadDataForUi resets every entry to enabled and unchecked before showing it. Each checkbox
 * toggle recounts the ticked entries through getDeleteResults and switches the delete button
 * between its enabled red style and its disabled gray style. Pressing delete puts the ticked
 * entries in the result under "deleteUsers" with RESULT_OK and finishes.
 */
package com.renromex.tutuba.ui.activity.work.task;

import android.content.Intent;
import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskUserDeleteActivity extends BaseActivity {

    /**
     * List read from the intent; the checked flag on each of its items is what records the current
     * selection.
     */
    private List<TaskUser> users;
    private RecyclerView mRecycler;
    private UserAdapter mAdapter;
    /**
     * Delete button; it starts disabled in initViews and is restyled by the checkbox listener
     * after every toggle.
     */
    private TextView mDelete;

    @Override
    public int loadResourceIdForUi() {
        return R.layout.task_user_delete;
    }

    @Override
    public void initVariables() {
        // Unchecked cast of the serializable extra; when the caller passes no "users" this is
        // null, and loadDataForUi then leaves the list empty.
        users = (List<TaskUser>) getIntent().getSerializableExtra("users");
    }

    @Override
    public void initViews() {
        super.initViews();
        mDelete = findViewById(R.id.delete);
        // The button stays disabled until at least one checkbox is ticked, so the screen cannot
        // return an empty selection before any choice is made.
        mDelete.setEnabled(false);
    }

    @Override
    public void initListeners() {
        // The action-bar logo acts as back: finishing without setResult gives the caller
        // RESULT_CANCELED and no "deleteUsers".
        findViewById(R.id.actionbar_logo).setOnClickListener(view -> finish());
        findViewById(R.id.delete).setOnClickListener(view -> {
            Intent intent = new Intent();
            ArrayList<TaskUser> results = getDeleteResults();
            // An ArrayList is passed so the extra is sent as Serializable, matching how the
            // "users" extra is read.
            intent.putExtra("deleteUsers", results);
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
        DividerItemDecoration divider = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h));
        // Created with no data; rows appear only once loadDataForUi hands over the intent list.
        mAdapter = new UserAdapter(R.layout.task_user_delete_item, null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(divider);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void loadDataForUi() {
        if (users != null) {
            for (TaskUser item : users) {
                // Clears flags carried in from the caller so every row starts unticked, which
                // matches the disabled delete button.
                item.setEnable(true);
                item.setChecked(false);
            }
            mAdapter.setNewData(users);
        }
    }

    private class UserAdapter extends BaseQuickAdapter<TaskUser, BaseViewHolder> {

        public UserAdapter(int layoutResId, @Nullable List<TaskUser> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, TaskUser item) {
            ImageView avatar = helper.getView(R.id.avatar);
            Glide.with(getContext()).load(item.getUser().getAvatarUrl()).apply(RequestOptions.circleCropTransform()).into(avatar);
            helper.setText(R.id.name, item.getUser().getRealName());
            CheckBox checkBox = helper.getView(R.id.checkbox);
            // Detaches the old listener before setChecked. A recycled holder still carries the
            // listener bound to an earlier item, and setting the state would otherwise fire it and
            // write that state into the wrong item.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(item.isChecked());
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                item.setChecked(isChecked);
                // Recounts over the whole adapter list instead of keeping a counter, so the button
                // stays right after any sequence of toggles. For example, ticking two rows gives
                // size 2, and the label shows 2 in parentheses.
                List<TaskUser> deleteUsers = getDeleteResults();
                if (deleteUsers.size() > 0) {
                    mDelete.setEnabled(true);
                    mDelete.setText("删除(" + deleteUsers.size() + ")");
                    mDelete.setTextColor(Color.WHITE);
                    mDelete.setBackgroundResource(R.drawable.rc_red_background);
                } else {
                    mDelete.setEnabled(false);
                    mDelete.setText("删除");
                    mDelete.setTextColor(ColorUtils.getColor(R.color.colorTextGray));
                    mDelete.setBackgroundResource(R.drawable.rc_disable_background);
                }
            });
        }
    }

    /**
     * Walks the adapter's current data in order and collects the checked items into a new list; it
     * returns an empty list when nothing is ticked.
     */
    private ArrayList<TaskUser> getDeleteResults() {
        List<TaskUser> users = mAdapter.getData();
        ArrayList<TaskUser> results = new ArrayList<>();
        for (TaskUser user : users) {
            if (user.isChecked()) {
                results.add(user);
            }
        }
        return results;
    }
}
