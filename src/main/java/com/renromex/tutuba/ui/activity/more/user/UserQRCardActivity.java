/*
 * Builds a shareable invitation poster and shows it in an ImageView. The screen first requests
 * card info from the server, then on a background thread renders a QR code, loads a background and
 * a circle-cropped avatar through Glide, and draws them onto one bitmap that is handed back to the
 * ImageView on the UI thread. The "qr_code_str" intent extra, read in initVariables, sets the QR
 * content and the layout. A non-empty value without a fixed address gives a fixed background with
 * a mini-program badge; anything else gives the server poster with the user's name and invitation
 * count. The WeChat share callbacks share whatever bitmap the ImageView holds at that moment.
 */
package com.renromex.tutuba.ui.activity.more.user;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.renromex.tutuba.R;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.StringUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.renromex.tutuba.wxapi.WXShareBottomSheetDialogFragment;
import com.renromex.tutuba.wxapi.WXUtils;
import com.util.BitmapUtil;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * 用户二维码邀请卡
 */
public class UserQRCardActivity extends BaseActivity implements WXShareBottomSheetDialogFragment.OnShareItemClickListener {


    private ImageView mQRCard;

    private ActionBar mActionBar;

    /**
     * Replaced in initVariables by the intent extra, which is null when the caller sent none, so
     * later checks must handle both null and empty.
     */
    private String mQrStr = "";

    @Override
    public int loadResourceIdForUi() {
        return R.layout.user_qrcard_activity;
    }

    @Override
    public void initViews() {
        super.initViews();
        mQRCard = findViewById(R.id.qrcard);
    }

    @Override
    public void loadDataForUi() {
        loadQrCardInfo();
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("推广二维码");
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);

