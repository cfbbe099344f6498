/*
 * Shows an activity-rule image in a dialog stretched to the full screen size over a colored window
 * background. The image URL is stored before init runs, because init reads it to start loading the
 * image into the ImageView. The close area is the only control.
 */
package com.renromex.tutuba.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.renromex.tutuba.R;
import com.renromex.tutuba.utils.ColorUtils;
import com.luck.picture.lib.tools.ScreenUtils;
import com.util.glide.ImageLoadCouplingUtil;

/**
 * 活动规则弹窗
 */
public class EventRuleDialog extends Dialog {

    private ImageView mRuleIv;

    public View mRootView;
    public Context mContext;

    private String mImgUrl;

    public EventRuleDialog(Context context,String imgUrl) {
        super(context, R.style.DialogRight);
        this.mImgUrl = imgUrl;
        init(context);
    }

    public void init(Context context){
        this.mContext = context;

        mRootView = LayoutInflater.from(mContext)
                .inflate(R.layout.dialog_event_rule,null);
        mRuleIv = mRootView.findViewById(R.id.rule_iv);

        View closeView = mRootView.findViewById(R.id.close_root_view);
        closeView.setOnClickListener((View view)->{
            dismiss();
        });

        setContentView(mRootView);

        // A null or empty URL skips loading and leaves the ImageView as the layout defines it.
        if (!TextUtils.isEmpty(mImgUrl)){
           ImageLoadCouplingUtil.Companion.getInstance().loadImage(mImgUrl,mRuleIv);
        }

        setStyle();
    }

    private void setStyle() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Both dimensions use the screen size of mContext from the picture library. The window
        // background is then replaced by the c4c4c4c color resource.
        lp.height = ScreenUtils.getScreenHeight(mContext);
        lp.width = ScreenUtils.getScreenWidth(mContext);
        window.setAttributes(lp);

        window.setBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(R.color.c4c4c4c)));
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
