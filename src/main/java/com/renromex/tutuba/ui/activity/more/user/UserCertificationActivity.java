/*
 * Shows the user's identity-certification status. Loading fetches the ID-card record with a GET
 * request and parses it with Gson into userIdCard. The result fills the name, upload status, card
 * number, badge and rounded avatar. The click handlers read that same field to open the detail
 * screen or the upload screen, and a successful return from the upload screen triggers the same
 * load again so the screen reflects the new upload.
 */
package com.renromex.tutuba.ui.activity.more.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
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
import com.renromex.tutuba.ui.activity.login.AgreementActivity;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.ToastUtils;

public class UserCertificationActivity extends BaseActivity {

    /**
     * onActivityResult matches this code, so only a result from the upload screen refreshes the
     * data.
     */
    private static final int UPLOAD_REQUEST_CODE = 1000;

    private ActionBar mActionBar;

    private ImageView mAvatar;

    private TextView mName;

    private TextView mIdCard;

    private TextView mIdCardStatus;

    private View mIdCardInfoView;

    private ImageView mCertificationStatus;

    /**
     * Stays null until a response parses successfully. The detail click does nothing while it is
     * null, but the upload screen may receive a null extra.
     */
    private UserIdCard userIdCard;

    @Override
    public void initActionBar() {
        // 自定义ActionBar
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("身份管理中心");
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        // The back icon only finishes this screen, returning no result to the caller.
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCertificationActivity.this.finish();
            }
        }));
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.certification;
    }

    @Override
    public void initViews() {
        super.initViews();
        mAvatar = findViewById(R.id.avatar);
        mName = findViewById(R.id.name);
        mIdCard = findViewById(R.id.idcard);
        mIdCardStatus = findViewById(R.id.idcard_status);

        // This is the same view that gets the detail click listener below. loadData hides it when
        // the record is not certified, so the detail screen can only be reached for a certified
        // record.
        mIdCardInfoView = findViewById(R.id.doIdCardInfo);
        mCertificationStatus = findViewById(R.id.certification_status);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.doIdCardInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 查看用户身份信息
                if (userIdCard != null) {
                    Intent intent = new Intent(UserCertificationActivity.this, UserIdCardInfoActivity.class);
                    intent.putExtra("idcard", userIdCard);
                    startActivity(intent);
                }
            }
        });
        findViewById(R.id.doIdCardPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started for a result so that a RESULT_OK return reloads the status. If the data
                // has not arrived yet, the extra is null.
                startActivityForResult(new Intent(UserCertificationActivity.this, UserIdCardActivity.class).putExtra("idcard", userIdCard), UPLOAD_REQUEST_CODE);
            }
        });

        findViewById(R.id.agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserCertificationActivity.this, AgreementActivity.class).putExtra("com.renromex.tutuba.extra.title", "隐私协议").putExtra("com.renromex.tutuba.extra.url", "https://www.privacy.example/view/userPrivacy.html"));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled upload, or a result for any other request code,
        // leaves the current display untouched.
        if (resultCode == RESULT_OK && requestCode == UPLOAD_REQUEST_CODE) {
            loadData();
        }
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        // Depends on initActionBar having already assigned mActionBar; otherwise there is no view
        // to offset by the status bar height.
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public void loadDataForUi() {
        loadData();
    }

    /**
     * Serves both the first load and every refresh after an upload, so each branch must fully
     * reset the views it changes.
     */
    private void loadData() {
        OkHttpManager.startGet(RequestUrl.UserService.IDCARD_INFO, null, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                // A code of 0 means success. Any other code shows the server's message and keeps
                // the previous display.
                if (result.code == 0) {
                    // fromJson can return null for an absent body, so every view update below is
                    // guarded and the previous display stays. A screen already closed shows nothing,
                    // and Glide refuses a load for it.
                    userIdCard = new Gson().fromJson(result.body, UserIdCard.class);
                    if (userIdCard != null && !isDestroyed()) {
                        mName.setText(userIdCard.getName());

                        // TextUtils.equals treats null safely, so a missing certified value falls
                        // into the else branch. Only the exact string "1" counts as certified; for
                        // example, "0" hides the card number and the detail row.
                        if (TextUtils.equals(userIdCard.getCertified(), "1")) {
                            mIdCardStatus.setText("已上传");
                            mIdCardInfoView.setVisibility(View.VISIBLE);
                            mIdCard.setText(userIdCard.getIdCard());
                            mIdCard.setVisibility(View.VISIBLE);
                            mIdCardStatus.setTextColor(ColorUtils.getColor(R.color.colorTextGray));
                            mCertificationStatus.setImageResource(R.drawable.certificationed);
                        } else {
                            mIdCardStatus.setText("未上传");
                            mIdCardInfoView.setVisibility(View.GONE);
                            mIdCard.setVisibility(View.GONE);
                            mIdCardStatus.setTextColor(ColorUtils.getColor(R.color.colorPrimary));
                            mCertificationStatus.setImageResource(R.drawable.uncertification);
                        }

                        RequestOptions requestOptions = new RequestOptions();
                        // The image is center-cropped first and then given corners of radius 12
                        // pixels, so the rounding applies to the cropped, view-filling bitmap.
                        requestOptions.transforms(new CenterCrop(), new RoundedCorners(12));
                        Glide.with(UserCertificationActivity.this)
                                .load(userIdCard.getAvatarUrl())
                                .apply(requestOptions)
                                .into(mAvatar);
                    }
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String errorMessage) {
                // A transport failure only shows a toast. userIdCard and the views keep whatever
                // the last successful load set.
                ToastUtils.showLong(errorMessage);
            }
        });
    }

}
