// Stand-in for ZLoading's ZLoadingTextView: the loading dialog's text, shown as plain text (the
// real view animates it); setText is TextView's.
package com.zyao89.view.zloading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ZLoadingTextView extends TextView {

    public ZLoadingTextView(Context context) {
        super(context);
    }

    public ZLoadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
