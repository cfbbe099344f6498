/*
 * Builds a team invitation poster and lets the user share it to WeChat. After the view is created,
 * the fragment fetches the user's QR card. On a separate thread it downloads the poster background
 * and avatar with Glide, draws them with a generated QR code and text onto one bitmap, and posts
 * that bitmap back to the UI thread into ivQrCode. The qr_code_user_name argument chooses the
 * variant: an empty value or a mini-program link gives the server poster with invitation text, and
 * any other value gives a fixed background with a WeChat mark. Sharing reads the bitmap back out
 * of ivQrCode, so it only has content once composition has finished.
 */
package com.renromex.tutuba.ui.activity.spread;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.FragmentSpreadTeamBinding;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.activity.more.user.UserQRCard;
import com.renromex.tutuba.utils.StringUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.renromex.tutuba.wxapi.WXShareBottomSheetDialogFragment;
import com.renromex.tutuba.wxapi.WXUtils;
import com.util.BitmapUtil;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class SpreadTeamFragment extends Fragment implements WXShareBottomSheetDialogFragment.OnShareItemClickListener {

    private FragmentSpreadTeamBinding mBinding;

    /**
     * The value stored here selects both the QR content and the poster variant that
     * compositePicture draws.
     */
    public static SpreadTeamFragment newInstance(String qrCodeUserName) {
        SpreadTeamFragment fragment = new SpreadTeamFragment();
        Bundle args = new Bundle();
        args.putString("qr_code_user_name", qrCodeUserName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_spread_team, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding.qrCodeShare.invalidate();
        // Read before loadQrCardInfo starts because compositePicture uses it on the worker thread;
        // getString returns null for a missing key, which compositePicture checks for.
        mQrCodeUserName = getArguments().getString("qr_code_user_name");
        initListener();
        loadQrCardInfo();
    }

    private String mQrCodeUserName = "";

    private void initListener() {
        mBinding.qrCodeShare.setOnClickListener(v -> {
            share();
        });
    }

    private void loadQrCardInfo() {
        Map<String, String> params = new HashMap<>();
        OkHttpManager.startGet(RequestUrl.UserService.USER_QRCARD, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    // The whole response body is mapped onto a UserQRCard.
                    UserQRCard userQRCard = new Gson().fromJson(result.body, UserQRCard.class);
                    // Composition runs on a plain thread because the Glide get calls block until
                    // the images load. Any exception there is only printed, which leaves ivQrCode
                    // unchanged.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                compositePicture(userQRCard);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
            }
        });
    }

    private void compositePicture(UserQRCard userQRCard) throws Exception {
        // The argument counts as a mini-program link when it contains a fixed URL prefix. Such
        // links use the server poster like an empty argument, but the argument itself is still
        // encoded in the QR code.
        boolean isMiniProgram = mQrCodeUserName != null && mQrCodeUserName.contains("https://app.example/wx_home/pToken");
        // An empty argument encodes the card's qrCodeContent; otherwise the argument itself is
        // encoded.
        Bitmap bitmap = buildQRCode(TextUtils.isEmpty(mQrCodeUserName) ? userQRCard.getQrCodeContent() : mQrCodeUserName);
        // The background is the card's posterModel for an empty argument or a mini-program link,
        // and a bundled drawable otherwise. It is requested at 720 by 1281 and waited for with
        // get.
        Bitmap posterBitmap = Glide.with(this)
                .asBitmap()
                .load(TextUtils.isEmpty(mQrCodeUserName) || isMiniProgram ? (Object) userQRCard.getPosterModel() : (Object) R.drawable.icon_lease_shear_bg)
                .submit(720, 1281)
                .get();
        // Glide circle-crops the avatar before it is returned, so the canvas needs no mask.
        Bitmap headBitmap = Glide.with(this)
                .asBitmap()
                .load(userQRCard.getHeadAddress())
                .apply(RequestOptions.circleCropTransform())
                .submit(167, 169)
                .get();
        // The output takes the poster's size and draws the poster first, so the QR code at (200,
        // 513) and the avatar at (276, 291) land on top of it at absolute pixel offsets.
        Bitmap newBitmap = Bitmap.createBitmap(posterBitmap.getWidth(), posterBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);

        canvas.drawBitmap(posterBitmap, 0, 0, null);
        canvas.drawBitmap(bitmap, 200, 513, null);
        canvas.drawBitmap(headBitmap, 276, 291, null);
        // Only the fixed-background variant gets the WeChat icon and the mini-program label near
        // the bottom-left corner.
        if (!TextUtils.isEmpty(mQrCodeUserName) && !isMiniProgram) {
            Bitmap wxBitmap = BitmapUtil.Companion.drawable2Bitmap(requireContext().getDrawable(R.drawable.icon_share_wx));
            canvas.drawBitmap(wxBitmap, 10, 1229, null);
            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#FFFFFF"));
            paint.setTextSize(18);
            canvas.drawText("小程序", 55, 1258, paint);
        }
        // The server-poster variant instead gets two lines of white text: the user's name and the
        // invitation count from the card.
        if (TextUtils.isEmpty(mQrCodeUserName) || isMiniProgram) {
            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#FFFFFF"));
            paint.setTextSize(36);
            canvas.drawText(userQRCard.getUserName() + "邀请你加入TA的团队", 125, 1127, paint);
            canvas.drawText("已有成员（" + userQRCard.getNumberOfInvitations() + "人）", 208, 1195, paint);
        }
        // ImageView changes must run on the main thread, so the finished bitmap is handed back
        // through runOnUiThread. The share container is then given the width at which the image is
        // actually displayed.
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBinding.ivQrCode.setImageBitmap(newBitmap);
                mBinding.qrCodeShare.setLayoutParams(new LinearLayout.LayoutParams(getRealSize(mBinding.ivQrCode), ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        });
    }

    /**
     * Returns the on-screen width of the drawable: its bounds width times the x scale of
     * ivQrCode's image matrix. For example, 720 × 0.5 gives 360. Without a drawable it returns 0.
     */
    private int getRealSize(ImageView iv) {
        Drawable drawable = iv.getDrawable();
        int width = 0;
        if (drawable != null) {
            // 获取图片本身的宽高
            width = drawable.getBounds().width();
            int height = drawable.getBounds().height();
            // 按 imageView 的缩放矩阵换算显示宽度
            Matrix matrix = mBinding.ivQrCode.getImageMatrix();
            // Matrix.getValues fills the first nine entries, and MSCALE_X selects the horizontal
            // scale among them.
            float[] values = new float[10];
            matrix.getValues(values);
            float scaleX = values[Matrix.MSCALE_X];
            float scaleY = values[Matrix.MSCALE_Y];
            width = (int) (width * scaleX);
        }
        return width;
    }

    /**
     * 简易二维码生成
     *
     * @param content 二维码内容
     * @return 二维码图片，内容为空或编码失败时返回 null
     */
    public Bitmap buildQRCode(String content) {
        if (StringUtils.isEmpty(content)) {
            return null;
        }
        try {
            // Level H error correction tolerates the most damage, and a margin of 0 drops the
            // quiet zone, so the modules fill the whole 314-pixel square.
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, "H");
            hints.put(EncodeHintType.MARGIN, "" + 0);
            BitMatrix bitMatrix = new QRCodeWriter().encode(content,
                    BarcodeFormat.QR_CODE, 314,
                    314, hints);
            int[] pixels = new int[314 * 314];
            // i walks rows and j walks columns, and bitMatrix.get takes x before y. A set module
            // at row 2, column 5 becomes opaque black at index 2 × 314 + 5 = 633; unset modules
            // become opaque white.
            for (int i = 0; i < 314; i++) {
                for (int j = 0; j < 314; j++) {
                    if (bitMatrix.get(j, i)) {
                        pixels[i * 314 + j] = 0xff000000;
                    } else {
                        pixels[i * 314 + j] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(314, 314,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, 314, 0, 0, 314, 314);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The bottom sheet reports the chosen target back through this fragment's share listener
     * methods.
     */
    private void share() {
        WXShareBottomSheetDialogFragment fragment = new WXShareBottomSheetDialogFragment();
        fragment.setOnShareItemClickListener(this);
        fragment.show(requireActivity().getSupportFragmentManager(), "share");
    }

    @Override
    public void onWxSessionClick() {
        // Only a BitmapDrawable yields a bitmap; if ivQrCode holds no drawable yet, or any other
        // kind, nothing is shared.
        Drawable drawable = mBinding.ivQrCode.getDrawable();
        Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        if (bitmap != null) {
            WXUtils.shareImageToSession(requireContext(), bitmap);
        }
    }

    @Override
    public void onWxTimeLineCLick() {
        // Same extraction as the session share, but the bitmap goes to shareImageToCircle.
        Drawable drawable = mBinding.ivQrCode.getDrawable();
        Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        if (bitmap != null) {
            WXUtils.shareImageToCircle(requireContext(), bitmap);
        }
    }

    @Override
    public void onQQClick() {

    }
}
