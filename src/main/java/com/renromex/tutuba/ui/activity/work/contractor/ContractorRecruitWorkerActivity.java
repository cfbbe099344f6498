/*
 * Shows a paged list of workers for a project and lets the contractor pick some of them to pass to
 * a bulk SMS screen. Keyword search and the side drawer's filters (skills, gender, age range,
 * province and city) all go through loadInvites, which records the filter values so onLoadMore can
 * fetch later pages with the same query. Opening the drawer fetches the skill list if it is not
 * loaded yet and, on first open, parses a bundled province.json on a background thread. mHandler
 * brings that result back to the main thread and builds the region picker. Selected workers live
 * in results and selected skills in checked, and the row checkboxes keep both in step.
 */
package com.renromex.tutuba.ui.activity.work.contractor;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.constant.AppConstants;
import com.renromex.tutuba.model.AuditStatus;
import com.renromex.tutuba.model.EnrollStatus;
import com.renromex.tutuba.model.Skill;
import com.renromex.tutuba.model.User;
import com.renromex.tutuba.model.Worker;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.more.GetJsonDataUtil;
import com.renromex.tutuba.ui.activity.more.JsonBean;
import com.renromex.tutuba.ui.activity.work.worker.WorkerProfileActivity;
import com.renromex.tutuba.ui.widget.SeekBarPressure;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.LogUtils;
import com.renromex.tutuba.utils.RegexUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class ContractorRecruitWorkerActivity extends BaseActivity implements
        OnItemClickListener,
        OnLoadMoreListener {

    /**
     * Message codes for mHandler: start parsing the region data, parsing finished, and parsing
     * failed (sent by parseData).
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    private ActionBar mActionBar;
    private RecyclerView mRecycler;
    private TeamInviteAdapter mAdapter;
    private DrawerLayout mDrawerLayout;
    private View mDrawerView;
    private EditText mSearchContent;
    private RecyclerView mSkillRecycler;
    private SkillAdapter mSkillAdapter;
    private FrameLayout mPickerLayout;

    private String projectId;
    private String type;
    private int companyId;
    private RadioGroup genderGroup;
    private RadioButton genderMale;
    private RadioButton genderFemale;
    private RadioButton genderAll;

    private SeekBarPressure seekBarPressure;

    private int currentPage = 1;

    /**
     * Workers currently ticked in the list; this is what the SMS button passes on, and it is
     * emptied whenever page one is reloaded.
     */
    private ArrayList<Worker> results = new ArrayList<>();
    /**
     * Null until loadSkills succeeds; the drawer uses null to decide whether to fetch again, so a
     * failed request is retried on the next open.
     */
    private List<Skill> skills;
    private String content;

    /**
     * Skills ticked in the drawer grid, turned into the baseSkillIds parameter by getSkillIds.
     */
    private ArrayList<Skill> checked = new ArrayList<>();

    private OptionsPickerView pvOptions;

    /**
     * Set only by the seek bar listener, so both stay null until the slider is moved, and
     * loadInvites then leaves the age parameters out.
     */
    private String minAge;
    private String maxAge;

    /**
     * Parallel lists for the two-level picker: options2Items.get(i) holds the city names of
     * province options1Items.get(i).
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();

    /**
     * Last wheel positions reported by the picker; they index the two lists above and are also fed
     * back to restore the selection when the picker is rebuilt.
     */
    private int selectOptions1Position;
    private int selectOptions2Position;
    /**
     * Becomes true on the main thread once province.json has been parsed; after that, opening the
     * drawer only rebuilds the picker.
     */
    private boolean isLoaded = false;

    /**
     * Filters used by the last loadInvites call, kept so onLoadMore requests the next page of the
     * same query.
     */
    private String filterIds, filterGender, filterMinAge, filterMaxAge, filterProvince, filterCity;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter drawer, and only leaves the screen when the drawer is
        // already closed.
        if (mDrawerLayout.isDrawerOpen(mDrawerView)) {
            mDrawerLayout.closeDrawer(mDrawerView);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Toggles the filter drawer. Because the drawer is locked closed, this button-driven path is
     * the only way to open it.
     */
    public void open() {
        if (mDrawerLayout.isDrawerOpen(mDrawerView)) {
            mDrawerLayout.closeDrawer(mDrawerView);
        } else {
            mDrawerLayout.openDrawer(mDrawerView);
        }
    }

    @Override
    public void initVariables() {
        // All three values come from the launching intent; companyId defaults to -1, which the SMS
        // button reads as "no company id".
        projectId = getIntent().getStringExtra("com.renromex.tutuba.extra.project.id");
        type = getIntent().getStringExtra("com.renromex.tutuba.extra.project.type");
        companyId = getIntent().getIntExtra("com.renromex.tutuba.extra.project.company.id", -1);
    }

    @Override
    public void initViews() {
        super.initViews();

        mSearchContent = findViewById(R.id.search_content);
        genderGroup = findViewById(R.id.gender_group);
        genderMale = findViewById(R.id.gender_male);
        genderFemale = findViewById(R.id.gender_female);
        genderAll = findViewById(R.id.gender_all);
        seekBarPressure = findViewById(R.id.seekbar);

        mDrawerLayout = findViewById(R.id.drawer_layout);
        // Swiping cannot open the drawer; it opens only through open().
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // On the first open this starts the background parse, and the picker is built when
                // MSG_LOAD_SUCCESS arrives. Later opens build a fresh picker at once from the
                // already parsed lists.
                if(isLoaded){
                    initPicker();
                }else{
                    mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                }

                if(skills == null){
                    loadSkills();
                }
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        mDrawerView = findViewById(R.id.drawer_view);
        // Keeps touches on the drawer panel from passing through to the list behind it.
        mDrawerView.setClickable(true);
        // Container that hosts the region picker inside the drawer instead of a separate dialog.
        mPickerLayout = findViewById(R.id.picker_layout);
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle(R.string.contractor_project_homepage_recruit);
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image,
                R.drawable.action_back_black_selector,
                new View.OnClickListener() {
                    public void onClick(View mView) {
                        finish();
                    }
                }));
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);
        // Starts with no data and a loading placeholder; loadInvitesResult replaces the data and
        // swaps in the empty view when nothing comes back.
        mAdapter = new TeamInviteAdapter(R.layout.item_contractor_team_invite, null);
        mAdapter.setEmptyView(R.layout.layout_loading_view);
        mAdapter.setOnItemClickListener(this);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mDividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h));
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(mDividerItemDecoration);
        mRecycler.setAdapter(mAdapter);

        mSkillRecycler = findViewById(R.id.skill_recycler);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_transparent_space));
        DividerItemDecoration hdecoration = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        hdecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_transparent_space_v));

        mSkillAdapter = new SkillAdapter(R.layout.recuit_worker_filter_skill_item,null);
        // Skills are laid out three per row, with transparent spacer dividers in both directions.
        mSkillRecycler.setLayoutManager(new GridLayoutManager(this,3));
        mSkillRecycler.addItemDecoration(decoration);
        mSkillRecycler.addItemDecoration(hdecoration);
        mSkillRecycler.setAdapter(mSkillAdapter);
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page and repeats the last query by passing the stored filter fields.
        // If the request fails, onError steps the page back so the same page is requested again.
        currentPage++;
        loadInvites(content, filterIds, filterGender, filterMinAge, filterMaxAge, filterProvince, filterCity);
    }

    @Override
    public void initListeners() {

        mSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Returning true consumes the keyboard's search action so the IME does not
                    // handle it further.
                    search();
                    return true;
                }
                return false;
            }
        });

        findViewById(R.id.searc_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 search();
            }
        });

        findViewById(R.id.filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open();
            }
        });

        findViewById(R.id.sendsms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the ticked workers, the project id and type to the SMS screen. The
                // company id extra is added only when the intent supplied one, meaning a value of
                // 0 or more.
                if(!results.isEmpty()){
                    Intent i = new Intent(ContractorRecruitWorkerActivity.this,ContractorRecruitWorkerSendSmsActivity.class);
                    // An ArrayList matches the Serializable overload of putExtra, so the whole
                    // selection is passed in the intent.
                    i.putExtra("workers",results);
                    i.putExtra("com.renromex.tutuba.extra.project.id",projectId);
                    i.putExtra("com.renromex.tutuba.extra.project.type",type);
                    if(companyId > -1){
                        i.putExtra("com.renromex.tutuba.extra.project.company.id",companyId);
                    }
                    startActivity(i);
                }else{
                    ToastUtils.showShort("请选择要招募的用户");
                }
            }
        });

        CheckBox checkBox = findViewById(R.id.checkall);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Check-all copies only the rows loaded so far; rows that arrive later through
                // load-more start unticked. The full refresh re-binds every row so their
                // checkboxes match results.
                if(b){
                    results.clear();
                    results.addAll(mAdapter.getData());
                    mAdapter.notifyDataSetChanged();
                }else{
                    results.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Applying the drawer re-reads the search box and starts again from page one, so
                // the keyword and the drawer filters are sent together.
                content = mSearchContent.getText().toString().trim();
                currentPage = 1;


                if (pvOptions != null) {
                    // Makes the picker report its current wheel positions through the select
                    // listener, which stores them in selectOptions1Position and
                    // selectOptions2Position before they are read below.
                    pvOptions.returnData();
                }

                // When the province list has been parsed, the two positions index options1Items
                // and options2Items in parallel.
                String str_province = "";
                String str_city = "";
                if (isLoaded && !options1Items.isEmpty()) {
                    str_province = options1Items.get(selectOptions1Position).getPickerViewText();
                    str_city = options2Items.get(selectOptions1Position).get(selectOptions2Position);
                }


                // loadInvites keeps these values in the filter fields, so later pages of this
                // result use the same filters.
                loadInvites(content,getSkillIds(),getGender(),minAge,maxAge,str_province,str_city);

                mDrawerLayout.closeDrawer(mDrawerView);
            }
        });

        seekBarPressure.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBarPressure seekBar, double minValue, double maxValue) {
                // String.valueOf on a double keeps the decimal part, so a slider at 18 and 45
                // sends "18.0" and "45.0".
                minAge = String.valueOf(minValue);
                maxAge = String.valueOf(maxValue);
            }

            @Override
            public void onProgressBefore() {

            }

            @Override
            public void onProgressAfter() {

            }
        });
    }

    /**
     * Serialises the checked skills' ids as a JSON array string. With nothing checked the result
     * is "[]", which is not empty, so loadInvites still sends baseSkillIds after the drawer is
     * applied.
     */
    private String getSkillIds() {
        List<Object> skillIds = new ArrayList<>();
        for (Skill skill : checked) {
            skillIds.add(skill.getId());
        }
        return new Gson().toJson(skillIds);
    }

    /**
     * Maps the gender radio group to the request code: male gives "1", female gives "2", and any
     * other state, including the all button or no selection, gives "3".
     */
    private String getGender() {
        int checkedRadioButtonId = genderGroup.getCheckedRadioButtonId();
        if(checkedRadioButtonId == R.id.gender_male){
            return "1";
        }else if(checkedRadioButtonId == R.id.gender_female){
            return "2";
        }else{
            return "3";
        }
    }

    /**
     * Keyword search resets to page one and calls the short loadInvites, which replaces every
     * stored drawer filter with an empty string, so the drawer filters are dropped from this and
     * later pages.
     */
    private void search(){
        content = mSearchContent.getText().toString().trim();
        currentPage = 1;
        loadInvites(content);
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this,true);
        // Pushes the action bar below the status bar area, after the status bar has been coloured
        // white with dark icons.
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public void loadDataForUi() {
        loadInvites(content);
    }

    /**
     * Runs a query with no drawer filters; the empty strings make loadInvites omit every filter
     * parameter.
     */
    private void loadInvites(String content) {

        loadInvites(content, "", "", "", "", "", "");
    }

    /**
     * Stores the filters for load-more, then builds the GET parameters. Each filter is added only
     * when it is non-empty, and a province or city equal to the picker's "不限" entry is left out.
     * The current page decides in loadInvitesResult whether rows are appended or replaced.
     */
    private void loadInvites(String content, String ids, String gender, String minAge, String maxAge,String str_province,String str_city){
        LogUtils.d("province = " + str_province);
        LogUtils.d("city = " + str_city);
        filterIds = ids;
        filterGender = gender;
        filterMinAge = minAge;
        filterMaxAge = maxAge;
        filterProvince = str_province;
        filterCity = str_city;
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));
        params.put("projectId", projectId);
        if (!TextUtils.isEmpty(content)) {
            // One search box serves both fields: text that RegexUtils accepts as an exact mobile
            // number is sent as mobile, and anything else as workerName.
            if (RegexUtils.isMobileExact(content)) {
                params.put("mobile", content);
            } else {
                params.put("workerName", content);
            }
        }
        if(!TextUtils.isEmpty(ids)){
            params.put("baseSkillIds", ids);
        }

        if(!TextUtils.isEmpty(gender)){
            params.put("sex", gender);
        }

        if(!TextUtils.isEmpty(minAge)){
            params.put("minAge", minAge);
        }

        if(!TextUtils.isEmpty(maxAge)){
            params.put("maxAge", maxAge);
        }

        if(!TextUtils.isEmpty(str_province) && !TextUtils.equals(str_province,"不限")){
            params.put("province", str_province);
        }

        if(!TextUtils.isEmpty(str_city) && !TextUtils.equals(str_city,"不限")){
            params.put("city", str_city);
        }

        OkHttpManager.startGet(RequestUrl.ProjectService.TEAM_INVITES, params,
                new OkHttpCallBack() {
                    @Override
                    public void onSuccess(OkHttpResult mResult) {
                        try {
                            if (mResult.code == 0) {
                                // The workers are in the "records" field of the response body and
                                // are parsed into a Worker list. Malformed JSON goes to
                                // handleException instead of touching the list.
                                String body = JsonUtils.getString(mResult.body, "records");
                                Gson gson = new Gson();
                                List<Worker> results = gson.fromJson(body, new TypeToken<ArrayList<Worker>>() {
                                }.getType());
                                loadInvitesResult(results);
                            } else {
                                ToastUtils.showLong(mResult.message);
                            }
                        } catch (JsonSyntaxException e) {
                            handleException(e);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // Only a failed load-more steps the page back and marks the footer as
                        // failed. A failed first page keeps page 1 and only shows the message.
                        if (currentPage > 1) {
                            currentPage--;
                            mAdapter.getLoadMoreModule().loadMoreFail();
                        }
                        ToastUtils.showLong(msg);
                    }
                });
    }

    /**
     * Page one replaces the list and clears the worker selection; later pages append to it.
     */
    public void loadInvitesResult(List<Worker> mDatas) {
        if (currentPage > 1) {
            mAdapter.addData(mDatas);
        } else {
            results.clear();
            mAdapter.setNewData(mDatas);
        }

        // A page with fewer than ten rows ends paging; the flag is true when the whole list holds
        // ten rows or fewer. For example, a first page of 7 rows gives loadMoreEnd(true), while a
        // third page of 4 rows on top of 20 gives loadMoreEnd(false). A full page marks the load
        // as complete so scrolling can request more.
        if (mDatas.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() <= 10);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }

        // When the list is still empty after this result, the loading placeholder is replaced by
        // the empty view and a notice is shown.
        if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
            mAdapter.setEmptyView(R.layout.layout_empty_view);
            ToastUtils.showLong("未搜索到符合条件的数据");
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping a row opens that worker's profile with the project id and a custom action
        // string, which the profile screen can read to tell where it was opened from.
        Worker worker = (Worker) adapter.getItem(position);
        Intent intent = new Intent(this, WorkerProfileActivity.class);
        intent.putExtra("com.renromex.tutuba.extra.user.id", worker.getUserId());
        intent.putExtra("com.renromex.tutuba.extra.project.id", projectId);
        intent.setAction("android.intent.action.contractor.partner.recuit");
        startActivity(intent);
    }

    /**
     * On success the worker is marked as applied and untreated locally, and the whole list is
     * redrawn to show the new state; a non-zero code only shows the server message.
     */
    private void invite(Worker worker) {
        Map<String, String> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("workerId", worker.getUserId());
        OkHttpManager.startGet(RequestUrl.ProjectService.INVITE, params,
                new OkHttpLoadingCallBack() {
                    @Override
                    public void showLoading() {
                        showLoadingDialog("正在邀请");
                    }

                    @Override
                    public void dismissLoading() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(OkHttpResult mResult) {
                        if (mResult.code == 0) {
                            worker.setIsJoin(EnrollStatus.APPLIED.getValue());
                            worker.setAuditPass(AuditStatus.UNTREATED.getValue());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showLong(mResult.message);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.showLong(msg);
                    }
                });
    }

    /**
     * Asks the server whether the worker carries a risk warning. If so, the returned tips are
     * shown in a confirm dialog and the invite is sent only from its positive button; otherwise
     * the invite goes out straight away.
     */
    private void checkRisk(Worker worker) {
        Map<String, String> params = new HashMap<>();
        params.put("workerId", worker.getUserId());
        OkHttpManager.startGet(RequestUrl.ProjectService.RISH_TIP, params,
                new OkHttpCallBack() {
                    @Override
                    public void onSuccess(OkHttpResult mResult) {
                        if (mResult.code == 0) {
                            boolean isRisk = JsonUtils.getBoolean(mResult.body, "isRisk");
                            String risk = JsonUtils.getString(mResult.body, "tips");
                            if (isRisk) {
                                showConfirm2(risk, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //邀请
                                        invite(worker);
                                    }
                                }, null);
                            } else {
                                //邀请
                                invite(worker);
                            }
                        } else {
                            ToastUtils.showLong(mResult.message);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.showLong(msg);
                    }
                });
    }

    /**
     * Runs on the background thread started by mHandler. It fills options1Items with the parsed
     * provinces and options2Items with one city-name list per province, in the same order, then
     * posts MSG_LOAD_SUCCESS so the picker is built on the main thread.
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//读取 province.json 数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());

                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

        }

        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Converts each element of the JSON array into a JsonBean. On any error it posts
     * MSG_LOAD_FAILED and returns the beans parsed up to that point, which may be an empty list.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * The single parsing thread; once it has been created, later MSG_LOAD_DATA messages do not
     * start another one.
     */
    private Thread thread;

    /**
     * Created during activity construction on the main thread, so it handles messages on the main
     * looper. That lets the worker thread hand off UI work by sending MSG_LOAD_SUCCESS.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }

                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    initPicker();
                    break;
            }
        }
    };

    /**
     * Builds a new two-level province and city picker inside mPickerLayout on each call, starting
     * from the last stored positions so a reopened drawer shows the earlier choice. The select
     * listener writes back the positions read by the confirm button.
     */
    private void initPicker() {

        pvOptions = new OptionsPickerBuilder(ContractorRecruitWorkerActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                selectOptions1Position = options1;
                selectOptions2Position = options2;
            }
        }).setLayoutRes(R.layout.recuit_worker_picker, new CustomListener() {
            @Override
            public void customLayout(View v) {

            }
        }).setTitleBgColor(Color.WHITE)
                .setDividerColor(Color.BLACK).setSelectOptions(selectOptions1Position, selectOptions2Position)
                .setTextColorCenter(Color.BLACK)
                .setDecorView(mPickerLayout)
                .setContentTextSize(20).build();

        pvOptions.setPicker(options1Items, options2Items);//省市二级联动
        // The back key cannot dismiss the embedded picker, so back reaches onBackPressed and
        // closes the drawer instead.
        pvOptions.setKeyBackCancelable(false);//返回键是否可以取消弹窗
        // Shows the picker without an open animation, since it sits inside the drawer layout
        // rather than popping up.
        pvOptions.show(false);
    }

    /**
     * Fetches the skill catalogue with no parameters from the "baseSkills" field of the response.
     * Every skill is reset to the "0" checked value before it reaches the grid. A failure leaves
     * skills null, so the next drawer open tries again.
     */
    public void loadSkills() {
        Map<String, String> params = new HashMap<>();
        OkHttpManager.startGet(RequestUrl.UserService.USER_SKILL, params,
                new OkHttpCallBack() {
                    @Override
                    public void onSuccess(OkHttpResult mResult) {
                        if (mResult.code == 0) {
                            String body = JsonUtils.getString(mResult.body, "baseSkills");
                            Gson gson = new Gson();

                            skills = gson.fromJson(body,
                                    new TypeToken<ArrayList<Skill>>() {
                                    }.getType());

                            if (skills != null) {
                                for (Skill skill : skills) {
                                    skill.setChecked("0");
                                }
                            }
                            setSkills();
                        } else {
                            ToastUtils.showLong(mResult.message);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.showLong(msg);
                    }
                });
    }

    private void setSkills() {
        mSkillAdapter.setNewData(skills);
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.activity_recuite_worker;
    }

    /**
     * Binds one worker row: avatar, name, native place, and age and skills from the nested user
     * when present, plus a checkbox that mirrors membership in results.
     */
    private class TeamInviteAdapter extends BaseQuickAdapter<Worker, BaseViewHolder> implements LoadMoreModule {

        public TeamInviteAdapter(int layoutResId, @Nullable List<Worker> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Worker item) {
            ImageView imageView = helper.getView(R.id.worker_portrait);
            RequestOptions requestOptions = new RequestOptions()
                    .transforms(new CenterCrop(), new RoundedCorners(12));
            Glide.with(ContractorRecruitWorkerActivity.this)
                    .load(item.getAvatarUrl() + "?" + System.currentTimeMillis()).apply(requestOptions).into(imageView);
            helper.setText(R.id.name, item.getRealName());
            helper.setText(R.id.place, item.getNativePlace());

            User user = item.getUser();
            if (user != null) {
                helper.setText(R.id.age, user.getAge());
                helper.setText(R.id.skill, user.getBaseSkill() + user.getOtherSkill());
            }

            CheckBox checkBox = helper.getView(R.id.checkbox);
            // The listener is removed before setChecked because rows are recycled; otherwise
            // restoring the state would fire the previous item's listener and add or remove the
            // wrong worker.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(results.contains(item));
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        results.add(item);
                    }else{
                        results.remove(item);
                    }
                }
            });
        }
    }

    /**
     * Binds one skill cell whose checkbox label is the skill's value and whose ticked state
     * mirrors membership in checked.
     */
    private class SkillAdapter extends BaseQuickAdapter<Skill, BaseViewHolder> {

        public SkillAdapter(int layoutResId, @Nullable List<Skill> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Skill item) {
            helper.setText(R.id.checkbox,item.getValue());
            final CheckBox checkBox = helper.getView(R.id.checkbox);
            // The box shows membership in the checked list, which is the selection sent to the
            // server.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(checked.contains(item));
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        // The contains checks keep each skill in checked at most once, even if the
                        // listener fires again for a state it already recorded.
                        if(!checked.contains(item)){
                            checked.add(item);
                        }
                    }else{
                        if(checked.contains(item)){
                            checked.remove(item);
                        }
                    }
                }
            });
        }
    }


}
