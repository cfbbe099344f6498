/*
 * Edits a task's construction craft text and hands the result back to the caller. The current text
 * arrives as an intent extra and fills the input box. Save trims the input, rejects an empty
 * result with a toast, and otherwise returns it under the same extra key with RESULT_OK before
 * closing. The back action closes without setting a result.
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

public class TaskCraftEditActivity extends BaseActivity {

    private String craft;

    private ActionBar mActionBar;
    private EditText mContent;

    @Override
    public void initVariables() {
        Intent i = getIntent();
        // May be null when the caller sends no text; the input box then starts empty.
        craft = i.getStringExtra("com.renromex.tutuba.extra.task.craft");
    }

    @Override
    public void initViews() {
        super.initViews();
        mContent = findViewById(R.id.content);
        mContent.setText(craft);
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("编辑施工工艺");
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
                // Trimming means input made only of spaces is rejected, and the returned text has
                // no leading or trailing spaces.
                String input = mContent.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    ToastUtils.showLong("请输入施工工艺");
                    return;
                }

                Intent intent = new Intent();
                // The same key is used for input and output, so the caller reads the edited text
                // back under the key it sent.
                intent.putExtra("com.renromex.tutuba.extra.task.craft", input);

                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        // Uses mActionBar, so initActionBar must already have run or the margin cannot be applied.
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.task_craft_edit;
    }
}
