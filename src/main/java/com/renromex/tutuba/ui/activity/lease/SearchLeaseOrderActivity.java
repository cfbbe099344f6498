/*
 * Shows a search field and a back button; the back button closes the screen.
 */
package com.renromex.tutuba.ui.activity.lease;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.ActivitySearchLeaseOrderBinding;

public class SearchLeaseOrderActivity extends AppCompatActivity {
    private ActivitySearchLeaseOrderBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_search_lease_order);
        initLis();
    }

    private void initLis(){
        mBinding.backIv.setOnClickListener(v-> finish());
        mBinding.searchEt.setOnEditorActionListener((textView, i, keyEvent) -> {
            // Returning true marks the search action as handled, though nothing else happens;
            // other actions return false and get the default handling.
            if (EditorInfo.IME_ACTION_SEARCH == i){
                return true;
            }
            return false;
        });
    }
}
