/*
 * Shows the personal details of the UserIdCard passed as the "idcard" intent extra in read-only
 * text views. The views are looked up in initViews and filled in loadDataForUi. When the extra is
 * missing, every view keeps its layout text.
 */
package com.renromex.tutuba.ui.activity.more.user;

import android.view.View;
import android.widget.TextView;

import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;

public class UserIdCardInfoActivity extends BaseActivity {

    private ActionBar mActionBar;
    /**
     * Read from the "idcard" extra; null when the caller passed none.
     */
    private UserIdCard userIdCard;

    private TextView mName;
    private TextView mSex;
    private TextView mNation;
    private TextView mBirthday;
    private TextView mAddress;
    private TextView mIdCardNum;
    private TextView mIdCardExpireDate;

    @Override
    public void initVariables() {
        userIdCard = (UserIdCard) getIntent().getSerializableExtra("idcard");
    }

    @Override
    public void initViews() {
        super.initViews();
        mName = findViewById(R.id.name);
        mSex = findViewById(R.id.sex);
        mNation = findViewById(R.id.nation);
        mBirthday = findViewById(R.id.birthday);
        mAddress = findViewById(R.id.address);
        mIdCardNum = findViewById(R.id.idcard_num);
        mIdCardExpireDate = findViewById(R.id.idcard_expire_date);
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("个人信息");
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        // The top margin keeps the action bar below the status bar.
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public void loadDataForUi() {

        // Fills the views only when a card was passed; nothing is fetched from the network here.
        if (userIdCard != null) {
            mName.setText(userIdCard.getName());
            mSex.setText(userIdCard.getGender());
            mNation.setText(userIdCard.getNation());
            mBirthday.setText(userIdCard.getBirthday());
            mAddress.setText(userIdCard.getAddress());
            mIdCardNum.setText(userIdCard.getIdCard());
            // Issue and expiration dates are joined into one range text with "至" between them,
            // e.g. "A" and "B" show as "A至B".
            mIdCardExpireDate.setText(userIdCard.getDateOfIssue() + "至" + userIdCard.getExpirationDate());
        }
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.idcard_info;
    }
}
