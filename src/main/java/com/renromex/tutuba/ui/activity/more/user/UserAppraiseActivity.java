/*
 * Shows the comment list screen. On a fresh start it adds a UserAppraiseFragment with no user id
 * into comment_list_container. initActionBar styles a white bar whose back image finishes the
 * activity, and setImmerseStatusBar matches the status bar to that bar and pushes the bar below
 * it.
 */
package com.renromex.tutuba.ui.activity.more.user;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;

public class UserAppraiseActivity extends BaseActivity {

  private ActionBar mActionBar;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Only add the fragment on a fresh start, because after recreation the fragment manager
    // restores the earlier one and adding again would stack two lists in the container.
    if (savedInstanceState == null) {
      FragmentManager fragmentManager = getSupportFragmentManager();
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      // A null id means the fragment's loadData leaves out the workerId parameter.
      transaction.add(R.id.comment_list_container, UserAppraiseFragment.newInstance(null));
      transaction.commit();
    }
  }

  @Override
  public void initActionBar() {
    mActionBar = findViewById(R.id.action_bar);
    mActionBar.setActionBarTitle(R.string.work_comment_title);
    mActionBar.setActionBarTitleColor(R.color.black);
    mActionBar.setActionBarBackgroundResource(R.color.white);
    mActionBar.setHomeAction(
        new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector,
            new View.OnClickListener() {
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
    // Reads mActionBar, so initActionBar must have run first or this receives null.
    BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
  }

  @Override
  public int loadResourceIdForUi() {
    return R.layout.comment_list;
  }
}
