/*
 * Runs the app's about screen: it shows the current version name and has rows that open contact
 * details, help articles, two agreement pages or the official-account page, or start a manual
 * update check. initViews and initActionBar bind the views, initListeners attaches one shared
 * click listener to all six rows, and loadDataForUi fills in the version text. A single onClick
 * switch handles every row by its view id. The update row first asks for storage permission, and
 * only that request's observer callback runs the update check.
 */
package com.renromex.tutuba.ui.activity.more;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renromex.tutuba.R;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.permission.PermissionManager;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.article.ArticleListActivity;
import com.renromex.tutuba.ui.activity.login.AgreementActivity;
import com.renromex.tutuba.update.UpdateManager;
import com.renromex.tutuba.utils.AppUtils;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;

import java.util.Observable;
import java.util.Observer;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    /**
     * loadDataForUi writes the version label here, so initViews must bind this view before that
     * runs.
     */
    private TextView mVersion;
    private ActionBar mActionBar;

    @Override
    public int loadResourceIdForUi() {
        return R.layout.activity_about;
    }

    @Override
    public void initViews() {
        super.initViews();
        mVersion = findViewById(R.id.txt_version);
    }

    @Override
    public void initActionBar() {
        // Kept in a field because setImmerseStatusBar later pushes this bar down by the status bar
        // height.
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("关于平台");
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutActivity.this.finish();
            }
        }));
    }

    @Override
    public void initListeners() {
        findViewById(R.id.contact_us).setOnClickListener(this);
        findViewById(R.id.update_version).setOnClickListener(this);
        findViewById(R.id.help).setOnClickListener(this);
        findViewById(R.id.private_tv).setOnClickListener(this);
        findViewById(R.id.register_tv).setOnClickListener(this);
        findViewById(R.id.official_accounts).setOnClickListener(this);
    }

    @Override
    public void loadDataForUi() {
        // Example: a version name of 2.1.0 shows as 当前版本号V2.1.0.
        mVersion.setText("当前版本号V" + AppUtils.getAppVersionName());
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        // This relies on initActionBar having already assigned mActionBar.
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public void onClick(View v) {
        // Only the six ids registered in initListeners reach this switch, and an id with no case
        // does nothing.
        switch (v.getId()) {
            case R.id.contact_us:
                startActivity(new Intent(this, ContactUsActivity.class));
                break;
            case R.id.update_version:
                checkPermissions();
                break;
            case R.id.help:
                Intent intent = new Intent(this, ArticleListActivity.class);
                // The article id goes in as the String "0", not as a number.
                intent.putExtra("com.renromex.tutuba.extra.article.id", "0");
                startActivity(intent);
                break;
            case R.id.private_tv:
                // Both agreement rows open the same AgreementActivity and differ only in their
                // title and page-address extras.
                startActivity(new Intent(this, AgreementActivity.class)
                        .putExtra("com.renromex.tutuba.extra.title", "隐私协议")
                        .putExtra("com.renromex.tutuba.extra.url", "https://www.app-portal.example/view/userPrivacy.html"));
                break;
            case R.id.register_tv:
                startActivity(new Intent(this, AgreementActivity.class)
                        .putExtra("com.renromex.tutuba.extra.title", "用户服务协议")
                        .putExtra("com.renromex.tutuba.extra.url", "https://www.app-portal.example/#/userDeal"));
                break;
            case R.id.official_accounts:
                startActivity(new Intent(this, OfficialAccountsActivity.class));
                break;
        }
    }

    /**
     * 请求允许写内存卡权限.
     */
    private void checkPermissions() {
        // checkVersion runs only when PermissionManager notifies this Observer. What happens when
        // the permission is refused is decided inside PermissionManager.
        PermissionManager.requestPermission_STORAGE(this, new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                checkVersion();
            }
        }, null, true);
    }

    /**
     * 检查应用版本更新.
     */
    private void checkVersion() {
        // UpdateManager is set up through static setters, so the URL, the package name and the
        // Wi-Fi flag are set before checkManual starts the check.
        UpdateManager.setUrl(RequestUrl.UserService.APP_VERSION, getPackageName());
        UpdateManager.setWifiOnly(false);
        UpdateManager.checkManual(this);
    }
}
