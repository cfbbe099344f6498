/*
 * Detects the soft keyboard opening and closing by watching how tall the window's visible area is
 * on each global layout pass of the given root view. The first pass only records a baseline
 * height. Later passes compare the new visible height with the stored one: a drop of more than 200
 * is reported as the keyboard showing, and a rise of more than 200 as it hiding, with the
 * difference passed along. The stored height is then updated. Callers use the static setListener,
 * which creates the watcher and attaches the callback in one step.
 */
package com.renromex.tutuba.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Description: 软键盘的监听
 */
public class WindowSoftKeyBoardListener {

    /**
     * Last visible height accepted as a baseline; 0 means none yet, so the first layout pass only
     * stores the value and reports nothing.
     */
    int mRootViewVisibleHeight;

    private View mRootView;
    private OnSoftKeyBoardChangeListener mOnSoftKeyBoardChangeListener;

    //设置软键盘监听
    public WindowSoftKeyBoardListener(View rootView) {
        this.mRootView = rootView;
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //获取当前窗口实际的可见区域
                mRootView.getWindowVisibleDisplayFrame(r);
                // Example: baseline 1920, keyboard opens and this reads 1100, so 1920 − 1100 = 820
                // > 200 and keyBoardShow(820) fires. A change of 200 or less, such as 1920 to
                // 1800, falls through every branch and leaves the baseline unchanged.
                int visibleHeight = r.height();
                LogUtils.d("visibleHeight = " + visibleHeight);
                LogUtils.d("mRootViewVisibleHeight = " + mRootViewVisibleHeight);
                if (mRootViewVisibleHeight == 0) {
                    mRootViewVisibleHeight = visibleHeight;
                    return;
                }

                //根视图显示高度没有变化，可以看作软键盘显示、隐藏状态没有变化
                if (mRootViewVisibleHeight == visibleHeight) {
                    return;
                }

                //根视图显示高度变小超过200，可以看作软键盘显示了
                if (mRootViewVisibleHeight - visibleHeight > 200) {
                    if (mOnSoftKeyBoardChangeListener != null) {
                        mOnSoftKeyBoardChangeListener.keyBoardShow(mRootViewVisibleHeight - visibleHeight);
                    }
                    // The baseline moves to the keyboard-open height, so the later hide check
                    // compares against it.
                    mRootViewVisibleHeight = visibleHeight;
                    return;
                }

                //根视图显示高度变大超过200，可以看作软键盘隐藏了
                if (visibleHeight - mRootViewVisibleHeight > 200) {
                    if (mOnSoftKeyBoardChangeListener != null) {
                        mOnSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - mRootViewVisibleHeight);
                    }
                    mRootViewVisibleHeight = visibleHeight;
                    return;
                }

            }
        });
    }

    //设置软键盘监听
    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        mOnSoftKeyBoardChangeListener = listener;
    }

    //软键盘监听
    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    /**
     * The setter is private, so this is the only way for outside code to attach a callback.
     */
    public static void setListener(View rootView, OnSoftKeyBoardChangeListener listener) {
        new WindowSoftKeyBoardListener(rootView).setOnSoftKeyBoardChangeListener(listener);
    }
}
