/*
 * Shrinks the activity's content so it ends at the top of the soft keyboard. assistActivity builds
 * an instance that hooks a global layout listener on the first child of android.R.id.content. On
 * each layout pass it measures the window's usable height. When that differs from the last
 * recorded value, it writes the height into the child's FrameLayout layout params and requests a
 * new layout.
 */
package com.renromex.tutuba.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class WindowSoftModeAdjustResizeExecutor {
    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass with a nonzero usable height always applies a height.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    //将contentView的高度全屏高度，当键盘弹(跳)出时，设置为键盘上面的高度
    public static void assistActivity(Activity activity) {
        new WindowSoftModeAdjustResizeExecutor(activity);
    }

    private WindowSoftModeAdjustResizeExecutor(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        //拿到contentView里第一个childView
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                //拿到实际有用的可见高度，键盘都将覆盖键盘下面的部分，可见高度只到键盘上面
                possiblyResizeChildOfContent();
            }
        });
        // The cast holds because this child's parent is the FrameLayout found above.
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        //比较最后一次记录值，只有变化了才重新布局
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();//根视图的高度，包含状态栏高度
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // heightDifference is root − usable, so this works out to usableHeightNow; e.g. root
            // 1920 and usable 1100 give height 1920 − 820 = 1100.
            frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            mChildOfContent.requestLayout();
            //原始高度减去有效高度，这个差就是软键盘的高度
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);//获取到一个可见的区域
        // Before Lollipop the visible frame's top, the status bar, is subtracted; from Lollipop on
        // r.bottom is used alone. E.g. top 72 and bottom 1100 give 1028 versus 1100.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return (r.bottom - r.top);
        } else {
            return r.bottom;
        }
    }
}
