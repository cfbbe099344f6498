/*
 * Privacy-agreement prompt whose body text carries two clickable spans, each opening
 * AgreementActivity with a title and page address in the intent extras. The caller wires the agree
 * and cancel actions through getAgreeTv and getCancelTv. Those return null until onCreate has run,
 * which happens when the dialog is first created or shown.
 */
package com.renromex.tutuba.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.activity.login.AgreementActivity;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.ScreenUtils;

public class PrivateAgreementDialog extends Dialog {
    private TextView contentTv;
    private TextView cancelTv;
    private TextView agreeTv;
    private static String content = "其次，我们非常注重您的个人信息和隐私保护，" +
        "并依据最新法律要求更新了《用户服务协议》和《隐私政策》，特向您推送此消息。";
    /**
     * No-op listener passed to SpanClickable; the navigation is done by each span's overridden
     * onClick.
     */
    private View.OnClickListener click = v ->{ };

    public PrivateAgreementDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_private_agreement);
        contentTv = findViewById(R.id.content_tv);
        cancelTv = findViewById(R.id.cancel_tv);
        agreeTv = findViewById(R.id.agree_tv);

        SpannableString ss = new SpannableString(content);
        SpanClickable sp = new SpanClickable(
            click,
            ColorUtils.getColor(R.color.cfb4939)
        ) {
            @Override
            public void onClick(@NonNull View widget) {
                getContext().startActivity(new Intent(getContext(), AgreementActivity.class)
                    .putExtra("com.renromex.tutuba.extra.title", "用户服务协议")
                    .putExtra("com.renromex.tutuba.extra.url", "https://www.agreement-host.example/#/userDeal"));
            }
        };
        // These offsets are character positions in content; editing that text means recomputing
        // both spans' start and end, or the links cover the wrong characters.
        ss.setSpan(
            sp,
            33,
            41,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        sp = new SpanClickable(
            click,
            ColorUtils.getColor(R.color.cfb4939)
        ) {
            @Override
            public void onClick(@NonNull View widget) {
                getContext().startActivity(new Intent(getContext(), AgreementActivity.class)
                    .putExtra("com.renromex.tutuba.extra.title", "隐私协议")
                    .putExtra("com.renromex.tutuba.extra.url", "https://www.agreement-host.example/view/userPrivacy.html"));
            }
        };
        ss.setSpan(
            sp,
            42,
            48,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        contentTv.setText(ss);
        // LinkMovementMethod is needed for the spans to receive clicks; without it the colored
        // text is inert.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is narrower than the screen by 120 in the units ScreenUtils returns, leaving
        // side margins; height keeps the window's value.
        lp.width = ScreenUtils.getScreenWidth() - 120;
        window.setAttributes(lp);
    }

    public View getAgreeTv() { return agreeTv; }

    public View getCancelTv() {
        return cancelTv;
    }

}
