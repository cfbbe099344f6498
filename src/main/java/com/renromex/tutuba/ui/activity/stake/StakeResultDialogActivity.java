/*
 * Shows the outcome of a stake as a dialog-styled screen. initVariables reads the intent extras
 * "flag" and "plantPaint". loadDataForUi then picks a message and an image from flag, and the
 * result button closes the screen.
 */
package com.renromex.tutuba.ui.activity.stake;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.BaseActivity;

public class StakeResultDialogActivity extends BaseActivity {

    private String flag;
    private String plantPaint;

    private ImageView mResultImage;
    private TextView mResultDesc;

    @Override
    public void initVariables() {
        flag = getIntent().getStringExtra("flag");
        plantPaint = getIntent().getStringExtra("plantPaint");
    }

    @Override
    public void initViews() {
        super.initViews();
        mResultImage = findViewById(R.id.result_img);
        mResultDesc = findViewById(R.id.result_desc);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.result_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.stake_result_dialog;
    }

    @Override
    public void loadDataForUi() {
        // "0" means no change, "1" a gain and "2" a loss of plantPaint units of plant paint. Any
        // other flag, null included, leaves the text and image as the layout defines them.
        if (TextUtils.equals("0", flag)) {
            mResultDesc.setText("您的植物漆数量没有变化");
            mResultImage.setImageResource(R.drawable.result_3);
        } else if (TextUtils.equals("1", flag)) {
            mResultDesc.setText("植物漆数量+" + plantPaint);
            mResultImage.setImageResource(R.drawable.result_1);
        } else if (TextUtils.equals("2", flag)) {
            mResultDesc.setText("植物漆数量-" + plantPaint);
            mResultImage.setImageResource(R.drawable.result_2);
        }
    }
}
