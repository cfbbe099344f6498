/*
 * Shows one of two views: a sign-up form for an OA account, or a panel whose button opens the OA
 * login page in a browser. getIsJoin shows the form at once and switches to the panel if the
 * membership query answers true. Sign-up needs two things. The first is a texted verification
 * code, requested by getCode, with a sixty-second resend countdown run by mHandler and runnable.
 * The second is a business licence image, picked through PictureSelector and uploaded by postFile,
 * whose response body is kept in mLicenseServiceUrl. Submit checks the fields and posts them with
 * that value. On success it shows an account dialog whose confirm button switches to the panel.
 * onDestroy cancels pending requests, stops the countdown and removes the keyboard layout
 * listener.
 */
package com.renromex.tutuba.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renromex.helmetclient.view.dialog.DialogUtil;
import com.renromex.tutuba.R;
import com.renromex.tutuba.common.GlideEngine;
import com.renromex.tutuba.databinding.FragmentEnterpriseServiceOaBinding;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.dialog.EnterpriseOaAccountDialog;
import com.renromex.tutuba.utils.KeyboardUtils;
import com.renromex.tutuba.utils.RegexUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnterpriseServiceOaFragment extends Fragment {
    private FragmentEnterpriseServiceOaBinding mBinding;

    private int mWindowHeight = 0;
    private int mInputLeftPadding = 0;
    /**
     * Seconds left on the resend countdown. countTimer sets it back to 60, and each runnable tick
     * takes one off.
     */
    private int seconds = 60;
    /**
     * Posts the countdown ticks. onDestroy sets it to null after removing its callbacks.
     */
    private Handler mHandler = new Handler();

    /**
     * Response body of the last successful licence upload. While it is null or empty, submitting
     * is blocked.
     */
    private String mLicenseServiceUrl;

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Trace: after countTimer the button shows 59, 58 … 0, one number per second. The tick
            // after 0 enables the button again, so it stays disabled for about 61 seconds.
            if (seconds > 0) {
                seconds--;
                mBinding.smsCodeSend.setText(String.valueOf(seconds));
                mHandler.postDelayed(runnable, 1000);//循环调用该线程
            } else {
                mBinding.smsCodeSend.setEnabled(true);
                mBinding.smsCodeSend.setText("重新发送");
            }
        }
    };

    public void countTimer() {
        // Resetting here lets each successful send start again from 60. Disabling the button stops
        // a second request while the count runs.
        seconds = 60;
        mBinding.smsCodeSend.setEnabled(false);
        mHandler.postDelayed(runnable, 1000);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_enterprise_service_oa, container, false);

        initListeners();

        getIsJoin();

        return mBinding.getRoot();
    }

    private void getIsJoin() {
        // initView dismisses this dialog: right away on the joined path, or through the image load
        // on the form path.
        DialogUtil.Companion.showProgressDialog(requireContext(), "");
        OkHttpManager.startPost(RequestUrl.UserService.IS_JOIN_OA, null, new OkHttpCallBack() {
            @Override
            public void onSuccess(@NotNull OkHttpResult result) {
                if (result.code == 0) {
                    // parseBoolean returns true only for the text "true" in any letter case. Any
                    // other body, including null, gives false and keeps the form.
                    initView(Boolean.parseBoolean(result.body));
                } else {
                    ToastUtils.showShort(result.message);
                }
            }

            @Override
            public void onError(@NotNull String error) {
                ToastUtils.showShort(error);
            }
        });

        // Runs at once, before the query answers, so the form shows without waiting. A later true
        // answer replaces the form with the panel. A false answer runs initView(false) again and
        // loads the image a second time.
        initView(false);
    }

    private void initView(boolean joined) {
        // The progress dialog is dismissed right away only on the joined path. On the form path it
        // is dismissed once the picture loads or fails.
        if (joined) {
            DialogUtil.Companion.dismissProgressDialog();
            mBinding.contentLay.setVisibility(View.GONE);
            mBinding.oaLay.setVisibility(View.VISIBLE);

            mBinding.gotoOaBtn.setOnClickListener(v -> {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://moa.company.example/#/login")));
            });
        } else {
            mBinding.oaLay.setVisibility(View.GONE);
            mBinding.contentLay.setVisibility(View.VISIBLE);
            // The string resource holds HTML markup, which Html.fromHtml turns into styled text.
            mBinding.joinDescTv.setText(Html.fromHtml(getString(R.string.join_enterprise_service_desc)));

            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(this).asBitmap().load("https://res.company.example/project_manage_platform.png?" + System.currentTimeMillis())
                    .apply(options)
                    .into(new SimpleTarget<Bitmap>(1080, 2150) {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            DialogUtil.Companion.dismissProgressDialog();
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            DialogUtil.Companion.dismissProgressDialog();
                            mBinding.tipIv.setImageBitmap(resource);
                            mBinding.inputLay.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    private void initListeners() {
        requireActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        // PictureConfig.CHOOSE_REQUEST is the request code that onActivityResult checks. Because compress(true) is set, the
        // compressed path of the picked image is uploaded.
        mBinding.addIv.setOnClickListener(v -> PictureSelector.create(EnterpriseServiceOaFragment.this)
                .openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE).compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST));
        mBinding.submitBtn.setOnClickListener(v -> {
            String people = mBinding.userEt.getText().toString().trim();
            String name = mBinding.nameEt.getText().toString().trim();
            String phone = mBinding.phoneEt.getText().toString().trim().replaceAll(" ", "");
            String creditCode = mBinding.creditEt.getText().toString().trim();
            String smsCode = mBinding.smsCode.getText().toString().trim();

            // The order of checks is full company name, legal person name, phone, SMS code, credit
            // code, uploaded licence. The first failure shows a toast and stops. The phone is
            // checked only for emptiness here, not for mobile format.
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请输入企业全称");
                return;
            }

            if (TextUtils.isEmpty(people)) {
                ToastUtils.showShort("请输入法人姓名");
                return;
            }

            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort("请输入法人电话");
                return;
            }

            if (TextUtils.isEmpty(smsCode)) {
                ToastUtils.showShort(getString(R.string.verfication_hint));
                return;
            }

            if (TextUtils.isEmpty(creditCode)) {
                ToastUtils.showShort("请输入统一社会信用代码");
                return;
            }

            // Set only in postFile's success branch, so a picked image whose upload failed or has
            // not finished still blocks the submit.
            if (TextUtils.isEmpty(mLicenseServiceUrl)) {
                ToastUtils.showShort("请上传营业执照图片");
                return;
            }

            KeyboardUtils.hideSoftInput(requireActivity());
            addIntentionPartner(people, name, phone, smsCode, creditCode);
        });
        mBinding.smsCodeSend.setOnClickListener(view -> getCode());
    }

    private void getCode() {
        String phone = mBinding.phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            mBinding.phoneEt.setError("手机号码输入有误");
            return;
        }
        // Spaces are removed before the exact-mobile check and before sending. The submit path
        // removes them the same way.
        final String account = phone.replaceAll(" ", "");
        if (!RegexUtils.isMobileExact(account)) {
            mBinding.phoneEt.setError("手机号码输入有误");
            return;
        }

        // Both the success and error callbacks dismiss this dialog.
        DialogUtil.Companion.showProgressDialog(requireContext(), "");
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", account);
        OkHttpManager.startPost(RequestUrl.UserService.JOIN_OA_SEND_CODE, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(@NotNull OkHttpResult result) {
                DialogUtil.Companion.dismissProgressDialog();
                if (result.code == 0) {
                    //发送验证码成功，倒计时
                    countTimer();
                    ToastUtils.showLong("验证码已发送成功！");
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(@NotNull String error) {
                ToastUtils.showLong(error);
                DialogUtil.Companion.dismissProgressDialog();
            }
        });
    }


    private void addIntentionPartner(String people, String name, String phone, String smsCode,String creditCode) {
        Map<String, String> map = new HashMap<>();

        // Sends the upload response body as the licence value, next to the trimmed form fields;
        // the phone has its spaces removed.
        map.put("businessLicense", mLicenseServiceUrl);
        map.put("companyName", name);
        map.put("contactName", people);
        map.put("mobile", phone);
        map.put("code", smsCode);
        map.put("unified_code", creditCode);

        OkHttpManager.startPost(RequestUrl.UserService.ADD_INTENTION_PARTNER_NEW, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(@NotNull OkHttpResult result) {
                if (result.code == 0) {
                    // The dialog receives the same space-free phone that was just submitted.
                    showSucceedDialog(phone);
                } else {
                    ToastUtils.showShort(result.message);
                }
            }

            @Override
            public void onError(@NotNull String error) {
                ToastUtils.showShort(error);
            }
        });
    }

    private void showSucceedDialog(String phone) {
        EnterpriseOaAccountDialog dialog = new EnterpriseOaAccountDialog(requireContext(), phone);
        // Touching outside cannot dismiss the dialog, so the confirm button is the way out and it
        // leads to the joined panel.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnSureClickListener(() -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            // Switches to the joined panel directly, without asking the server again.
            initView(true);
        });

        // Shows the dialog only while the activity is not finishing and this dialog is not already
        // showing.
        if (!requireActivity().isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    private void postFile(File file) {
        Map<String, String> params = new HashMap<>();
        // The value sent is the string "true".
        params.put("changeName", new Boolean(true).toString());
        params.put("fileName", file.getName());
        // Multipart upload: the file goes under the form field "file", and its own name is sent
        // both as the part name and as the fileName parameter.
        OkHttpManager.startFile(RequestUrl.FileService.FILE_UPLOAD, params, "file", file.getName(), file, new OkHttpCallBack() {
            @Override
            public void onSuccess(@NotNull OkHttpResult result) {
                if (result.code == 0) {
                    ToastUtils.showLong("上传成功！");
                    RequestOptions options = new RequestOptions();
                    // The preview comes from the local compressed file, while the value kept for
                    // submission is the server's response body.
                    Glide.with(requireActivity()).load(file).apply(options).into(mBinding.addIv);
                    mLicenseServiceUrl = result.body;
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(@NotNull String error) {
                ToastUtils.showLong(error);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancels pending requests by endpoint, including the membership query, code sending,
        // submission and file upload that this class starts.
        OkHttpManager.cancel(RequestUrl.UserService.REGISTER_SMS, RequestUrl.UserService.MOBILE_BIND);
        OkHttpManager.cancel(RequestUrl.UserService.IS_JOIN_OA, RequestUrl.UserService.JOIN_OA_SEND_CODE);
        OkHttpManager.cancel(RequestUrl.UserService.ADD_INTENTION_PARTNER_NEW, RequestUrl.FileService.FILE_UPLOAD);
        // Callbacks are removed before the handler is set to null. A tick still in the queue would
        // call mHandler.postDelayed on the null field.
        mHandler.removeCallbacks(runnable);
        mHandler = null;

        super.onDestroy();

        requireActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on a successful pick with this fragment's request code. Other results passed
        // on by the activity are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            if (result != null) {
                for (LocalMedia picture : result) {
                    // Each image entry whose compressed file exists on disk is uploaded. In SINGLE
                    // selection mode there is at most one.
                    if (PictureMimeType.isHasImage(picture.getMimeType())) {
                        File file = new File(picture.getCompressPath());
                        if (file.exists()) {
                            postFile(file);
                        }
                    }
                }
            }
        }
    }

    // Pads the input area and scrolls the content when the soft keyboard changes the visible height
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = () -> {
        Rect r = new Rect();
        requireActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int visibleHeight = r.height();

        // The first callback only stores the baseline visible height.
        if (mWindowHeight == 0) {
            mWindowHeight = visibleHeight;
            return;
        }

        // Example: with a baseline of 2000 px and 1100 px visible, the bottom padding and the
        // scroll are 2000 - 1100 - 40 = 860 px. Back at the baseline, only the padding is reset.
        if (mWindowHeight != visibleHeight) {
            mBinding.inputLay.setPadding(mInputLeftPadding, mInputLeftPadding, mInputLeftPadding, mWindowHeight - visibleHeight - 40);
            mBinding.contentLay.smoothScrollBy(0, mWindowHeight - visibleHeight - 40);
        } else {
            mBinding.inputLay.setPadding(mInputLeftPadding, mInputLeftPadding, mInputLeftPadding, mInputLeftPadding);
        }
    };
}
