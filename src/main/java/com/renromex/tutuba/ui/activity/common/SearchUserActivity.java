/*
 * Searches for one user by exact mobile number and hands the chosen user's ID back to the calling
 * screen as an activity result. Pressing search on the keyboard or tapping the search button both
 * run search, which checks the input locally before sending a GET request. A successful response
 * is parsed into a User, shown by loadUser, and revealed together with the confirm button by
 * showResult. Confirm returns RESULT_OK with the stored user's ID and closes the screen.
 */
package com.renromex.tutuba.ui.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.ActivitySearchUserBinding;
import com.renromex.tutuba.model.User;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.RegexUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 按手机号码搜索用户，确认后返回所选用户的 ID
 */
public class SearchUserActivity extends AppCompatActivity {

    private ActivitySearchUserBinding mBinding;
    /**
     * Last user found. Only loadUser writes it, and only with a non-null user; the confirm button
     * reads it. A later failed search hides the result but keeps this value.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_search_user);

        initAction();
        initLis();
    }

    private void initAction() {
        ActionBar actionBar = mBinding.actionBar;
        actionBar.setActionBarTitle("搜索用户");
        actionBar.setActionBarTitleColor(R.color.black);
        actionBar.setActionBarBackgroundResource(R.color.white);
        actionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, view -> finish()));
    }

    private void initLis() {
        mBinding.searchContent.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action is consumed; returning false for any other action
            // leaves its default handling in place.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }

            return false;
        });

        mBinding.search.setOnClickListener(v -> search());
        mBinding.confirm.setOnClickListener(v -> {
            Intent intent = new Intent();
            // The caller reads the ID under this key; BrokerFirstLevelTeamActivity reads the same
            // key string from its launch intent.
            intent.putExtra("com.renromex.tutuba.extra.user.id", user.getUserId());
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
    }

    private void search() {
        // Trimmed first, so surrounding spaces neither count as input nor fail the mobile check
        // below.
        String condition = mBinding.searchContent.getText().toString().trim();
        if (TextUtils.isEmpty(condition)) {
            ToastUtils.showLong("请输入手机号码");
            return;
        }

        if (!RegexUtils.isMobileExact(condition)) {
            ToastUtils.showLong("手机号码输入有误");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("mobile", condition);

        OkHttpManager.startGet(RequestUrl.UserService.SEARCH, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                // Code 0 means success. Gson returns null for a null or empty body, and
                // showResult(false) then keeps the result and confirm button hidden.
                if (result.code == 0) {
                    /* 搜索成功 */
                    User user = new Gson().fromJson(result.body, User.class);
                    loadUser(user);
                    showResult(user != null);
                } else {
                    /* 搜索失败 */
                    ToastUtils.showLong(result.message);
                    showResult(false);
                }
            }

            @Override
            public void onError(String errorMsg) {
                showResult(false);
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    /**
     * 显示结果
     * @param show 是否显示搜索结果和确认按钮
     */
    private void showResult(boolean show) {
        // GONE rather than INVISIBLE, so the hidden result takes no space in the layout.
        mBinding.result.setVisibility(show ? View.VISIBLE : View.GONE);
        mBinding.confirm.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 加载数据
     * @param user 搜索到的用户，为空时不做处理
     */
    private void loadUser(User user) {
        if (user == null) return;

        this.user = user;
        mBinding.name.setText(user.getRealName());
        mBinding.mobile.setText(user.getMobile());
        Glide.with(this).load(user.getAvatarUrl()).into(mBinding.avatar);
    }
}
