package com.renromex.tutuba.ui;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens rely on the hook order: extras first, the action bar before the status bar, the
 * recycler inside super.initViews(), listeners after initViews, data last.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class Screen extends BaseActivity {
        final List<String> calls = new ArrayList<>();

        @Override
        public int loadResourceIdForUi() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initVariables() {
            calls.add("initVariables");
        }

        @Override
        public void initialize(Bundle savedInstanceState) {
            calls.add("initialize");
        }

        @Override
        public void initViews() {
            calls.add("initViews");
            super.initViews();
            calls.add("after super.initViews");
        }

        @Override
        public void initActionBar() {
            calls.add("initActionBar");
        }

        @Override
        public void setImmerseStatusBar() {
            calls.add("setImmerseStatusBar");
        }

        @Override
        public void initRecycler() {
            calls.add("initRecycler");
        }

        @Override
        public void initListeners() {
            calls.add("initListeners");
        }

        @Override
        public void loadDataForUi() {
            calls.add("loadDataForUi");
        }
    }

    @Test
    public void onCreateRunsTheHooksInOrder() {
        Screen screen = Robolectric.buildActivity(Screen.class).create().get();
        assertEquals(List.of("initVariables", "initialize", "initViews", "initActionBar", "setImmerseStatusBar",
                "initRecycler", "after super.initViews", "initListeners", "loadDataForUi"), screen.calls);
    }
}
