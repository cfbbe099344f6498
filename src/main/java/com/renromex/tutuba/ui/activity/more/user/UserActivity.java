/*
 * Shows and edits the signed-in user's profile screen. It fetches the user and lecturer records
 * over HTTP, fills the avatar, account, name, real-name and lecturer-status views, and routes taps
 * to sub-screens or dialogs. Results come back through onActivityResult, where a picked avatar is
 * uploaded, an edited name is shown or lecturer info is reloaded, and through an EventBus
 * subscriber that refreshes the real-name status. The phone-change flow spreads one inflated
 * dialog view, a reused AlertDialog and a Handler-driven countdown across exchangeMobile, sendSms,
 * countTimer and exchange. Logout and account cancellation both remove the stored token and
 * restart at the login screen.
 */
package com.renromex.tutuba.ui.activity.more.user;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.renromex.tutuba.R;
import com.renromex.tutuba.common.GlideEngine;
import com.renromex.tutuba.event.CertificationEvent;
import com.renromex.tutuba.model.User;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.transformation.BlurTransformation;
import com.renromex.tutuba.transformation.ColorFilterTransformation;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.activity.lease.AddressListActivity;
import com.renromex.tutuba.ui.activity.login.WeChatLoginActivity;
import com.renromex.tutuba.ui.activity.tuge.LightenTugeActivity;
import com.renromex.tutuba.ui.activity.tuge.TugeEarningsActivity;
import com.renromex.tutuba.ui.filter.TextDecimalFilter;
import com.renromex.tutuba.utils.ActivityUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.DialogUtils;
import com.renromex.tutuba.utils.DpUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.util.SPUtils;

import io.rong.imkit.RongIM;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fills the BaseActivity hooks for the layout, view lookup, listeners and data loading; user and
 * userTeacher start null and only get values when their requests succeed, which several click
 * handlers check before acting.
 */
public class UserActivity extends BaseActivity {

    private ImageView mAvatar;
    private ImageView mAvatarBlur;
    private TextView mAccount;
    private TextView mNick;
    private TextView mName;
    private TextView mIdCardStatus;
    private TextView mTeacherStatus;
    /**
     * Parsed from the profile response and null until loadUserInfo succeeds, so before then taps
     * on the nick, the tuge row and (when userTeacher is also null) the lecturer row do nothing.
     */
    private User user;
    /**
     * Null before loadTeacherInfo succeeds or when the response body parses to null; doTeacher
     * then treats the user as having no lecturer record, and a failed reload keeps the previous
     * value.
     */
    private UserTeacher userTeacher;

    /**
     * Must differ from each other and from the picker's request code PictureConfig.CHOOSE_REQUEST.
     */
    private static final int NAME_REQUEST_CODE = 1000;
    private static final int TEACHER_REQUEST_CODE = 1001;

    private EditText mMobile;
    private EditText mSmsCode;
    private TextView mSmsCodeSend;
    /**
     * Root of the phone-change dialog, inflated once in initViews so mMobile, mSmsCode and
     * mSmsCodeSend exist before exchangeMobile attaches it to an AlertDialog; the same view is
     * reused each time the dialog reopens.
     */
    private View view;

    /**
     * Countdown value shown on the send button; countTimer resets it to 60 and the runnable lowers
     * it by one each second.
     */
    private int seconds = 60;
    private Handler mHandler = new Handler();
    /**
     * Runs on the main thread through mHandler: while seconds is above zero it decrements, shows
     * the value and reposts itself after 1000 ms. Starting from 60 this gives 60 ticks showing 59
     * down to 0, and the next run at 0 re-enables the button with the resend label, about 61
     * seconds after countTimer.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (seconds > 0) {
                seconds--;
                mSmsCodeSend.setText(String.valueOf(seconds));
                mHandler.postDelayed( runnable, 1000 );
            } else {
                mSmsCodeSend.setEnabled(true);
                mSmsCodeSend.setText("重新发送");
            }
        }
    };
    /**
     * Created lazily on the first exchangeMobile call and only reshown after that, so the dialog's
     * button listeners are wired once.
     */
    private AlertDialog dialog;

