/*
 * Runs a contact screen with a map centred on a fixed coordinate and two actions that pass the
 * user on to the phone dialer or to an email app. initViews binds the MapView and loadDataForUi
 * moves its camera. The activity forwards its pause, resume and destroy calls to the map.
 */
package com.renromex.tutuba.ui.activity.more;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;

public class ContactUsActivity extends BaseActivity {

    /**
     * onDestroy sets this to null after destroying the map, so nothing may use it after that.
     */
    private MapView mapview;

    private ActionBar mActionBar;
    @Override
    public int loadResourceIdForUi() {
        return R.layout.activity_contact_us;
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setActionBarTitle("联系我们");
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactUsActivity.this.finish();
            }
        }));
    }

    @Override
    public void initViews() {
        super.initViews();
        mapview = findViewById(R.id.mapview);
    }

    @Override
    public void loadDataForUi() {
        // A fixed latitude and longitude at zoom 18. animateMapStatus moves the camera there with
        // an animation instead of jumping.
        LatLng latLng = new LatLng(28.297418,112.880724);
        BaiduMap mBaiduMap = mapview.getMap();
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng).zoom(18.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    /**
     * Public, with one View parameter, which is the form Android needs for a click handler
     * declared in a layout. ACTION_DIAL only opens the dialer with the number from the string
     * resource filled in; it does not place the call.
     */
    public void clickCustomerService(View view) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.contact_customer_service_value)));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void clickEmail(View view) {
        // ACTION_SENDTO with a mailto: address limits the choice to apps that handle email,
        // addressed to the string resource's value.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO,Uri.parse("mailto:" + getString(R.string.contact_email_value)));
        startActivity(emailIntent);
    }

    @Override
    protected void onPause() {
        // The map is paused before the activity's own onPause, and it is resumed before onResume
        // runs.
        mapview.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapview.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed and its reference dropped before the activity finishes tearing
        // down.
        mapview.onDestroy();
        mapview = null;
        super.onDestroy();
    }
}
