/*
 * Shows one user's avatar and nickname, both taken from a Friend passed in the launching intent,
 * and offers actions that depend on an "isFriend" flag from the same intent. initVariables stores
 * both extras in fields, and loadDataForUi and finish read those fields later. For a friend, the
 * first button opens a RongIM private chat. For a non-friend, the first button posts an add-friend
 * request to the server, and a second button is made visible to open a temporary private chat.
 * Closing the screen for a non-friend sets RESULT_OK as the activity result.
 */
package com.renromex.tutuba.ui.activity.im;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renromex.tutuba.R;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.ToastUtils;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.Map;

public class FriendInfoActivity extends BaseActivity {
    private ActionBar mActionBar;
    private ImageView mAvatar;
    private TextView mNickName;
    private Button mBtn1;
    private Button mBtn2;
    /**
     * Friend read from the "friend" parcelable extra; when it is absent this stays null and
     * loadDataForUi leaves every view untouched.
     */
    private Friend friend;
    /**
     * Read from the "isFriend" extra; it chooses the title, the button set and whether finish sets
     * a result.
     */
    private boolean isFriend;

    @Override
    public int loadResourceIdForUi() {
        return R.layout.im_friend_info;
    }

    @Override
    public void initVariables() {
        Intent intent = getIntent();
        // A missing extra defaults to false, so the screen falls back to the non-friend layout and
        // actions.
        isFriend = intent.getBooleanExtra("isFriend", false);
        friend = intent.getParcelableExtra("friend");
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle(isFriend ? "好友信息" : "用户信息");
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
    public void initViews() {
        super.initViews();
        mAvatar = findViewById(R.id.avatar);
        mNickName = findViewById(R.id.nickname);

        mBtn1 = findViewById(R.id.btn1);
        mBtn2 = findViewById(R.id.btn2);
    }

    @Override
    public void loadDataForUi() {
        // Without a friend, no button text or listener is set, so both buttons keep whatever the
        // layout defines.
        if (friend != null) {
            if (isFriend) {
                mBtn1.setText("发送消息");
                mBtn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chat is opened with the friend's user id as target and the nickname
                        // as its title.
                        RongIM.getInstance().startPrivateChat(FriendInfoActivity.this, friend.getUserId(), friend.getNickName());
                    }
                });

            } else {
                mBtn1.setText("加为好友");
                mBtn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request is sent with an empty description.
                        friendAddReq(friend.getUserId(), "");
                    }
                });

                mBtn2.setText("临时聊天");
                // Only this branch makes the second button visible; in the friend branch its
                // visibility is left as the layout sets it.
                mBtn2.setVisibility(View.VISIBLE);
                mBtn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RongIM.getInstance().startPrivateChat(FriendInfoActivity.this, friend.getUserId(), friend.getNickName());
                    }
                });
            }

            // The avatar URL is loaded through Glide and cropped to a circle before it is shown.
            Glide.with(this)
                    .load(friend.getAvatarUrl())
                    .apply(RequestOptions.circleCropTransform())
                    .into(mAvatar);
            mNickName.setText(friend.getNickName());
        }
    }

    /**
     * 加好友请求
     *
     * @param beUserId 对方用户id
     * @param beDesc   描述
     */
    private void friendAddReq(String beUserId, String beDesc) {
        Map<String, String> map = new HashMap<>();
        map.put("beDesc", beDesc);
        map.put("beUserId", beUserId);
        // The POST body carries the target user id and the description; the loading callbacks show
        // a dialog while the request runs and then close it.
        OkHttpManager.startPost(RequestUrl.UserService.FRIEND_ADD_REQ, map, new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在发送请求");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                // Code 0 means the request was accepted and now waits for the other user; any
                // other code shows the server's message instead.
                if (okHttpResult.code == 0) {
                    ToastUtils.showLong("加好友请求发送成功，请等待对方确认");
                } else {
                    ToastUtils.showLong(okHttpResult.message);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
            }
        });
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.action_bar));
    }

    @Override
    public void finish() {
        // Any call to finish, including the back action in the action bar, sets RESULT_OK for a
        // non-friend; for a friend no result is set.
        if (!isFriend) {
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }
}
