/*
 * Lets the user pick skills from server-provided groups and returns the picks to the caller.
 * Skills already chosen arrive in the "skills" extra. loadDataForUi fetches the groups, flattens
 * them into header items (type 1) and group items (type 2) for SkillAdapter, and marks each skill
 * whose id matches a preselected one. Pressing the save button runs submit, which collects every
 * checked skill from the adapter and finishes with RESULT_OK and the list in the same "skills"
 * extra, so a caller can pass the result back in next time.
 */
package com.renromex.tutuba.project;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.MultiItemBean;
import com.renromex.tutuba.model.Skill;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.more.user.SkillAdapter;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.GsonUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChooseSkillActivity extends BaseActivity implements OnItemClickListener {
    private ActionBar mActionBar;
    private RecyclerView mRecycler;
    private SkillAdapter mAdapter;
    private boolean mIsFormAddJob;
    private EditText mSkillOther;
    private Button btnSave;
    /**
     * Preselected skills from the launching intent; this is null when the caller sent none, and
     * loadDataForUi then leaves every skill unchecked.
     */
    private ArrayList<Skill> skills;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initVariables() {
        mIsFormAddJob = getIntent().getBooleanExtra("isFormAddJob", false);
        // Unchecked cast: the caller must put an ArrayList<Skill> under "skills", and any other
        // type fails here with a ClassCastException.
        skills = (ArrayList<Skill>) getIntent().getSerializableExtra("skills");
    }

    @Override
    public void initViews() {
        super.initViews();
        mSkillOther = findViewById(R.id.skill_other);
        // The free-text other-skill field and its label are hidden, so the only other skill shown
        // on this screen comes from the server response.
        mSkillOther.setVisibility(View.GONE);
        findViewById(R.id.skill_other_tv).setVisibility(View.GONE);
        btnSave = findViewById(R.id.btn_save);
        btnSave.setText("确定");
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("选择技能");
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
        // The adapter is created empty and filled by setNewData once the request in loadDataForUi
        // succeeds.
        mAdapter = new SkillAdapter(null);
        mAdapter.setOnItemClickListener(this);
        //分割线。
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_transparent_space));
        mRecycler = findViewById(R.id.recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(itemDecoration);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initListeners() {
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void loadDataForUi() {
        OkHttpManager.startGet(
                RequestUrl.UserService.USER_TYPE_SKILL,
                new HashMap<>(),
                new OkHttpCallBack() {
                    @Override
                    public void onSuccess(OkHttpResult result) {
                        try {
                            // Only code 0 counts as success; any other code shows the server's
                            // message and leaves the list as it was.
                            if (result.code == 0) {
                                String baseSkillsJson = JsonUtils.getString(result.body, "baseSkills");
                                // TypeToken keeps the generic Map<String, List<Skill>> type so
                                // Gson builds lists of Skill objects. A malformed string throws a
                                // JsonSyntaxException, which is caught below.
                                Map<String, List<Skill>> baseSkillsMap = GsonUtils.getGson().fromJson(baseSkillsJson, new TypeToken<Map<String, List<Skill>>>() {
                                }.getType());
                                String otherSkill = JsonUtils.getString(result.body, "otherSkill");

                                List<MultiItemBean<List<Skill>>> datas = new ArrayList<>();

                                // 类型 1 为分组标题，类型 2 为分组内容。
                                Set<String> ketSet = baseSkillsMap.keySet();
                                // Each key contributes a header entry and then a group entry, so n
                                // groups give 2n entries before any other-skill section.
                                for (String key : ketSet) {
                                    datas.add(new MultiItemBean(null, key, 1));
                                    List<Skill> skillGroup = baseSkillsMap.get(key);
                                    // Every skill starts as "0", so a skill ends up checked only
                                    // when the loop below finds its id in the preselection.
                                    if (skillGroup!=null){
                                        for (Skill skill : skillGroup) {
                                            skill.setChecked("0");
                                        }
                                    }
                                    // The nested scan compares every skill with every preselected
                                    // skill by id. For example, preselected ids {"3"} and a group
                                    // with ids "2" and "3" leave only "3" set to "1". The same id
                                    // appearing in two groups is checked in both.
                                    if (skills!=null && skillGroup!=null)
                                    for (Skill skill : skillGroup) {
                                        for (Skill checkedSkill : skills) {
                                            if (TextUtils.equals(skill.getId(),checkedSkill.getId())){
                                                skill.setChecked("1");
                                            }
                                        }
                                    }
                                    datas.add(new MultiItemBean(skillGroup, key, 2));
                                }
                                // A non-empty otherSkill is appended as a final "其它" header
                                // followed by a one-skill group with id "0"; the local list
                                // declared here hides the skills field.
                                if (!TextUtils.isEmpty(otherSkill)) {
                                    datas.add(new MultiItemBean(null, "其它", 1));
                                    Skill skill = new Skill();
                                    skill.setId("0");
                                    skill.setValue(otherSkill);
                                    List<Skill> skills = new ArrayList<>();
                                    skills.add(skill);
                                    datas.add(new MultiItemBean(skills, "其它", 2));
                                }

                                mAdapter.setNewData(datas);
                            } else ToastUtils.showLong(result.message);
                        } catch (JsonSyntaxException e) {
                            // Only JSON parse failures are handed to handleException; network
                            // failures arrive through onError instead.
                            handleException(e);
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        ToastUtils.showLong(errorMessage);
                    }
                }
        );
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    private void submit() {
        // Header entries carry null data and are skipped. Every checked skill from each group is
        // collected in list order, including the other-skill entry when it is checked.
        List<MultiItemBean<List<Skill>>> alldata = mAdapter.getData();
        ArrayList<Skill> result = new ArrayList<>();

        for (MultiItemBean<List<Skill>> item : alldata) {
            List<Skill> data = item.getData();
            if (data == null || data.isEmpty()) continue;
            for (Skill skill : data) {
                if (skill.isChecked()) {
                    result.add(skill);
                }
            }
        }
        Intent intent = new Intent();
        intent.putExtra("skills", result);
        // RESULT_OK is returned even when nothing is checked, and in that case the extra holds an
        // empty list.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        // Uses mActionBar, so initActionBar must have run before this, or the margin call receives
        // null.
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.user_skill;
    }
}
