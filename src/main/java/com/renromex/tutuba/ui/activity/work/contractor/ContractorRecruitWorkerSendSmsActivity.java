/*
 * Sends SMS invitations for a project to a list of workers handed over in the launching intent. On
 * load it fetches SMS templates and adds one radio button per template, checking the first so that
 * hashKey holds a template key. The workers appear in a five-column grid, and each has a delete
 * icon that removes it before sending. Pressing send first asks for the SMS balance: the company
 * balance when type is "1", otherwise the current user's. Only a "true" reply leads to sendSms,
 * which posts the project id, the template key and the user ids of the remaining workers. Any
 * other reply offers to open the SMS purchase screen.
 */
package com.renromex.tutuba.ui.activity.work.contractor;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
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
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.DpUtils;
import com.renromex.tutuba.utils.LogUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 总承包商招工发送短信
public class ContractorRecruitWorkerSendSmsActivity extends BaseActivity {

  private RecyclerView mRecycler;
  private UserAdapter mAdapter;
  /**
   * A type of "1" selects the company balance check. The type is also forwarded to SmsBuyActivity.
   */
  private String projectId, type;
  private ActionBar mActionBar;
  /**
   * This is -1 when the extra is absent. It is sent as enterpriseId in the company balance
   * request.
   */
  private int companyId;
  private RadioGroup mRadioGroup;
  /**
   * Set by the template radio listener and sent as templateId. It stays null until some template
   * is checked.
   */
  private String hashKey;
  private List<Worker> workers;

  // 接收传过来的参数，初始化变量
  @Override
  public void initVariables() {
    projectId = getIntent().getStringExtra("com.renromex.tutuba.extra.project.id");
    type = getIntent().getStringExtra("com.renromex.tutuba.extra.project.type");
    companyId = getIntent().getIntExtra("com.renromex.tutuba.extra.project.company.id", -1);
    LogUtils.d("projectId = " + projectId);
    // Raw cast of the serializable extra; this list becomes the adapter's initial data.
    workers = (List) getIntent().getSerializableExtra("workers");
  }

  @Override
  public void initViews() {
    super.initViews();
    mRadioGroup = findViewById(R.id.radio_group);
  }

