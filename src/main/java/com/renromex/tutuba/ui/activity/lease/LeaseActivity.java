/*
 * Hosts two tabs in a ViewPager linked to a TabLayout: a device-leasing fragment and a list of the
 * user's own leased devices. Header icons close the screen or open a QR card built from the stored
 * user id. Activity results are forwarded to both fragments, and a successful request 1029 also
 * switches to the second tab and opens the order list filtered to SEND. The share-dialog callbacks
 * fetch a remote image with Glide on a background thread, then hand it with text from stored
 * preferences to WXUtils for sharing. finish always reports RESULT_OK to the caller.
 */
package com.renromex.tutuba.ui.activity.lease;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.ActivityLeaseBinding;
import com.renromex.tutuba.model.OrderStatus;
import com.renromex.tutuba.ui.activity.lease.adapter.TabFragmentAdapter;
import com.renromex.tutuba.ui.activity.lease.fragment.LeaseDeviceFragment;
import com.renromex.tutuba.ui.activity.lease.fragment.MyLeaseDeviceFragment;
import com.renromex.tutuba.ui.activity.more.user.UserQRCardActivity;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.wxapi.WXShareBottomSheetDialogFragment;
import com.renromex.tutuba.wxapi.WXUtils;
import com.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class LeaseActivity extends AppCompatActivity implements WXShareBottomSheetDialogFragment.OnShareItemClickListener {
    private ActivityLeaseBinding mBinding;
    /**
     * List order defines tab order, so index 1 is MyLeaseDeviceFragment, which changeItem(1)
     * relies on.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_lease);
        // Gives a white status bar with dark icons, and pushes the title layout down by the status
        // bar height so it is not drawn under it.
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mBinding.titleLay);

        // The fragments must exist before initPager, because the pager adapter is built from
        // mFragments.
        initFragment();
        initPager();
    }

    private void initFragment() {
        LeaseDeviceFragment leaseDeviceFragment = new LeaseDeviceFragment();
        MyLeaseDeviceFragment myLeaseDeviceFragment = new MyLeaseDeviceFragment();
        mFragments.add(leaseDeviceFragment);
        mFragments.add(myLeaseDeviceFragment);
    }

    private void initPager() {
        // Tab titles come from a string array and are paired by index with mFragments.
        final String[] titles = getResources().getStringArray(R.array.lease_titles);
        // An offscreen limit of 2 keeps both fragments alive, so switching tabs does not recreate
        // them.
        mBinding.viewPager.setOffscreenPageLimit(2);
        TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter(this, mFragments, titles, getSupportFragmentManager());
        mBinding.viewPager.setAdapter(tabFragmentAdapter);
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);
        initLis();
    }

    private void initLis() {
        mBinding.backIv.setOnClickListener(v -> finish());
        // Passes a fixed URL prefix followed by the stored user id as "qr_code_str" to the QR card
        // screen.
        mBinding.shareIv.setOnClickListener(v -> startActivity(new Intent(this, UserQRCardActivity.class)
                .putExtra("qr_code_str", "http://www.lease-app.example/wx?pToken=" + SPUtils.Companion.getInstance().getString("com.renromex.helmet.user.id"))));
    }

    /**
     * Ignored while the activity is finishing, so late callbacks do not move the pager.
     */
    public void changeItem(int index) {
        if (!this.isFinishing()) {
            mBinding.viewPager.setCurrentItem(index);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a successful result for request 1029, show the second tab and open the orders in SEND status
        if (requestCode == 1029 && resultCode == Activity.RESULT_OK) {
            changeItem(1);
            Intent intent = new Intent(this, MyLeaseOrderActivity.class);
            intent.putExtra("lease_order_status", OrderStatus.SEND);
            startActivity(intent);
        }
        // Every result, whatever its request code, is passed to both fragments in tab order.
        if (null != mFragments) {
            for (Fragment fragment : mFragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void finish() {
        // Because of this override, every way of closing the screen, including the back icon,
        // returns RESULT_OK.
        super.setResult(Activity.RESULT_OK);
        super.finish();
    }

    @Override
    public void onWxSessionClick() {
        // Title and description hold the same text, the stored user name plus a fixed invitation
        // suffix. The mini-program path carries the user id as its pToken parameter.
        String title = SPUtils.Companion.getInstance().getString("com.renromex.helmet.user.name") + "邀请您共享智能空压机设备";
        String path = "packageA/pages/rent/rent?pToken=" + SPUtils.Companion.getInstance().getString("com.renromex.helmet.user.id");
        String description = SPUtils.Companion.getInstance().getString("com.renromex.helmet.user.name") + "邀请您共享智能空压机设备";
        // FutureTarget.get blocks until the image loads, so the load and share run on a new thread
        // instead of the main thread.
        new Thread() {
            @Override
            public void run() {
                FutureTarget<Bitmap> futureTarget = Glide.with(LeaseActivity.this)
                        .asBitmap()
                        .load("https://res.lease-app.example/%E5%BE%AE%E4%BF%A1%E5%9B%BE%E7%89%87_20201013163944.png")
                        .submit();
                Bitmap bitmap;
                try {
                    bitmap = futureTarget.get();
                    WXUtils.shareMiniProgram(LeaseActivity.this, bitmap, title, path, description, "lease");
                } catch (Exception e) {
                    // Any failure, in loading or sharing, is only printed and no share takes
                    // place.
                    e.printStackTrace();
                } finally {
                    // The Glide target is cleared in finally, whether the share succeeded or
                    // failed.
                    Glide.with(LeaseActivity.this).clear(futureTarget);
                }
            }
        }.start();
    }

    @Override
    public void onWxTimeLineCLick() {
        // Uses the same title and description as the session share, but sends the image to the
        // timeline through shareImageToCircle without a mini-program path.
        String title = SPUtils.Companion.getInstance().getString("com.renromex.helmet.user.name") + "邀请您共享智能空压机设备";
        SPUtils.Companion.getInstance().getString("com.renromex.helmet.user.id");
        String description = SPUtils.Companion.getInstance().getString("com.renromex.helmet.user.name") + "邀请您共享智能空压机设备";
        new Thread() {
            @Override
            public void run() {
                FutureTarget<Bitmap> futureTarget = Glide.with(LeaseActivity.this)
                        .asBitmap()
                        .load("https://res.lease-app.example/%E5%BE%AE%E4%BF%A1%E5%9B%BE%E7%89%87_20201013163944.png")
                        .submit();
                Bitmap bitmap;
                try {
                    bitmap = futureTarget.get();
                    // Runs on the background thread, once the bitmap has been loaded.
                    WXUtils.shareImageToCircle(LeaseActivity.this, bitmap, title, description);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The Glide target is cleared whether or not the timeline share succeeded.
                    Glide.with(LeaseActivity.this).clear(futureTarget);
                }
            }
        }.start();
    }

    @Override
    public void onQQClick() {

    }
}
