/*
 * Shows lease orders on four status tabs, each backed by its own LeaseOrderFragment, with one
 * search box whose text is remembered separately for each tab. onCreate reads an optional
 * OrderStatus extra, builds the tabs and pager, and opens the page whose index equals that
 * status's value. Picking a tab switches the pager, reloads that fragment's data and puts back the
 * tab's saved search text. search() saves the trimmed text for the current page and hands it to
 * that page's fragment. Activity results go to every fragment, and finishing always returns
 * RESULT_OK.
 */
package com.renromex.tutuba.ui.activity.lease;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.ActivityMyLeaseOrderBinding;
import com.renromex.tutuba.model.OrderStatus;
import com.renromex.tutuba.ui.activity.common.PagerFragmentAdapter;
import com.renromex.tutuba.ui.activity.lease.fragment.LeaseOrderFragment;
import com.renromex.tutuba.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class MyLeaseOrderActivity extends AppCompatActivity {

    private ActivityMyLeaseOrderBinding mBinding;
    private OrderStatus mStatus;

    private List<Fragment> mFragments = new ArrayList<>();

    /**
     * Maps a page index to the last search text used on that page; it is keyed by the pager's
     * current item.
     */
    private SparseArray<String> mSearchs = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_my_lease_order);

        // Null when the extra is missing, and then the pager stays on its first page.
        mStatus = (OrderStatus) getIntent().getSerializableExtra("lease_order_status");
        initFragment();
    }

    private void initFragment() {
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);

        // Each page gets an empty string up front, because onTabSelected calls length() on the
        // stored value before any search has run.
        mSearchs.append(0, "");
        mSearchs.append(1, "");
        mSearchs.append(2, "");
        mSearchs.append(3, "");
        String[] titles = getResources().getStringArray(R.array.my_lease_order_items);
        // A fragment's place in this list is its page index, and it must match the order of the
        // titles array; mStatus.getValue() is used as a page index below.
        mFragments.add(new LeaseOrderFragment().setOrderStatus(OrderStatus.PAY));
        mFragments.add(new LeaseOrderFragment().setOrderStatus(OrderStatus.SEND));
        mFragments.add(new LeaseOrderFragment().setOrderStatus(OrderStatus.BACK));
        mFragments.add(new LeaseOrderFragment().setOrderStatus(OrderStatus.COMPLETE));
        // With four pages, a limit of three keeps every page in memory, so each fragment keeps its
        // list and search state while you switch tabs.
        mBinding.viewPager.setOffscreenPageLimit(3);
        mBinding.viewPager.setAdapter(new PagerFragmentAdapter(mFragments , titles ,getSupportFragmentManager()));
        if (mStatus != null){
            // The jump has no animation, so the screen opens directly on the requested status.
            mBinding.viewPager.setCurrentItem(mStatus.getValue() , false);
        }

        initLis();
    }

    private void initLis() {
        mBinding.backIv.setOnClickListener(v-> finish());
        // Returning true marks the keyboard's search action as handled; other actions return false
        // and get the default handling.
        mBinding.searchEt.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (EditorInfo.IME_ACTION_SEARCH == i){
               search();
                return true;
            }
            return false;
        });
        mBinding.searchIv.setOnClickListener(v->{
            search();
        });
        mBinding.searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the field is cleared, search("") runs, which saves an empty query for the
                // page and tells the fragment to search with no filter.
                if (TextUtils.isEmpty(s)){
                    search();
                }
            }
        });
        mBinding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // The page must change before setText below: setting the text fires the
                // TextWatcher, and an empty saved value calls search(), which uses the new current
                // item.
                mBinding.viewPager.setCurrentItem(position,false);
                ((LeaseOrderFragment)mFragments.get(position)).getOrderData();

                String s = mSearchs.get(position);
                mBinding.searchEt.setText(s);
                // Puts the cursor at the end of the restored text.
                mBinding.searchEt.setSelection(s.length());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }

            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });
    }

    private void search(){
        // For example, "  A12 " on page 2 is saved as "A12" under key 2 and passed to the third
        // fragment.
        String search = mBinding.searchEt.getText().toString().trim();
        mSearchs.put(mBinding.viewPager.getCurrentItem() , search);
        ((LeaseOrderFragment)mFragments.get(mBinding.viewPager.getCurrentItem())).searchOrder(search);

        KeyboardUtils.hideSoftInput(MyLeaseOrderActivity.this);
    }

    @Override
    public void finish() {
        // Returns RESULT_OK every time the screen closes, including through the back icon.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each fragment gets every result and must check requestCode itself.
        for (Fragment fragment : mFragments) {
            fragment.onActivityResult(requestCode , resultCode , data);
        }
    }
}
