/*
 * Lets the user tick skills grouped by category, type an extra skill as free text, and save both.
 * loadDataForUi fetches the saved state: "otherSkill" fills the text field, and "baseSkills" is a
 * JSON object of category name to Skill list. That object is flattened into pairs of a header row
 * (type 1, no data) and a list row (type 2, the skills). onItemClick acts only on events from a
 * SkillChildAdapter and toggles the tapped Skill in place. submit then walks the same adapter
 * data, joins the checked ids, posts them with the free text, and finishes with RESULT_OK on
 * success.
 */
package com.renromex.tutuba.ui.activity.more.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.MultiItemBean;
import com.renromex.tutuba.model.Skill;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.GsonUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.LogUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserSkillActivity extends BaseActivity implements OnItemClickListener {

    private ActionBar mActionBar;

    private RecyclerView mRecycler;

    private EditText mSkillOther;

    private Button btnSave;

    /**
     * Holds the rows that are both displayed and later read by submit, so the checked state lives
     * in these Skill objects.
     */
    private SkillAdapter mAdapter;


    @Override
    public int loadResourceIdForUi() {
        return R.layout.user_skill;
    }

    @Override
    public void initViews() {
        super.initViews();
        mSkillOther = findViewById(R.id.skill_other);
        btnSave = findViewById(R.id.btn_save);
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle(R.string.user_skill);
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
    public void initRecycler() {
        // Starts with no data; rows arrive later through setNewData when the skills request
        // succeeds.
        mAdapter = new SkillAdapter(null);
        mAdapter.setOnItemClickListener(this);
        final DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_transparent_space));
        mRecycler = findViewById(R.id.recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(decoration);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initListeners() {
        btnSave.setOnClickListener(v -> {
            // 提交我的特长
            submit();
        });
    }

    @Override
    public void loadDataForUi() {
        OkHttpManager.startGet(RequestUrl.UserService.USER_TYPE_SKILL, new HashMap<String, Object>(), new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                try {
                    if (okHttpResult.code == 0) {

                        // baseSkills is read as a raw JSON string and parsed separately with a
                        // TypeToken so Gson can build the generic Map<String, List<Skill>>.
                        String baseSkill = JsonUtils.getString(okHttpResult.body, "baseSkills");

                        String otherSkill = JsonUtils.getString(okHttpResult.body, "otherSkill");
                        if (!TextUtils.isEmpty(otherSkill)) {
                            mSkillOther.setText(otherSkill);
                        }

                        Gson gson = GsonUtils.getGson();
                        Type type = new TypeToken<Map<String, List<Skill>>>() {
                        }.getType();

                        Map<String, List<Skill>> map = gson.fromJson(baseSkill, type);

                        List<MultiItemBean<List<Skill>>> datas = new ArrayList<>();
                        Set<String> keySet = map.keySet();
                        // Each category adds two rows: {"A":[s1,s2],"B":[s3]} becomes header A,
                        // list A, header B, list B, four rows in all.
                        for (String key : keySet) {

                            // 分类标题
                            datas.add(new MultiItemBean<List<Skill>>(null, key, 1));

                            // 分类下的特长列表
                            final List<Skill> skills = map.get(key);
                            datas.add(new MultiItemBean<List<Skill>>(skills, key, 2));
                        }
                        mAdapter.setNewData(datas);
                    } else {
                        ToastUtils.showLong(okHttpResult.message);
                    }
                } catch (JsonSyntaxException jsonException) {
                    // Only JsonSyntaxException is caught here; it is passed to handleException and
                    // the list keeps its previous data.
                    handleException(jsonException);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showLong(msg);
            }
        });
    }

    /**
     * 选中条目
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A group's own row holds no single skill; its skills come from the group's grid.
        if (!(adapter instanceof SkillChildAdapter)) {
            return;
        }
        // The checkbox is flipped by hand and then mirrored into the model as "1" or "0", the
        // state submit later reads through isChecked.
        final CheckBox cb = view.findViewById(R.id.skill_value);
        boolean flag = cb.isChecked();
        cb.setChecked(!flag);
        final Skill skill = (Skill) adapter.getItem(position);
        skill.setChecked(!flag ? "1" : "0");
    }

    /**
     * 提交我的特长
     */
    private void submit() {
        List<MultiItemBean<List<Skill>>> data = mAdapter.getData();

        StringBuffer sb = new StringBuffer();
        for (MultiItemBean<List<Skill>> listMultiItemBean : data) {
            final List<Skill> skills = listMultiItemBean.getData();
            // Header rows carry null data and are skipped here, as are lists with no skills.
            if (skills == null || skills.isEmpty()) {
                continue;
            }

            for (Skill skill : skills) {
                if (skill == null) {
                    continue;
                }
                if (!skill.isChecked()) {
                    continue;
                }

                // The separator goes only between ids: checked ids 3, 7 and 9 give "3、7、9". With
                // nothing checked, an empty string is still sent.
                if (sb.length() > 0) {
                    sb.append("、");
                }
                sb.append(skill.getId());
            }
        }

        // Trimmed, so text made only of spaces is saved as an empty otherSkill.
        String otherSkill = mSkillOther.getText().toString().trim();

        final Map<String, Object> params = new HashMap<>();
        params.put("baseSkills", sb.toString());
        params.put("otherSkill", otherSkill);

        LogUtils.d("params = " + params);
        // The loading-callback variant wraps the request in a "saving" dialog through showLoading
        // and dismissLoading.
        OkHttpManager.startPost(RequestUrl.UserService.USER_SKILL, params, new OkHttpLoadingCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                if (okHttpResult.code == 0) {

                    ToastUtils.showLong("保存成功！");
                    // RESULT_OK tells the caller the skills were saved; a failed save keeps the
                    // screen open and shows the server or error message.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showLong(okHttpResult.message);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showLong(msg);
            }

            @Override
            public void showLoading() {
                showLoadingDialog("正在保存");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Only delegates to the base class.
        super.onDestroy();
    }

    @Override
    public void setImmerseStatusBar() {
        // White status bar with dark icons, and the action bar is pushed down by the status bar
        // height so it is not drawn under it.
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }
}
