/*
 * Shows one advert's details, fetched from the server by the id passed in the launching intent,
 * and offers an overflow float menu to edit or delete it. initVariables reads the intent action
 * and id. loadDataForUi sends a GET request, and loadAdvert fills the views from the parsed Advert
 * and stores it in the advert field, which the menu actions use. dispatchTouchEvent records each
 * touch-down point so the menu opens where the user tapped. An edit that returns RESULT_OK
 * triggers a reload; a successful delete finishes with RESULT_OK. onDestroy cancels both request
 * URLs.
 */
package com.renromex.tutuba.ui.activity.advert;

import android.content.Intent;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.Advert;
import com.renromex.tutuba.model.AdvertWay;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.floatmenu.FloatMenu;
import com.renromex.tutuba.ui.floatmenu.MenuItem;
import com.renromex.tutuba.utils.ActivityUtils;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvertInfoActivity extends BaseActivity {
    private ActionBar mActionBar;
    private ImageView mAdvertImage;
    private TextView mAdvertKeyword;
    private TextView mAdvertWay;
    private TextView mAdvertArea;
    private TextView mAdvertAmount;
    private TextView mAdvertPlay;
    private String action;
    private String advertId;
    /**
     * Stays null until a detail load succeeds, and is set to null if parsing yields null; edit and
     * delete receive whatever it holds when the menu item is clicked.
     */
    private Advert advert;
    /**
     * These ids are matched in fireContextMenuItemSelected, and the edit id doubles as the request
     * code checked in onActivityResult.
     */
    private final int CONTEXT_MENU_ID_EDIT = 1;
    private final int CONTEXT_MENU_ID_DELETE = 2;
    @Override
    public void initVariables() {
        action = getIntent().getAction();
        advertId = getIntent().getStringExtra("com.renromex.tutuba.extra.advert.id");
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("广告详情");
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(AdvertInfoActivity.this,true);
            }
        }));
        // The more button is added for any other action, including a null action, since
        // TextUtils.equals(null, "...") is false.
        if(!TextUtils.equals(action, "android.intent.action.advert.info.uppershell")){
            mActionBar.addAction(new ActionItem(Action.ActionMode.Image,R.drawable.action_more_red_selector,new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    overflow();
                }
            }));
        }

    }
    /**
     * Kept as a field so the click listener can map a position back to its item; overflow rebuilds
     * it on each call.
     */
    private List<MenuItem> menuItems;
    private void overflow() {
        menuItems = new ArrayList<>();
        addContextMenuItems(menuItems);
        FloatMenu menu = new FloatMenu(this);
        menu.items(menuItems);
        menu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                MenuItem selectedMenuItem = menuItems.get(position);
                if (selectedMenuItem != null) {
                    AdvertInfoActivity.this.fireContextMenuItemSelected(selectedMenuItem, advert);
                }
            }
        });
        // This is the raw screen point of the last ACTION_DOWN, which is the tap on the more
        // button that opened this menu.
        menu.show(floatMenuShowPoint);
    }

    /**
     * The order fixes the positions: edit is 0 and delete is 1, which the listener resolves
     * through menuItems.get(position).
     */
    protected void addContextMenuItems(List<MenuItem> items) {
        items.add(new MenuItem().setItem("编辑").setItemActionId(CONTEXT_MENU_ID_EDIT));
        items.add(new MenuItem().setItem("删除").setItemActionId(CONTEXT_MENU_ID_DELETE));
    }
    private void deleteAdvert(Advert advert){
        // Tapping delete before the details have loaded leaves advert null, so nothing is sent.
        if(advert == null){
            return;
        }
        Map<String,String> params = new HashMap<>();
        params.put("id",advert.getId());
        OkHttpManager.startPost(RequestUrl.FortuneService.DELETE, params, new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在删除");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult result) {
                // Code 0 means success: RESULT_OK lets the caller know the advert is gone, then
                // this screen closes. Any other code shows the server's message and keeps the
                // screen open.
                if(result.code == 0){
                    ToastUtils.showLong("删除成功!");
                    setResult(RESULT_OK);
                    finish();
                }else{
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String result) {
                ToastUtils.showLong(result);
            }
        });

    }
    /**
     * Dispatches on the item's action id; an id matching neither case does nothing.
     */
    protected void fireContextMenuItemSelected(MenuItem menuItem,Advert advert) {
        switch (menuItem.getItemActionId()) {
            case CONTEXT_MENU_ID_EDIT: {
                Intent intent = new Intent(this, AdvertPublishActivity.class);
                intent.putExtra("com.renromex.tutuba.extra.advert",advert);
                // Request code CONTEXT_MENU_ID_EDIT must match the check in onActivityResult, or the details are not
                // reloaded after an edit.
                startActivityForResult(intent, CONTEXT_MENU_ID_EDIT);
            }
            break;
            case CONTEXT_MENU_ID_DELETE: {
               deleteAdvert(advert);
            }
            break;
        }

    }
    @Override
    public void initViews() {
        super.initViews();
        mAdvertArea = findViewById(R.id.advert_area);
        mAdvertKeyword = findViewById(R.id.advert_keyword);
        mAdvertAmount = findViewById(R.id.advert_amount);
        mAdvertPlay = findViewById(R.id.advert_play);
        mAdvertWay = findViewById(R.id.advert_way);
        mAdvertImage = findViewById(R.id.advert_image);
    }

    @Override
    public void loadDataForUi() {
        Map<String,String> params = new HashMap<>();
        params.put("id",advertId);
        // Success with code 0 parses the body, a non-zero code shows the server message, and a
        // transport error shows the error text; only the first path updates the views.
        OkHttpManager.startGet(RequestUrl.FortuneService.ADVERT_INFO, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try{
                    if(result.code == 0){
                        // This local advert shadows the field; loadAdvert is what stores it. A
                        // malformed body throws JsonSyntaxException, which goes to handleException
                        // instead of reaching the views.
                        Advert advert = new Gson().fromJson(result.body, Advert.class);
                        loadAdvert(advert);
                    }else{
                        ToastUtils.showLong(result.message);
                    }
                }catch (JsonSyntaxException exception){
                    handleException(exception);
                }

            }

            @Override
            public void onError(String result) {
                ToastUtils.showLong(result);
            }
        });
    }
    private Point floatMenuShowPoint = new Point();
    private void loadAdvert(Advert advert){
        // Gson returns null for a null or empty body; the views then keep their previous contents,
        // but the field below is still overwritten with null.
        if(advert != null){
            Glide.with(this).load(advert.getPicturePath()).into(mAdvertImage);
            mAdvertKeyword.setText(advert.getKeyword());
            // Only an exact match with the CUSTOMIZE value shows custom delivery; any other value,
            // null included, shows the system smart delivery label.
            if(TextUtils.equals(advert.getPutOnWay(),AdvertWay.CUSTOMIZE.getValue())){
                mAdvertWay.setText("自定义投放");
            }else{
                mAdvertWay.setText("系统智能投放");
            }
            mAdvertArea.setText(advert.getExtensionArea());
            // Price and play count are shown as String.valueOf of the raw values, with no
            // formatting.
            mAdvertAmount.setText(String.valueOf(advert.getPrice()));
            mAdvertPlay.setText(String.valueOf(advert.getPlayNum()));
        }
        this.advert =advert;
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this,ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this,true);
        // Adds top margin equal to the status bar height so the action bar sits below the white,
        // light-mode status bar.
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the edit screen reports RESULT_OK; a cancelled edit keeps the data
        // already shown.
        if(requestCode == CONTEXT_MENU_ID_EDIT && resultCode == RESULT_OK){
            loadDataForUi();
        }
    }

    // Remember the last touch-down position so the float menu opens there
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only touch-down is recorded, and it is stored before super dispatches the event, so the
        // click that fires later on ACTION_UP already sees this point.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            floatMenuShowPoint.x =(int)ev.getRawX();
            floatMenuShowPoint.y=(int)ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.activity_advert_info;
    }

    @Override
    protected void onDestroy() {
        // Cancels by both URLs this screen requests, the detail load and the delete, before the
        // activity is torn down.
        OkHttpManager.cancel(RequestUrl.FortuneService.ADVERT_INFO,RequestUrl.FortuneService.DELETE);
        super.onDestroy();
    }
}