        // Back arrow closes the screen with no result set.
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));

        // Share button opens a new bottom sheet on each tap; this activity receives its item
        // clicks through the OnShareItemClickListener methods below.
        mActionBar.addAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_share_red_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXShareBottomSheetDialogFragment bottomSheetDialogFragment = new WXShareBottomSheetDialogFragment();
                bottomSheetDialogFragment.setOnShareItemClickListener(UserQRCardActivity.this);
                bottomSheetDialogFragment.show(getSupportFragmentManager(), "share");
            }
        }));
    }

    @Override
    public void initVariables() {
        mQrStr = getIntent().getStringExtra("qr_code_str");
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }


    private void loadQrCardInfo() {
        // Sends an empty parameter map. On code 0 the body is parsed and composition is moved off
        // the main thread, because Glide's submit().get() blocks until the image is loaded.
        OkHttpManager.startGet(RequestUrl.UserService.USER_QRCARD, new HashMap<String, Object>(), new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                if (okHttpResult.code == 0) {
                    Gson gson = new Gson();
                    final UserQRCard userQRCard = gson.fromJson(okHttpResult.body, UserQRCard.class);
                    // Exceptions here are printed and reported with a toast; a failed download
                    // leaves the ImageView as it was.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                compositePicture(userQRCard);
                            } catch (Exception e) {
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showLong("邀请卡生成失败");
                                    }
                                });
                            }
                        }
                    }.start();
                } else {
                    // A non-zero code shows the server's message, and no poster is built.
                    ToastUtils.showLong(okHttpResult.message);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showLong(msg);
            }
        });
    }

    @Override
    public void onWxSessionClick() {
        // Until compositePicture posts its bitmap, the ImageView may hold nothing or a non-bitmap
        // drawable, so sharing is skipped.
        if (!(mQRCard.getDrawable() instanceof BitmapDrawable)) {
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) mQRCard.getDrawable()).getBitmap();
        if (bitmap != null) {
            WXUtils.shareImageToSession(this, bitmap);
        }
    }

    @Override
    public void onWxTimeLineCLick() {
        if (!(mQRCard.getDrawable() instanceof BitmapDrawable)) {
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) mQRCard.getDrawable()).getBitmap();
        if (bitmap != null) {
            // Same guard as the session share, but the image goes to the timeline instead.
            WXUtils.shareImageToCircle(this, bitmap);
        }
    }

    /**
     * The QQ option does nothing on this screen.
     */
    @Override
    public void onQQClick() {

    }


    private void compositePicture(UserQRCard userQRCard) throws Exception {

        // tToken becomes 1 only when mQrStr contains the fixed address; together with mQrStr being
        // empty it decides which background and text block are drawn.
        int tToken = 0;
        if (mQrStr != null && mQrStr.contains("https://www.company.example/wx_home/pToken")) {
            tToken = 1;
        }


        // The QR content is mQrStr when it is non-empty, else the server's qrCodeContent; mQrStr
        // "abc" encodes "abc" whatever the server sent.
        Bitmap qrBitmap = buildQRCode(TextUtils.isEmpty(mQrStr) ? userQRCard.getQrCodeContent() : mQrStr);

        // The fixed lease background is used only for a non-empty mQrStr with tToken 0; otherwise
        // the server's poster model is loaded. The request targets 720x1281, and every offset
        // below assumes a canvas of about that size.
        Bitmap background = Glide.with(this)
                .asBitmap()
                .load((!TextUtils.isEmpty(mQrStr) && tToken == 0) ? (Object) R.drawable.icon_lease_shear_bg : (Object) userQRCard.getPosterModel())
                .submit(720, 1281).get();
        Bitmap head = Glide.with(this)
                .asBitmap()
                .load(userQRCard.getHeadAddress())
                .apply(RequestOptions.circleCropTransform())
                .submit(167, 169).get();

        // The output is sized from the loaded background, so the background is drawn first and
        // everything later lands on top of it.
        final Bitmap bitmap = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        canvas.drawBitmap(background, 0, 0, null);

        // The 314x314 QR bitmap placed at (200, 513) covers x 200–514 and y 513–827.
        canvas.drawBitmap(qrBitmap, 200, 513, null);

        // The avatar, requested at 167x169 and circle-cropped, is drawn after the QR code and sits
        // above it on the card.
        canvas.drawBitmap(head, 276, 291, null);


        // Mini-program layout: the WeChat icon in the bottom-left corner with a small 18px white
        // caption beside it.
        if (!TextUtils.isEmpty(mQrStr) && tToken == 0) {
            canvas.drawBitmap(BitmapUtil.Companion.drawable2Bitmap(getDrawable(R.drawable.icon_share_wx)), 10, 1229, null);
            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#FFFFFF"));
            paint.setTextSize(18);
            canvas.drawText("小程序", 55, 1258, paint);
        }


        // The exact opposite of the condition above, so each poster gets one of the two text
        // blocks.
        if (TextUtils.isEmpty(mQrStr) || tToken != 0) {
            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#FFFFFF"));
            paint.setTextSize(36);
            // drawText places its y at the text baseline, so 1127 and 1195 are baselines for the
            // two 36px lines.
            canvas.drawText(userQRCard.getUserName() + "邀请你加入TA的团队", 125, 1127, paint);
            canvas.drawText("已有成员（" + userQRCard.getNumberOfInvitations() + "人）", 208, 1195, paint);
        }


        // The ImageView may only be changed on the UI thread, and the share callbacks read the
        // bitmap back from it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mQRCard.setImageBitmap(bitmap);
            }
        });


    }


    /**
     * Returns null for empty input or when ZXing throws WriterException; otherwise it returns a
     * 314x314 bitmap with opaque black modules on opaque white.
     */
    public Bitmap buildQRCode(String url) {
        if (StringUtils.isEmpty(url)) {
            return null;
        }

        int QR_WIDTH = 314, QR_HEIGHT = 314;
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");//编码为UTF-8
            hints.put(EncodeHintType.ERROR_CORRECTION, "H");//容错级别
            hints.put(EncodeHintType.MARGIN, "0");//留白
            QRCodeWriter writer = new QRCodeWriter();
            // With margin 0, ZXing scales the modules to fill the requested 314x314 area.
            BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (matrix.get(x, y)) {
                        // The pixel array is row-major with stride QR_WIDTH, so module (x=3, y=2)
                        // lands at index 2*314+3 = 631.
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return null;
    }

}
