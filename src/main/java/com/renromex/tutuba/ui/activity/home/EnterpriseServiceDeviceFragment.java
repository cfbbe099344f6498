/*
 * Loads an image from the network while a progress dialog shows, reveals the input area once the
 * image arrives, and posts a four-field contact form to the partner-intention endpoint. The submit
 * handler checks each field for emptiness before it calls addIntentionPartner. That call finishes
 * the host activity when the result code is zero. A global layout listener on the activity's decor
 * view is added in initListeners and removed in onDestroy. It compares the visible frame height
 * with the first height it measured, and makes room for the soft keyboard.
 */
package com.renromex.tutuba.ui.activity.home;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renromex.helmetclient.view.dialog.DialogUtil;
import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.FragmentEnterpriseServiceDeviceBinding;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.utils.KeyboardUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.util.BitmapUtil;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.Map;

public class EnterpriseServiceDeviceFragment extends Fragment {
    private FragmentEnterpriseServiceDeviceBinding mBinding;

    /**
     * Visible window height recorded on the first layout pass; zero means it has not been measured
     * yet. Later passes compare against it to detect the keyboard.
     */
    private int mWindowHeight = 0;
    /**
     * Nothing in this class reassigns it, so every padding the layout listener sets uses 0 for the
     * left, top and right sides.
     */
    private int mInputLeftPadding = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_enterprise_service_device, container, false);

        initListeners();
        DialogUtil.Companion.showProgressDialog(requireContext(), "");
        // Disk caching is off and the query string carries the current time, so each load is a
        // fresh download rather than a cached copy.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(this).asBitmap().load("https://res.company.example/serve_center.png?" + System.currentTimeMillis())
                .apply(options)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable @org.jetbrains.annotations.Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        DialogUtil.Companion.dismissProgressDialog();
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable @org.jetbrains.annotations.Nullable Transition<? super Bitmap> transition) {
                        // Only this success path makes the input area visible. The failure and
                        // cleared callbacks just dismiss the dialog.
                        DialogUtil.Companion.dismissProgressDialog();
                        mBinding.tipIv.setImageBitmap(BitmapUtil.Companion.getBitmap(resource, 1080,true));
                        mBinding.inputLay.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadCleared(@Nullable @org.jetbrains.annotations.Nullable Drawable placeholder) {
                        // Glide calls this when it clears the request, for example when the
                        // fragment's lifecycle ends first, so the progress dialog still gets
                        // dismissed.
                        DialogUtil.Companion.dismissProgressDialog();
                    }
                });

        return mBinding.getRoot();
    }

    private void initListeners() {
        // Attached to the activity's decor view rather than the fragment root, so it sees resizes
        // of the whole window. onDestroy removes this same instance.
        requireActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        mBinding.submitBtn.setOnClickListener(v -> {
            // Every field is trimmed, so input made only of spaces counts as empty.
            String address = mBinding.addressEt.getText().toString().trim();
            String people = mBinding.userEt.getText().toString().trim();
            String name = mBinding.nameEt.getText().toString().trim();
            String phone = mBinding.phoneEt.getText().toString().trim();

            // The order of checks is city, full company name, contact name, phone. The first empty
            // field shows its own toast and stops the submit, so a tap shows at most one message.
            if (TextUtils.isEmpty(address)) {
                ToastUtils.showShort("请输入企业所在城市");
                return;
            }

            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请输入企业全称");
                return;
            }

            if (TextUtils.isEmpty(people)) {
                ToastUtils.showShort("请输入联系人姓名");
                return;
            }

            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort("请输入联系人电话");
                return;
            }

            KeyboardUtils.hideSoftInput(requireActivity());
            addIntentionPartner(address, people, name, phone);
        });
    }

    private void addIntentionPartner(String address, String people, String name, String phone) {
        Map<String, String> map = new HashMap<>();

        map.put("companyLocation", address);
        map.put("companyName", name);
        map.put("contactName", people);
        map.put("mobile", phone);
        // Fixed type value sent with every submission from this form. The other four keys carry
        // the trimmed inputs.
        map.put("type", "2");

        OkHttpManager.startPost(RequestUrl.UserService.ADD_INTENTION_PARTNER, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(@NotNull OkHttpResult result) {
                // Code 0 is success. Any other code shows the server message and leaves the form
                // filled in for correction.
                if (result.code == 0) {
                    ToastUtils.showLong("您的企业信息已添加成功");
                    // Success closes the whole host activity, not just this tab, unless the user
                    // has left it already.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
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

    @Override
    public void onDestroy() {
        super.onDestroy();

        requireActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    // Pads the input area and scrolls the content when the soft keyboard changes the visible height
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = () -> {
        Rect r = new Rect();
        requireActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int visibleHeight = r.height();

        // The first callback only records the baseline height and changes nothing.
        if (mWindowHeight == 0) {
            mWindowHeight = visibleHeight;
            return;
        }

        // Example: with a baseline of 2000 px and 1200 px visible while the keyboard is up, the
        // bottom padding and the scroll are both 2000 - 1200 - 40 = 760 px. When the height
        // returns to the baseline, the padding drops back to mInputLeftPadding, but the content is
        // not scrolled back.
        if (mWindowHeight != visibleHeight) {
            mBinding.inputLay.setPadding(mInputLeftPadding, mInputLeftPadding, mInputLeftPadding, mWindowHeight - visibleHeight - 40);
            mBinding.contentLay.smoothScrollBy(0, mWindowHeight - visibleHeight - 40);
        } else {
            mBinding.inputLay.setPadding(mInputLeftPadding, mInputLeftPadding, mInputLeftPadding, mInputLeftPadding);
        }
    };
}
