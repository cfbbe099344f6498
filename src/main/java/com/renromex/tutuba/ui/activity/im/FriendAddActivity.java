/*
 * Looks up another user by exact mobile number and opens FriendInfoActivity with the result. The
 * keyboard's search action and the search button both call search(). search() trims the input,
 * checks that it is a mobile number, and sends a GET request. On success the response body is
 * parsed into a Friend, and the body's state field decides whether the profile opens as an
 * existing friend.
 */
package com.renromex.tutuba.ui.activity.im;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.Gson;
import com.renromex.tutuba.R;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.RegexUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class FriendAddActivity extends BaseActivity {

    private ActionBar mActionBar;

    private EditText mSearchContent;

    /**
     * Holds the last trimmed query and is overwritten on every search.
     */
    private String content;

    @Override
    public int loadResourceIdForUi() {
        return R.layout.im_friend_add;
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("添加好友");
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }));
    }

    @Override
    public void initViews() {
        super.initViews();
        mSearchContent = findViewById(R.id.search_content);
    }

    @Override
    public void initListeners() {
        // Returning true consumes the keyboard's search action. Any other editor action returns
        // false and is left to default handling.
        mSearchContent.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });

        findViewById(R.id.search).setOnClickListener(view -> search());
    }

    private void search() {
        content = mSearchContent.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            // Input that fails the exact mobile check never reaches the server; the user only sees
            // a toast.
            if (RegexUtils.isMobileExact(content)) {
                Map<String, String> data = new HashMap<>();
                data.put("moblie", content);
                OkHttpManager.startGet(RequestUrl.UserService.FRIEND_ADD_SEARCH, data, new OkHttpCallBack() {
                    @Override
                    public void onSuccess(OkHttpResult result) {
                        if (result.code == 0) {
                            // state is read separately from the same body that Gson maps into
                            // Friend, so the flag below comes straight from the raw JSON.
                            String state = JsonUtils.getString(result.body, "state");
                            Friend friend = new Gson().fromJson(result.body, Friend.class);
                            // Gson returns null for an empty body, and that case is reported as no
                            // such user.
                            if (null == friend) {
                                // 不存在该用户
                                ToastUtils.showLong(R.string.not_found_friend);
                            } else {
                                Intent intent = new Intent(FriendAddActivity.this, FriendInfoActivity.class);
                                intent.putExtra("friend", friend);
                                // A state of "2" opens the profile as an existing friend. Any
                                // other value, or none at all, opens it as not a friend.
                                intent.putExtra("isFriend", TextUtils.equals(state, "2"));
                                startActivity(intent);
                            }
                        } else {
                            ToastUtils.showLong(result.message);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtils.showLong(message);
                    }
                });
            } else {
                // Non-empty input that is not a valid mobile number gets this message and sends no
                // request.
                ToastUtils.showLong("手机号码输入有误");
            }
        } else {
            // Empty input, or input that is only spaces (trimmed to nothing), gets this prompt
            // instead.
            ToastUtils.showLong("请输入手机号码");
        }
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.action_bar));
    }
}
