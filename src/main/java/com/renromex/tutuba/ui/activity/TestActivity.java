/*
 * Debug screen with three buttons. One plays a scale animation and a background-colour animation
 * on a view. One saves a token typed into a text field to shared preferences and closes the
 * screen. One stores a chosen server address, signs out of the RongIM session, removes the saved
 * token and ends the app process. The handlers reach views only through the binding created in
 * onCreate.
 */
package com.renromex.tutuba.ui.activity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.renromex.helmetclient.view.dialog.DialogUtil;
import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.ActivityTestBinding;
import com.renromex.tutuba.utils.ActivityUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.util.SPUtils;
import com.util.constant.SpKeys;

import io.rong.imkit.RongIM;

public class TestActivity extends AppCompatActivity {

    private ActivityTestBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before the listeners below are set, because every handler reads
        // views through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_test);

        binding.testAnim.setOnClickListener(v -> testAnim());
        binding.changeTokenTv.setOnClickListener(v -> changeToken());
        binding.changeServerTv.setOnClickListener(v -> changeServerUrl());
    }

    private void testAnim() {
        // Scales from full size to 80% on both axes about the view's pivot; these pivot values are
        // absolute pixel coordinates.
        Animation scaleAnimTitle = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, binding.testAnim.getPivotX(), binding.testAnim.getPivotY());
        scaleAnimTitle.setDuration(500);
        // With RESTART, the 500 ms shrink plays 11 times in all, the first run plus 10 repeats,
        // about 5.5 s.
        scaleAnimTitle.setRepeatCount(10);
        scaleAnimTitle.setRepeatMode(Animation.RESTART);
        scaleAnimTitle.startNow();

        int startColor = Color.parseColor("#ff0000");
        int endColor = Color.parseColor("#00ff00");
        int endColor2 = Color.parseColor("#00ffff");
        // Drives setBackgroundColor through red, green and cyan over 500 ms; the ArgbEvaluator
        // blends each channel, because plain int interpolation of packed colours would pass
        // through unrelated colours.
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(binding.testAnim, "backgroundColor", startColor, endColor, endColor2);
        objectAnimator.setDuration(500);
        objectAnimator.setEvaluator(new ArgbEvaluator());
        objectAnimator.start();

    }

    private void changeToken() {
        String localToken = binding.tokenEt.getText().toString();
        // An empty field does nothing and keeps the screen open; a non-empty token is saved and
        // the screen closes.
        if (!TextUtils.isEmpty(localToken)) {
            SPUtils.Companion.getInstance().put("com.renromex.helmet.user.token", localToken);
            finish();
        }
    }

    private void changeServerUrl() {
        int checkedRadioButtonId = binding.serverRg.getCheckedRadioButtonId();
        // getCheckedRadioButtonId returns -1 when nothing is checked, which takes the else branch
        // and shows a hint.
        if (checkedRadioButtonId > 0) {
            // A checked id outside the three cases writes no URL but still runs the sign-out and
            // shutdown below.
            switch (checkedRadioButtonId) {
                case R.id.develop_rb:
                    SPUtils.Companion.getInstance().put(SpKeys.INSTANCE.getSERVER_URL(), "https://dgateway.app.example");
                    break;
                case R.id.release_rb:
                    SPUtils.Companion.getInstance().put(SpKeys.INSTANCE.getSERVER_URL(), "https://gateway.app.example");
                    break;
                case R.id.test_rb:
                    SPUtils.Companion.getInstance().put(SpKeys.INSTANCE.getSERVER_URL(), "https://tgateway.app.example");
                    break;
            }
            // Logs out and disconnects from RongIM and drops the saved token, so neither the old
            // session nor the old token is carried over to the new server.
            RongIM.getInstance().logout();
            RongIM.getInstance().disconnect();
            SPUtils.Companion.getInstance().remove("com.renromex.helmet.user.token");
            DialogUtil.Companion.showProgressDialog(this, "");
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            DialogUtil.Companion.dismissProgressDialog();
            // Closes the activity stack through both helper calls and then ends the process with
            // System.exit(0).
            ActivityUtils.finishAllActivitiesExceptNewest();
            com.renromex.tutuba.utils.ActivityUtils.Companion.finishAllActivities();
            System.exit(0);
            finish();
        } else {
            ToastUtils.showShort("先在顶部选择服务器环境");
        }
    }
}
