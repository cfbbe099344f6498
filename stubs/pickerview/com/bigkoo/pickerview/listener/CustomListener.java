// Stand-in for Android-PickerView's CustomListener: hands the caller its own top layout, inflated
// from setLayoutRes, to wire its buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    void customLayout(View v);
}
