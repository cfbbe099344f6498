/*
 * Shows one group's details. It reads the group name and id from the launching intent, asks the
 * shared GroupPresenter for the member list and the group info, and gets the results back through
 * the GroupPresenterCallback methods it implements. Member results fill a grid adapter that has a
 * trailing null placeholder. Group info decides whether the current user is the owner, which
 * enables renaming and is passed to the adapter. Successful add, remove, rename and delete either
 * reload the members or post EventBus events, and finish() returns the new name only after a
 * successful rename.
 */
package com.renromex.tutuba.ui.activity.im.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.ActivityGroupDetailBinding;
import com.renromex.tutuba.event.DelGroupEvent;
import com.renromex.tutuba.event.UpdateGroupEvent;
import com.renromex.tutuba.model.GroupBean;
import com.renromex.tutuba.model.GroupMember;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.im.Friend;
import com.renromex.tutuba.ui.activity.im.group.adapter.GroupMemberAdapter;
import com.renromex.tutuba.ui.dialog.EditGroupNameDialog;
import com.renromex.tutuba.utils.ToastUtils;
import com.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupDetailActivity extends AppCompatActivity implements GroupPresenterCallback {

    private ActivityGroupDetailBinding mBinding;
    private GroupMemberAdapter mAdapter;
    /**
     * Group id from the "groupId" extra; it is passed to every presenter call and every posted
     * event.
     */
    private String mGid;
    private EditGroupNameDialog mNameDialog;
    private GroupPresenter mPresenter;
    /**
     * 当前人员是否为群主
     */
    private boolean mIsOwn;
    /**
     * 群名称是否修改过
     */
    private boolean mHasChangeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_group_detail);
        mPresenter = GroupPresenter.newInstance();
        // The presenter is a process-wide singleton with one callback slot, so whichever screen
        // registers last receives all results, including those of requests started earlier.
        mPresenter.setGroupPresenterCallback(this);

        Intent intent = getIntent();
        // Both extras are null when the caller did not supply them.
        String name = intent.getStringExtra("groupName");
        mGid = intent.getStringExtra("groupId");

        initAction();
        initLis();

        // Shows the passed-in name straight away, since group detail does not update this text.
        mBinding.groupNameTv.setText(name);
        // Two independent asynchronous requests whose results can arrive in either order, which is
        // why both allGroupMember and groupDetail handle a missing adapter.
        mPresenter.getMembers(mGid);
        mPresenter.getGroupDetail(mGid);
        // View.setNestedScrollingEnabled exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBinding.groupMemberGv.setNestedScrollingEnabled(true);
        }
    }

    private void initAction() {
        mBinding.actionBar.setActionBarTitle("群组详情");
        mBinding.actionBar.setActionBarBackgroundResource(R.color.white);
        mBinding.actionBar.setActionBarTitleColor(R.color.black);
        mBinding.actionBar.setHomeAction(new ActionItem(Action.ActionMode.Image,
                R.drawable.action_back_black_selector, view -> finish()));
    }

    private void initLis() {
        // Deletes without confirmation; the outcome arrives in deleteGroupSucceed or
        // requestFailed.
        mBinding.delGroupBtn.setOnClickListener((v) -> mPresenter.deleteGroup(mGid));
        mBinding.groupNameTv.setOnClickListener((v) -> {
            // mIsOwn stays false until groupDetail arrives, so taps before then do nothing.
            if (mIsOwn) {
                showCreateGroupDialog();
            }
        });
    }

    @Override
    public void allGroupMember(List<GroupMember> members) {
        //末尾追加一个空项作为占位
        members.add(null);
        // After the add above, the adapter gets one more item than there are members, and the last
        // item is null.
        if (mAdapter == null) {
            mAdapter = new GroupMemberAdapter(this, members);
        } else {
            mAdapter.update(members);
        }
        // Re-set on every refresh, whether the adapter was just created or only updated.
        mAdapter.setgId(mGid);
        mBinding.groupMemberGv.setAdapter(mAdapter);
        mBinding.groupMemberGv.setOnItemClickListener((parent, view, position, id) -> {
        });
    }

    @Override
    public void addMemberSucceed() {
        // Reloads the grid so the new members appear, and notifies other subscribers that this
        // group changed.
        mPresenter.getMembers(mGid);
        EventBus.getDefault().post(new UpdateGroupEvent(mGid));
        ToastUtils.showShort("添加成功");
    }

    @Override
    public void removeMemberSucceed() {
        mPresenter.getMembers(mGid);
        EventBus.getDefault().post(new UpdateGroupEvent(mGid));
        ToastUtils.showShort("移除成功");
    }

    @Override
    public void deleteGroupSucceed() {
        // Signals deletion before closing; finish() keeps this RESULT_OK unless a rename also
        // happened, in which case it replaces the result with one carrying the name.
        EventBus.getDefault().post(new DelGroupEvent(mGid));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void groupDetail(GroupBean groupBean) {
        if (groupBean == null) {
            return;
        }

        // The stored user id string is parsed with Integer.valueOf, which throws
        // NumberFormatException if the string is missing or not numeric.
        mIsOwn = groupBean.getGownerUserId() == Integer.valueOf(SPUtils.Companion.getInstance().getString("com.renromex.helmet.user.id")).intValue();

        // If detail arrives before members, the adapter is created with no data here and keeps the
        // owner flag; allGroupMember later calls update on this same adapter.
        if (mAdapter == null) {
            mAdapter = new GroupMemberAdapter(this, null);
        } else {
            mAdapter.setIsOwn(mIsOwn);
            mAdapter.notifyDataSetChanged();
        }

        mAdapter.setIsOwn(mIsOwn);
    }

    @Override
    public void editNameSucceed(String name) {
        // Makes finish() return the new name to the caller.
        mHasChangeName = true;
        ToastUtils.showShort("群名称修改成功");
        mBinding.groupNameTv.setText(name);
        EventBus.getDefault().post(new UpdateGroupEvent(mGid));
    }

    @Override
    public void requestFailed(int code, String message) {
        ToastUtils.showShort(message);
    }

    /**
     * Sends a one-element list to deleteMember only after the user confirms; the result comes back
     * through removeMemberSucceed or requestFailed.
     */
    public void showDelDialog(GroupMember member) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否确定将该成员移出群组?");
        builder.setPositiveButton("确定", (dialog, which) -> {
            List<GroupMember> members = new ArrayList<>();
            members.add(member);
            mPresenter.deleteMember(mGid, members);
        });
        builder.setNegativeButton("取消", null);
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    private void showCreateGroupDialog() {
        // Created once and reused; the listener is reattached on every call.
        if (mNameDialog == null) {
            mNameDialog = new EditGroupNameDialog(this);
        }
        mNameDialog.setOnSendClickListener(new EditGroupNameDialog.OnDialogClickListener() {
            @Override
            public void onCancelClick() {
                if (mNameDialog.isShowing()) {
                    mNameDialog.dismiss();
                }
            }

            @Override
            public void onCreateClick(String name) {
                // The dialog closes right away without waiting for the server; a failure shows
                // only a toast via requestFailed.
                mPresenter.changeName(mGid, name);
                if (mNameDialog.isShowing()) {
                    mNameDialog.dismiss();
                }
            }
        });

        // Prevents showing the dialog on a closing activity or showing it twice.
        if (!isFinishing() && !mNameDialog.isShowing()) {
            mNameDialog.show();
        }
    }

    @Override
    public void finish() {
        if (mHasChangeName) {
            Intent intent = new Intent();
            // Stored as a CharSequence extra under "group_name", holding the name from the last
            // successful rename.
            intent.putExtra("group_name", mBinding.groupNameTv.getText());
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only handles request code 1031 with RESULT_OK and data; a null or empty
        // "add_group_members" list skips the network call.
        if (requestCode == 1031 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<Friend> added = data.getParcelableArrayListExtra("add_group_members");
            if (added != null && !added.isEmpty()) mPresenter.addMember(mGid, added);
        }
    }
}