  @Override
  public void initActionBar() {
    mActionBar = findViewById(R.id.action_bar);
    mActionBar.setActionBarTitle("短信邀请");
    mActionBar.setActionBarBackgroundResource(R.color.white);
    mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image,
        R.drawable.action_back_black_selector, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    }));
  }

  @Override
  public void setImmerseStatusBar() {
    BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
    BarUtils.setStatusBarLightMode(this, true);
    // Reads the mActionBar field, so initActionBar must already have assigned it.
    BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
  }

  @Override
  public void initRecycler() {
    DividerItemDecoration dividerV = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
    dividerV.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_transparent_space));

    DividerItemDecoration dividerH = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
    dividerH.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_transparent_space_v));

    mRecycler = findViewById(R.id.recycler);
    mAdapter = new UserAdapter(R.layout.recuit_worker_send_sms_item, workers);
    // Five avatars per row; the two transparent dividers add spacing in both directions.
    mRecycler.setLayoutManager(new GridLayoutManager(this, 5));
    mRecycler.addItemDecoration(dividerV);
    mRecycler.addItemDecoration(dividerH);
    mRecycler.setAdapter(mAdapter);
  }

  @Override
  public void initListeners() {
    findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        hasSms();
      }
    });
  }

  @Override
  public void loadDataForUi() {
    loadSmsTemplate();
  }

  // 1、加载短信模板
  private void loadSmsTemplate() {
    // Sent without parameters. The body itself is parsed as the template array, with no "records"
    // wrapper.
    OkHttpManager.startGet(RequestUrl.ProjectService.SEND_SMS_TEMPLATE, null, new OkHttpCallBack() {
      @Override
      public void onSuccess(OkHttpResult result) {
        if (result.code == 0) {
          // 获取成功
          List<SmsTemplate> infos = new Gson().fromJson(result.body, new TypeToken<ArrayList<SmsTemplate>>() {
          }.getType());
          buildSmsTemplate(infos);
        } else {
          ToastUtils.showLong(result.message);
        }
      }

      @Override
      public void onError(String message) {
        ToastUtils.showLong(message);
      }
    });
  }

  private void buildSmsTemplate(List<SmsTemplate> infos) {
    // A null list adds no buttons, so hashKey stays null.
    if (infos != null) {
      RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
          RadioGroup.LayoutParams.WRAP_CONTENT,
          RadioGroup.LayoutParams.WRAP_CONTENT);
      layoutParams.topMargin = DpUtils.dp2px(this, 10);

      for (int i = 0; i < infos.size(); i++) {
        SmsTemplate smsTemplate = infos.get(i);

        RadioButton radioButton = new RadioButton(this);
        // The default radio indicator is removed and a left drawable with 10 dp padding is used in
        // its place.
        radioButton.setButtonDrawable(null);
        radioButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_check_box_big_bg, 0, 0, 0);
        radioButton.setCompoundDrawablePadding(DpUtils.dp2px(this, 10));
        radioButton.setText(smsTemplate.getRemark());
        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // 只记录被选中的模板，取消选中时不覆盖
            if (isChecked) {
              hashKey = smsTemplate.getHashKey();
            }
          }
        });

        // All buttons share one LayoutParams instance, so each gets the same 10 dp top margin.
        mRadioGroup.addView(radioButton, layoutParams);
      }
      // Checking the first button fires its listener, which sets hashKey to the first template's
      // key before any send. The RadioGroup keeps only one button checked.
      if (mRadioGroup.getChildCount() > 0) {
        ((RadioButton) mRadioGroup.getChildAt(0)).setChecked(true);
      }
    }
  }

  /**
   * Collects the user ids of the workers still in the grid into a JSON array string; two workers
   * give a two-element array.
   */
  private String getUserIds() {
    List<Worker> workerList = mAdapter.getData();
    List<Object> userIds = new ArrayList<>();
    for (Worker worker : workerList) {
      userIds.add(worker.getUserId());
    }
    return new Gson().toJson(userIds);
  }

  private void hasSms() {
    // TextUtils.equals also accepts null, so any type other than "1", null included, takes the
    // personal balance path.
    if (TextUtils.equals("1", type)) {
      // 2、获取总承包商短信余额
      Map<String, String> parameters = new HashMap<>();
      parameters.put("enterpriseId", String.valueOf(companyId));
      OkHttpManager.startGet(RequestUrl.ProjectService.PROJECT_SMS_COMPANY, parameters, getCallBack());
    } else {
      // 3、获取个人短信余额
      OkHttpManager.startGet(RequestUrl.ProjectService.PROJECT_SMS_USER, null, getCallBack());
    }
  }

  private OkHttpCallBack getCallBack() {
    // dismissLoading does nothing, so the "正在发送" dialog stays open while sendSms runs. It is
    // closed by sendSms's dismissLoading, or here before the purchase prompt.
    return new OkHttpLoadingCallBack() {
      @Override
      public void showLoading() {
        showLoadingDialog("正在发送");
      }

      @Override
      public void dismissLoading() {

      }

      @Override
      public void onSuccess(OkHttpResult result) {
        if (result.code == 0) {
          // Only the literal body "true" counts as enough balance; any other body leads to the
          // purchase prompt.
          if (TextUtils.equals("true", result.body)) {
            // 4、发送短信
            sendSms();
          } else {
            dismissLoadingDialog();
            // The positive choice opens SmsBuyActivity with the same project id and type. Passing
            // null for the negative choice leaves no extra action on cancel.
            showConfirm("短信数量余额不足，是否购买？", (dialog, which) -> {
              // 跳转到购买短信界面
              Intent intent = new Intent(ContractorRecruitWorkerSendSmsActivity.this, SmsBuyActivity.class);
              intent.putExtra("com.renromex.tutuba.extra.project.id", projectId);
              intent.putExtra("com.renromex.tutuba.extra.project.type", type);
              startActivity(intent);
            }, null);
          }
        } else {
          ToastUtils.showShort(result.message);
        }
      }

      @Override
      public void onError(String message) {
        ToastUtils.showLong(message);
      }
    };
  }

  private void sendSms() {
    // Checked after the balance request, so removing every worker stops the send at this point.
    if (mAdapter.getData().isEmpty()) {
      ToastUtils.showLong("请添加成员");
      return;
    }
    Map<String, String> parameters = new HashMap<>();
    parameters.put("projectId", projectId);
    parameters.put("templateId", hashKey);
    parameters.put("userIds", getUserIds());

    // showLoading is empty because the balance check already opened the dialog; dismissLoading
    // closes it.
    OkHttpManager.startPost(RequestUrl.ProjectService.SEND_SMS, parameters, new OkHttpLoadingCallBack() {
      @Override
      public void showLoading() {
      }

      @Override
      public void dismissLoading() {
        dismissLoadingDialog();
      }

      @Override
      public void onSuccess(OkHttpResult result) {
        if (result.code == 0) {
          // 获取成功
          ToastUtils.showLong("短信发送成功!");
        } else {
          ToastUtils.showLong(result.message);
        }
      }

      @Override
      public void onError(String message) {
        ToastUtils.showLong(message);
      }
    });
  }

  @Override
  public int loadResourceIdForUi() {
    return R.layout.recuit_worker_send_sms;
  }

  private class UserAdapter extends BaseQuickAdapter<Worker, BaseViewHolder> {

    public UserAdapter(int layoutResId, List<Worker> data) {
      super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Worker item) {
      ImageView avatar = helper.getView(R.id.avatar);
      Glide.with(getContext()).load(item.getAvatarUrl()).apply(RequestOptions.circleCropTransform()).into(avatar);
      helper.setText(R.id.name, item.getRealName());
      helper.getView(R.id.delete).setOnClickListener(v -> {
        // Removes the worker from the adapter's data and redraws the whole grid, so getUserIds no
        // longer includes this worker.
        getData().remove(item);
        this.notifyDataSetChanged();
      });
    }
  }
}
