/*
 * Edits a task name and hands it back to the caller. The current name arrives as an intent extra
 * and prefills the text field. Save trims the input, refuses an empty name with a toast, and
 * otherwise returns RESULT_OK with the new name under the same extra key. The back action finishes
 * without setting a result, so the caller receives RESULT_CANCELED.
 */
package com.renromex.tutuba.ui.activity.work.task;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.ToastUtils;

public class TaskNameEditActivity extends BaseActivity {
    private ActionBar mActionBar;
    private EditText mContent;

    private String taskName;

    @Override
    public void initVariables() {
        // Null when the caller sent no name; setText then leaves the field empty.
        taskName = getIntent().getStringExtra("com.renromex.tutuba.extra.task.name");
    }

    @Override
    public void initViews() {
        super.initViews();
        mContent = findViewById(R.id.content);
        // Uses taskName, so initVariables must already have run.
        mContent.setText(taskName);
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("编辑任务名称");
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    @Override
    public void initListeners() {
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newName = mContent.getText().toString().trim();
                // Trimming first means input of only spaces counts as empty and is rejected.
                if(TextUtils.isEmpty(newName)){
                    ToastUtils.showLong("请输入任务名称");
                    return;
                }

                Intent intent = new Intent();
                // Uses the same key the caller used for input, so the result can be read back
                // symmetrically.
                intent.putExtra("com.renromex.tutuba.extra.task.name", newName);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void setImmerseStatusBar() {
        // A white bar in light mode gives dark icons. The action bar is pushed below the bar,
        // which relies on initActionBar having already set mActionBar.
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.task_name_edit;
    }
}
