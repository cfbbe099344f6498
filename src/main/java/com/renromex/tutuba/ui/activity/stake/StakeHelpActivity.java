/*
 * Shows the game rules text passed in the "help" extra under a fixed title, with a back action
 * that closes the screen.
 */
package com.renromex.tutuba.ui.activity.stake;

import android.view.View;
import android.widget.TextView;

import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;

public class StakeHelpActivity extends BaseActivity {
    private ActionBar mActionBar;
    private TextView mHelp;

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("游戏规则");
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(android.R.color.transparent);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.stake_help;
    }

    @Override
    public void initViews() {
        super.initViews();
        mHelp = findViewById(R.id.help);
        // The text comes from the round remark sent by StakeActivity; if the extra is missing, the
        // TextView shows nothing.
        mHelp.setText(getIntent().getStringExtra("help"));
    }
}
