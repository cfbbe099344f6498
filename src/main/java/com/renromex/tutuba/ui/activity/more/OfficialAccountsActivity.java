/*
 * Shows the official account screen with a QR image, a button that copies the account name, and a
 * share action. It extends AppCompatActivity with data binding rather than the base class the
 * other screens use, so onCreate sets up everything itself. The share action opens a bottom sheet
 * with this activity as its listener. The two WX callbacks take the bitmap from the QR image view
 * and pass it to the matching WXUtils share call.
 */
package com.renromex.tutuba.ui.activity.more;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.ActivityOfficialAccountsBinding;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.ToastUtils;
import com.renromex.tutuba.wxapi.WXShareBottomSheetDialogFragment;
import com.renromex.tutuba.wxapi.WXUtils;
import com.renromex.tutuba.utils.StringUtils;

public class OfficialAccountsActivity extends AppCompatActivity implements WXShareBottomSheetDialogFragment.OnShareItemClickListener {

    private ActivityOfficialAccountsBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding sets the content view; the views are reached as fields of mBinding.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_official_accounts);

        initAction();

        initLis();
    }

    private void initAction() {
        ActionBar actionBar = mBinding.actionBar;
        actionBar.setActionBarTitle("公众号");
        actionBar.setActionBarTitleColor(R.color.black);
        actionBar.setActionBarBackgroundResource(R.color.white);
        actionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, view -> OfficialAccountsActivity.this.finish()));
        actionBar.addAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_share_red_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new sheet is created on each tap and shown under the tag share.
                WXShareBottomSheetDialogFragment d = new WXShareBottomSheetDialogFragment();
                d.setOnShareItemClickListener(OfficialAccountsActivity.this);
                d.show(getSupportFragmentManager(), "share");
            }
        }));

    }

    private void initLis(){
        mBinding.copyTv.setOnClickListener(view -> {
            // Copies a fixed name to the clipboard, then confirms with a short toast.
            StringUtils.Companion.copyString(this,"示例公众号");
            ToastUtils.showShort("复制成功");
        });
    }

    @Override
    public void onWxSessionClick() {
        // The cast requires the QR view to hold a BitmapDrawable. The null check skips sharing
        // only when that drawable has no bitmap.
        Bitmap bitmap = ((BitmapDrawable)mBinding.qrIv.getDrawable()).getBitmap();
        if (bitmap!=null){
            WXUtils.shareImageToSession(this,bitmap);
        }
    }

    @Override
    public void onWxTimeLineCLick() {
        // Same extraction as in onWxSessionClick, but the bitmap goes to shareImageToCircle
        // instead.
        Bitmap bitmap = ((BitmapDrawable)mBinding.qrIv.getDrawable()).getBitmap();
        if (bitmap!=null){
            WXUtils.shareImageToCircle(this,bitmap);
        }
    }

    @Override
    public void onQQClick() {

    }
}