    @Override
    public int loadResourceIdForUi() {
        return R.layout.user;
    }

    /**
     * Delivered on the main thread, so it can touch views directly; isCertification supplies the
     * numeric status that updateCertificationStatus branches on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CertificationEvent event) {
        updateCertificationStatus( event.isCertification(), event.getName(), event.getGender() );
    }

    @Override
    public void initViews() {
        super.initViews();
        view = LayoutInflater.from(this).inflate(R.layout.exchange_mobile_dialog, null);
        mMobile = view.findViewById(R.id.input);
        mSmsCode = view.findViewById(R.id.sms_code);
        mSmsCodeSend = view.findViewById(R.id.sms_code_send);
        // sendSms reads whatever mMobile holds at tap time; on success countTimer disables this
        // button until the countdown ends.
        mSmsCodeSend.setOnClickListener(v -> sendSms());
        mAvatar = findViewById(R.id.avatar);
        mAvatarBlur = findViewById(R.id.avatar_blur);
        mAccount = findViewById(R.id.account);
        mNick = findViewById(R.id.nick);
        mName = findViewById(R.id.name);
        mIdCardStatus = findViewById(R.id.status);
        mTeacherStatus = findViewById(R.id.teacher_status);
    }

    @Override
    public void initListeners() {
        findViewById( R.id.doSkill ).setOnClickListener( view -> {
            startActivity(new Intent( UserActivity.this, UserSkillActivity.class ));
        } );
        findViewById( R.id.doAppraise ).setOnClickListener( view -> {
            startActivity(new Intent( UserActivity.this, UserAppraiseActivity.class ));
        } );
        findViewById( R.id.doQrcode ).setOnClickListener( view -> {
            startActivity(new Intent( UserActivity.this, UserQRCardActivity.class ));
        } );

        findViewById( R.id.doCertification ).setOnClickListener( view -> {
            startActivity(new Intent( UserActivity.this, UserCertificationActivity.class ));
        } );

        findViewById( R.id.doTeacher ).setOnClickListener( view -> {
            // No lecturer record yet: open the application screen with the avatar URL and nickname
            // taken from user, and do nothing when the profile has not loaded either.
            if (userTeacher == null) {
                // 显示去认证
                if (user != null) {
                    Intent intent = new Intent(this, UserTeacherInfoActivity.class);
                    intent.putExtra( "com.renromex.tutuba.extra.user.avatar", user.getAvatarUrl() );
                    intent.putExtra( "com.renromex.tutuba.extra.user.name", user.getNickName() );
                    startActivityForResult( intent, TEACHER_REQUEST_CODE );
                }
            } else {
                // With a record, every state except 1 reopens the screen with the record itself as
                // an extra, so UserTeacher must be Serializable or Parcelable for this putExtra;
                // state 1 makes the tap do nothing. Both branches use TEACHER_REQUEST_CODE so a
                // RESULT_OK return reloads the lecturer status.
                if (userTeacher.getIsState() != 1) {
                    // 显示去认证
                    Intent intent = new Intent(this, UserTeacherInfoActivity.class);
                    intent.putExtra( "com.renromex.tutuba.extra.teacher", userTeacher );
                    startActivityForResult(intent, TEACHER_REQUEST_CODE);
                }
            }
        } );

        findViewById( R.id.avatar ).setOnClickListener( view ->{
            // Single-image gallery pick with compression on; the result arrives in
            // onActivityResult under CHOOSE_REQUEST, where the compressed file path is what gets
            // uploaded.
            PictureSelector.create( UserActivity.this )
                    .openGallery( PictureMimeType.ofImage() )
                    .imageEngine( GlideEngine.createGlideEngine())
                    .selectionMode( PictureConfig.SINGLE )
                    .compress(true)
                    .forResult( PictureConfig.CHOOSE_REQUEST );
        } );
        findViewById( R.id.nick ).setOnClickListener( view -> {
            if (user != null) {
                Intent intent = new Intent( UserActivity.this, UserNameEditActivity.class );
                // The current value sent is getRealName, the same value loadUserInfo shows in
                // mNick; the edited value returns under the same extra key.
                intent.putExtra( "com.renromex.tutuba.extra.user.name", user.getRealName() );
                startActivityForResult( intent, NAME_REQUEST_CODE );
            }
        } );
        findViewById( R.id.back ).setOnClickListener( view -> {
            finish();
        } );
        findViewById( R.id.logout ).setOnClickListener( view -> {
            logout();
        } );
        findViewById( R.id.doMobileUnbind ).setOnClickListener( view -> {
            askUnBindMobile();
        } );
        findViewById( R.id.doMobileExchange ).setOnClickListener( view -> {
            exchangeMobile();
        } );
        findViewById( R.id.address ).setOnClickListener( view -> {
            startActivity(new Intent( UserActivity.this, AddressListActivity.class ));
        } );
        findViewById( R.id.tuge_lay ).setOnClickListener( v -> {
            if (user == null) {
                return;
            }
            // isBrotherTu picks the destination: true opens TugeEarningsActivity, false opens
            // LightenTugeActivity.
            if (user.isBrotherTu()) {
                // 跳转兄弟团
                startActivity(new Intent( UserActivity.this, TugeEarningsActivity.class ));
            } else {
                // 点亮兄弟团
                startActivity(new Intent( UserActivity.this, LightenTugeActivity.class ));
            }
        } );
        findViewById( R.id.cancel_user ).setOnClickListener( v -> {

            // The unregister request goes out with no parameters and only after the user confirms;
            // on code 0 the stored token is removed, the login screen is started and the other
            // activities are finished, while any other code shows the server message.
            showConfirm( "提示", "您账户是否存在未提现的资金或工资，注销后将无法提现请谨慎操作。如取消注销请点击取消按钮，如继续注销请点击确定按钮。", (dialogInterface, i) -> {
                OkHttpManager.startPost(RequestUrl.UserService.UNREGISTER_USER, null, new OkHttpCallBack() {
                    @Override
                    public void onSuccess(OkHttpResult result) {
                        if (result.code == 0) {
                            dialogInterface.dismiss();

                            // The same token key is removed in logout, so both exits leave the
                            // same stored state.
                            SPUtils.Companion.getInstance().remove( "com.renromex.helmet.user.token" );
                            ActivityUtils.startActivity( new Intent( UserActivity.this, WeChatLoginActivity.class ) );
                            ActivityUtils.finishAllActivitiesExceptNewest();
                        } else {
                            ToastUtils.showShort( result.message );
                        }
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtils.showShort( message );
                    }
                });

            }, null );
        } );
    }

    @Override
    public void loadDataForUi() {
        // The two requests run independently and either can finish first; each writes only its own
        // field and views.
        loadUserInfo();
        loadTeacherInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns are ignored for every request code, including a cancelled picker.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // PictureConfig.CHOOSE_REQUEST is the request code passed to the picker's forResult().
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selects = PictureSelector.obtainMultipleResult( data );
                    if (selects != null) {
                        // Single selection mode normally yields one item, but each image entry
                        // whose compressed file exists is uploaded on its own.
                        for (LocalMedia select : selects ) {
                            if ( PictureMimeType.isHasImage( select.getMimeType() ) ) {
                                File file = new File( select.getCompressPath() );
                                if (file.exists()) {
                                    postFile( file );
                                }
                            }
                        }
                    }
                    break;
                case NAME_REQUEST_CODE:
                    // Only the displayed text changes; user keeps its old real name until the next
                    // loadUserInfo.
                    if (data != null) {
                        mNick.setText( data.getStringExtra( "com.renromex.tutuba.extra.user.name" ) );
                    }
                    break;
                case TEACHER_REQUEST_CODE:
                    // Re-fetches instead of reading the result intent, so the status text and
                    // userTeacher match the server.
                    loadTeacherInfo();
                    break;
            }
        }
    }

    /**
     * 文件上传
     */
    private void postFile(File file) {
        // No form fields; the image goes as a multipart part named file, under its own file name.
        HashMap<String, String> params = new HashMap<>();
        OkHttpManager.startFileWithLoading(RequestUrl.UserService.USER_PORTRAIT, params, "file", file.getName(), file, new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在上传");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult result) {
                // On success the local file is loaded instead of re-fetching the profile, so both
                // avatar views update without another request while user.getAvatarUrl() still
                // holds the old URL.
                if (result.code == 0) {
                    ToastUtils.showLong("头像修改成功！");
                    RequestOptions options = new RequestOptions()
                            .transforms( new CenterCrop(), new RoundedCorners(12) );
                    Glide.with(UserActivity.this).load(file).apply( options ).into(mAvatar);
                    RequestOptions blur = new RequestOptions()
                            .transforms( new BlurTransformation( 14, 3 ), new ColorFilterTransformation(0x29000000) );
                    Glide.with( UserActivity.this ).load( file ).apply( blur ).into( mAvatarBlur );
                } else {
                    ToastUtils.showLong( result.message );
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showLong( message );
            }
        });
    }

    /**
     * 更新用户认证信息
     */
    private void updateCertificationStatus(int status, String name, String gender) {
        // Status 2 shows the verified name and a gender badge; 0, 1 and any other value only
        // change the badge text and color, leaving mName as it was.
        if (status == 2) {
            mName.setText( name );
            mName.setTextColor( ColorUtils.getColor( R.color.colorTextGray ) );
            mIdCardStatus.setText("已实名");

            // Two dp converted to pixels, used for the icon gap and all four paddings of the
            // badge.
            int padding = DpUtils.dp2px( this, 2 );

            // Only the exact string "1" picks the male styling; null, empty or any other value
            // falls into the female branch.
            if (TextUtils.equals( gender, "1" )) {
                // 男
                Resources resources = getResources();
                if (resources != null) {
                    Drawable male = resources.getDrawable( R.drawable.male );
                    // setCompoundDrawables draws nothing useful without bounds, so they are set
                    // first to the drawable's minimum size.
                    male.setBounds( 0, 0, male.getMinimumWidth(), male.getMinimumHeight() );
                    mIdCardStatus.setCompoundDrawables(male, null, null, null);
                    mIdCardStatus.setCompoundDrawablePadding( padding );
                    mIdCardStatus.setBackgroundResource( R.drawable.stroke_blue );
                    mIdCardStatus.setPadding( padding, padding, padding, padding );
                    mIdCardStatus.setTextColor( Color.parseColor( "#31aaff" ) );
                }
            } else {
                // 女
                Resources resources = getResources();
                if (resources != null) {
                    Drawable female = resources.getDrawable( R.drawable.female );
                    female.setBounds( 0, 0, female.getMinimumWidth(), female.getMinimumHeight() );
                    mIdCardStatus.setCompoundDrawables(female, null, null, null);
                    mIdCardStatus.setCompoundDrawablePadding( padding );
                    mIdCardStatus.setBackgroundResource( R.drawable.stroke_red );
                    mIdCardStatus.setPadding( padding, padding, padding, padding );
                    mIdCardStatus.setTextColor( Color.parseColor( "#e74a45" ) );
                }
            }
        } else {
            if (status == 0) {
                mIdCardStatus.setText( R.string.id_card_status_not );
            } else if (status == 1) {
                mIdCardStatus.setText( R.string.id_card_status_doing );
            } else {
                mIdCardStatus.setText( R.string.id_card_status_failed );
            }
            mIdCardStatus.setTextColor( ColorUtils.getColor( R.color.colorPrimary ) );
        }
    }

    /**
     * 用户信息
     */
    private void loadUserInfo() {
        OkHttpManager.startGet(RequestUrl.UserService.USER, new HashMap<>(), new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    // Gson returns null for an empty body, which the next check covers; a
                    // malformed body throws instead.
                    user = new Gson().fromJson( result.body, User.class);
                    if (user != null) {
                        mAccount.setText( user.getMobile() );
                        mNick.setText( user.getRealName() );
                        // isBindIdCard yields the numeric status updateCertificationStatus
                        // expects, the same path the EventBus event takes.
                        updateCertificationStatus( user.isBindIdCard(), user.getRealName(), user.getGender() );

                        // The background copy is blurred and then tinted with black at alpha 0x29
                        // of 0xFF; the foreground copy below is center-cropped with rounded
                        // corners.
                        RequestOptions blur = new RequestOptions()
                                .transforms( new BlurTransformation( 14, 3 ), new ColorFilterTransformation(0x29000000) );
                        Glide.with( UserActivity.this ).load( user.getAvatarUrl() ).apply( blur ).into( mAvatarBlur );
                        RequestOptions options = new RequestOptions()
                                .transforms( new CenterCrop(), new RoundedCorners(12) );
                        Glide.with(UserActivity.this).load(user.getAvatarUrl()).apply( options ).into(mAvatar);
                    }
                } else {
                    ToastUtils.showLong( result.message );
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showLong( message );
            }
        });
    }

    /**
     * 讲师认证信息
     */
    private void loadTeacherInfo() {
        OkHttpManager.startGet(RequestUrl.BusinessSchoolService.TEACHER_INFO, null, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    // Stored before the labels are set so the doTeacher listener sees the newest
                    // record; states 0 to 3 get a label, and any other value leaves the previous
                    // text.
                    userTeacher = new Gson().fromJson( result.body, UserTeacher.class );
                    if (userTeacher != null) {
                        if (userTeacher.getIsState() == 0) {
                            mTeacherStatus.setText("已认证");
                        } else if (userTeacher.getIsState() == 1) {
                            mTeacherStatus.setText("已禁用");
                        } else if (userTeacher.getIsState() == 2) {
                            mTeacherStatus.setText("审核中");
                        } else if (userTeacher.getIsState() == 3) {
                            mTeacherStatus.setText("审核未通过");
                        }
                    } else {
                        // A null body means no record, the same case doTeacher's null branch
                        // handles.
                        mTeacherStatus.setText("未认证");
                    }
                } else {
                    ToastUtils.showLong( result.message );
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showLong( message );
            }
        });
    }

    /**
     * 退出登录
     */
    private void logout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否退出登录？");
        // Chat logout and disconnect run first, then the token is removed and the login screen
        // replaces the stack, the same exit used after account cancellation.
        builder.setPositiveButton("确定", (dialog, which) -> {
            dialog.dismiss();
            RongIM.getInstance().logout();
            RongIM.getInstance().disconnect();

            SPUtils.Companion.getInstance().remove( "com.renromex.helmet.user.token" );
            ActivityUtils.startActivity( new Intent( UserActivity.this, WeChatLoginActivity.class ) );
            ActivityUtils.finishAllActivitiesExceptNewest();
        });
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.create().show();
    }

    private void unbindMobile() {
        // Sends no parameters; mAccount is not cleared on success, so the old number stays on
        // screen until the next profile load.
        OkHttpManager.startPost(RequestUrl.UserService.MOBILE_UNBIND, null, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    ToastUtils.showLong( "解绑成功!" );
                } else {
                    ToastUtils.showLong(  result.message );
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showLong(  message );
            }
        });
    }

    /**
     * 交换手机号
     */
    private void exchangeMobile() {
        // The first call builds the dialog and wires its buttons once; later calls only reset the
        // fields, stop any running countdown and reshow it.
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(UserActivity.this);
            builder.setView(view);
            dialog = builder.show();
            TextView title = view.findViewById( R.id.title );
            title.setText("输入新手机");
            // setFilters replaces any filters set by the layout, so this TextDecimalFilter with
            // two digits is the only input filter on the field.
            mMobile.setFilters(new InputFilter[]{ new TextDecimalFilter().setDigits( 2 ) } );
            mMobile.setHint( "请输入新的手机号码" );
            mMobile.requestFocus();
            view.findViewById( R.id.cancel ).setOnClickListener( v -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
            } );
            view.findViewById( R.id.confirm ).setOnClickListener( v -> {
                // Both fields are checked only for emptiness; the dialog closes before the
                // request, so server errors appear as toasts over the screen.
                String mobile = mMobile.getText().toString().trim();
                if (TextUtils.isEmpty( mobile )) {
                    ToastUtils.showLong( "请输入新的手机号码" );
                    return;
                }
                String smsCode = mSmsCode.getText().toString().trim();
                if (TextUtils.isEmpty( smsCode )) {
                    ToastUtils.showLong( "请输入短信验证码" );
                    return;
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The first attempt passes update=false, so changeOaMobile is left out of the
                // request.
                exchange( mobile, smsCode, false, "" );
            } );
            // Makes the window background transparent so only the inflated layout's own background
            // shows.
            dialog.getWindow().setBackgroundDrawableResource( R.color.transparent );

        } else {
            mMobile.setText( "" );
            mSmsCode.setText( "" );
            // Stops the runnable, or a countdown from the previous opening would keep overwriting
            // the button text that is reset below.
            mHandler.removeCallbacks( runnable );

            mSmsCodeSend.setEnabled(true);
            mSmsCodeSend.setText("获取验证码");
            dialog.show();
        }
    }

    /**
     * 短信倒计时
     */
    public void countTimer() {
        // Reset to 60 before posting, so each successful send restarts the full countdown.
        seconds = 60;
        mSmsCodeSend.setEnabled(false);
        mHandler.postDelayed(runnable, 1000);
    }

    /**
     * 短信获取
     */
    public void sendSms() {
        Map<String, String> params = new HashMap<>();
        // The number is read from the dialog at tap time.
        params.put( "mobile", mMobile.getText().toString().trim() );
        OkHttpManager.startPost(RequestUrl.UserService.MOBILE_CHANGE_SMS, params, new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在发送");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    countTimer();
                    ToastUtils.showLong( "验证码已发送成功！" );
                } else {
                    ToastUtils.showLong( result.message );
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showLong(  message );
            }
        });
    }

    /**
     * 请求交换
     */
    private void exchange(String mobile, String smsCode, boolean update, String forced) {
        Map<String, String> params = new HashMap<>();
        // update is false on the first try; when true, forced goes out as changeOaMobile, which
        // askUpdateOAMobile sets to "true" or "false".
        params.put( "code", smsCode );
        if (update) {
            params.put( "changeOaMobile", forced );
        }
        params.put( "mobile", mobile );
        OkHttpManager.startPost(RequestUrl.UserService.MOBILE_CHANGE, params, new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在提交");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    ToastUtils.showLong("修改成功");
                    // Only the displayed account changes; user still holds the old mobile.
                    mAccount.setText( mobile );
                } else if (result.code == 216) {
                    askUpdateOAMobile(mobile, smsCode);
                } else {
                    ToastUtils.showLong(  result.message );
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showLong(  message );
            }
        });
    }

    /**
     * 询问是否更新OA信息
     */
    private void askUpdateOAMobile(String mobile, String smsCode) {

        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否同步修改图涂巴OA系统中的手机号码?")
                .setPositiveButton("是", (dialog, which) -> {
                    // 同步修改OA中的信息
                    exchange(mobile, smsCode, true, "true");

                    dialog.dismiss();
                })
                .setNegativeButton("否", (dialog, which) -> {
                    // 不同步修改OA中的手机号
                    exchange(mobile, smsCode, true, "false");
                    dialog.dismiss();
                })
                .show();
        // Outside taps cannot dismiss it, but the back key still can, and then no second request
        // is sent.
        alertDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 询问解绑
     */
    private void askUnBindMobile() {
        // The unbind request is sent only from the confirm button's callback.
        DialogUtils.showConfirm(UserActivity.this, "是否解绑手机号码?",
                (dialog, which) -> unbindMobile());
    }
}
