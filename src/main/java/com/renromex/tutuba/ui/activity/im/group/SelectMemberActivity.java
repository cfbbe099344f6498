/*
 * Lets the user pick friends through a SelectMemberFragment, then either hands them back to the
 * caller or creates a new group from them. The boolean extra "add_group_member" picks the mode. In
 * add mode the confirm action returns the selection as a result. Otherwise it asks for a group
 * name in a CreateGroupDialog, posts the name and members to the server, sends a join notice into
 * the new group's conversation and opens that conversation. The confirm action reads the selection
 * from the fragment field.
 */
package com.renromex.tutuba.ui.activity.im.group;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.GroupBean;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.im.Friend;
import com.renromex.tutuba.ui.activity.im.MessageUtils;
import com.renromex.tutuba.ui.activity.im.group.fragment.SelectMemberFragment;
import com.renromex.tutuba.ui.dialog.CreateGroupDialog;
import com.renromex.tutuba.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SelectMemberActivity extends AppCompatActivity {

    private boolean isAdd = false;
    private String gId;
    private SelectMemberFragment fragment;
    private CreateGroupDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_member);
        isAdd = getIntent().getBooleanExtra("add_group_member", false);
        gId = getIntent().getStringExtra("groupId");
        // A new fragment is built on every create, but after recreation it is replaced by the
        // restored one further down, so only a fresh start uses this instance.
        fragment = SelectMemberFragment.newInstance().setGid(gId);
        ActionBar actionBar = findViewById(R.id.action_bar);

        if(isAdd){
            actionBar.setActionBarTitle("添加群组成员");
        }else {
            actionBar.setActionBarTitle("选择群组成员");
        }
        actionBar.setActionBarTitleColor(R.color.black);
        actionBar.setActionBarBackgroundResource(R.color.white);

        actionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, v -> finish()));

        // The lambda reads the fragment field when clicked, not when registered, so after
        // recreation it sees the restored fragment.
        actionBar.addAction(new ActionItem(Action.ActionMode.Text, R.string.confirm, v -> {
            ArrayList<Friend> selectFriends = fragment.getSelectFriends();
            // Add mode has no minimum: even an empty selection is returned with RESULT_OK under
            // "add_group_members".
            if(isAdd){
                Intent intent = new Intent();
                intent.putExtra("add_group_members", selectFriends);
                setResult(RESULT_OK, intent);
                finish();
            }else {
                // Creating a group needs at least two picked friends; with fewer, a toast is shown
                // and nothing else happens.
                if(selectFriends.size() < 2){
                    ToastUtils.showShort("最少需要邀请两位好友");
                    return;
                }

                showCreateGroupDialog(selectFriends);
            }
        }));

        // Index 0 is the confirm action, the only action added. The casts need its view to be a
        // LinearLayout whose first child is a TextView.
        LinearLayout view = (LinearLayout) actionBar.getActionView(0);
        ((TextView)view.getChildAt(0)).setTextColor(getResources().getColor(R.color.colorOrange));
        // Only a fresh start adds the fragment; after recreation the fragment manager has already
        // restored it into the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment)
                    .commitNow();
        } else {
            fragment = (SelectMemberFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    /**
     * The dialog is created once and reused. Its listener is replaced on each call, so a create
     * click uses the friends from the latest confirm.
     */
    private void showCreateGroupDialog(ArrayList<Friend> friends){
        if(dialog == null){
            dialog = new CreateGroupDialog(SelectMemberActivity.this);
        }
        dialog.setOnSendClickListener(new CreateGroupDialog.OnDialogClickListener(){
            @Override
            public void onCreateClick(String groupName){
                createGroup(groupName, friends);
            }

            @Override
            public void onCancelClick() {

            }
        });
        // Skips showing when the activity is finishing or the dialog is already open.
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Posts "gName" and "user" to the create-group endpoint; "user" holds the picked friends
     * serialized as a JSON array.
     */
    private void createGroup(String groupName, ArrayList<Friend> friends){
        Map<String, String> params = new HashMap<>();
        params.put("gName", groupName);
        params.put("user", new Gson().toJson(friends));

        OkHttpManager.startPost(RequestUrl.UserService.CREATE_GROUP, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                // The dialog closes for any reply that reaches onSuccess, whatever its code; on
                // onError it is left as it is.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // A code of 0 counts as success; any other code shows the server's message.
                if (result.code == 0) {
                    StringBuilder content = new StringBuilder("用户");
                    content.append(" ");
                    int length = friends.size();
                    // Joins nicknames with "、" and adds no trailing separator: for friends A and B
                    // the text becomes "用户 A、B已加入本群".
                    for (int i = 0; i < length; i++) {
                        if (i == length-1){
                            content.append(friends.get(i).getNickName());
                        }else{
                            content.append(friends.get(i).getNickName()).append("、");
                        }
                    }
                    content.append("已加入本群");
                    ToastUtils.showShort("创建成功");
                    // The body is parsed as a GroupBean, and its gid is the target of both the
                    // notice and the conversation.
                    GroupBean bean = new Gson().fromJson(result.body, new TypeToken<GroupBean>(){}.getType());
                    MessageUtils.sendGroupInformationNotificationMessage(bean.getGid(), content.toString(), new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {
                        }

                        @Override
                        public void onSuccess(Message message) {
                            // The conversation opens and the screen closes once the notice is
                            // sent. If sending fails, an error is shown and the same happens.
                            RongIM.getInstance().startConversation(SelectMemberActivity.this, Conversation.ConversationType.GROUP, bean.getGid(), groupName, null);
                            finish();
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            ToastUtils.showShort(String.valueOf(errorCode));
                            RongIM.getInstance().startConversation(SelectMemberActivity.this, Conversation.ConversationType.GROUP, bean.getGid(), groupName, null);
                            finish();
                        }
                    });

                } else {
                    ToastUtils.showShort(result.message);
                }
            }

            @Override
            public void onError(String errorMsg) {
                // A request failure only shows the error text; the dialog stays open so the user
                // can try again.
                ToastUtils.showShort(errorMsg);
            }
        });
    }
}
