/*
 * Hosts a RongCloud ConversationFragment for one chat, whose target id, type and title are read
 * from the launching intent's data URI. initVariables stores those values in fields that
 * initActionBar reads, so the URI must be parsed before the action bar is built. Group chats get
 * an extra action that opens GroupDetailActivity. A group name returned from that screen replaces
 * the title in the bar.
 */
package com.renromex.tutuba.ui.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.im.group.GroupDetailActivity;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.WindowSoftModeAdjustResizeExecutor;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

public class ConversationActivity extends BaseActivity {

    private ActionBar mActionBar;
    private String targetId;
    private Conversation.ConversationType conversationType;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowSoftModeAdjustResizeExecutor.assistActivity(this);
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.im_conversation;
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle(title);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }));

        // Only group conversations get the member action. Its request code 1030 is checked in
        // onActivityResult.
        if (conversationType == Conversation.ConversationType.GROUP) {
            mActionBar.addAction(new ActionItem(Action.ActionMode.Text, R.string.profile_group_total_member, view -> startActivityForResult(new Intent(ConversationActivity.this, GroupDetailActivity.class)
                .putExtra("groupName", title)
                .putExtra("groupId", targetId), 1030)));

            // This relies on the member action being the first one added (index 0), and on its
            // view being a LinearLayout whose first child is the label TextView, which is then
            // coloured orange.
            LinearLayout actionView = (LinearLayout) mActionBar.getActionView(0);
            TextView textView = (TextView) actionView.getChildAt(0);
            textView.setTextColor(getResources().getColor(R.color.colorOrange));
        }

    }

    @Override
    public void initVariables() {
        Intent intent = getIntent();
        // Without a data URI there is no conversation to open, so the activity closes.
        if (intent == null || intent.getData() == null) {
            finish();
        } else {
            targetId = intent.getData().getQueryParameter("targetId");
            // The last path segment names the conversation type; for example, a path ending in
            // "group" becomes GROUP. valueOf throws if the upper-cased segment matches no enum
            // constant.
            conversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));
            title = intent.getData().getQueryParameter("title");
        }
    }

    @Override
    public void loadDataForUi() {
        ConversationFragment conversationFragment = new ConversationFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment is created with no arguments, and replace removes whatever the container
        // held before.
        transaction.replace(R.id.container, conversationFragment);

        transaction.commit();
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1030 && resultCode == RESULT_OK) {
            if (data != null) {
                // The group detail screen returns its current name under "group_name", and that
                // becomes the new title.
                title = data.getStringExtra("group_name");
                mActionBar.setActionBarTitle(title);
            } else {
                // An OK result that carries no data closes the conversation too.
                finish();
            }
        }
    }
}
