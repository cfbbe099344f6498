/*
 * Lets the user pick the kind of task to create and opens TaskEnterpriseActivity for it. Each of
 * the three buttons starts that screen with the same project and approval ids from this screen's
 * Intent, plus a different task type value: FLOOR, FACADE or BUDGET. When the started screen
 * returns RESULT_OK, this screen finishes too, so a completed creation closes both. Any other
 * result leaves the user here to choose again.
 */
package com.renromex.tutuba.ui.activity.work.task;

import android.content.Intent;
import android.view.View;

import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;

public class TaskTypeActivity extends BaseActivity {

    /**
     * onActivityResult does not compare request codes, so these codes only label the launches and
     * do not change what happens on return.
     */
    private static final int REQUEST_FLOOR_CODE = 0;
    private static final int REQUEST_OUTLINE_CODE = 1;

    private ActionBar mActionBar;

    private String projectId;
    private String approvalId;

    @Override
    public void initVariables() {
        // Both ids are only forwarded to the next screen and are not used here.
        projectId = getIntent().getStringExtra("com.renromex.tutuba.extra.project.id");
        approvalId = getIntent().getStringExtra("com.renromex.tutuba.extra.approval.id");
    }

    @Override
    public void initListeners() {
        // The three handlers differ only in the task type value and the request code.
        findViewById(R.id.by_floor).setOnClickListener(v -> {
            Intent intent = new Intent(this, TaskEnterpriseActivity.class);
            intent.putExtra("com.renromex.tutuba.extra.project.id", projectId);
            intent.putExtra("com.renromex.tutuba.extra.approval.id", approvalId);
            intent.putExtra("com.renromex.tutuba.extra.task.type", TaskType.FLOOR.getValue());
            startActivityForResult(intent, REQUEST_FLOOR_CODE);
        });
        findViewById(R.id.by_outline).setOnClickListener(v -> {
            Intent intent = new Intent(this, TaskEnterpriseActivity.class);
            intent.putExtra("com.renromex.tutuba.extra.project.id", projectId);
            intent.putExtra("com.renromex.tutuba.extra.approval.id", approvalId);
            intent.putExtra("com.renromex.tutuba.extra.task.type", TaskType.FACADE.getValue());
            startActivityForResult(intent, REQUEST_OUTLINE_CODE);
        });
        findViewById(R.id.budget_outline).setOnClickListener(v -> {
            Intent intent = new Intent(this, TaskEnterpriseActivity.class);
            intent.putExtra("com.renromex.tutuba.extra.project.id", projectId);
            intent.putExtra("com.renromex.tutuba.extra.approval.id", approvalId);
            intent.putExtra("com.renromex.tutuba.extra.task.type", TaskType.BUDGET.getValue());
            startActivityForResult(intent, REQUEST_OUTLINE_CODE);
        });
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("创建任务");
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
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        // This uses the mActionBar field, so initActionBar must have assigned it before this runs.
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.task_type;
    }
}
