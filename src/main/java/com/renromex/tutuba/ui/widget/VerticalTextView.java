package com.renromex.tutuba.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The notice line of the home screen: shows a list of texts one at a time, each scrolling up out of view as the next
 * comes in, and reports a tap on a text by its position in the list.
 */
public class VerticalTextView extends TextSwitcher {
    private static final long SCROLL_INTERVAL = 3000;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final ArrayList<String> mTexts = new ArrayList<>();
    private int mIndex = -1;
    private float mTextSize = 14f;
    private int mPadding;
    private int mTextColor = Color.BLACK;
    private OnItemClickListener mListener;
    private boolean mScrolling;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (mTexts.isEmpty()) {
                return;
            }
            mIndex = (mIndex + 1) % mTexts.size();
            setText(mTexts.get(mIndex));
            if (mScrolling && mTexts.size() > 1) {
                postDelayed(this, SCROLL_INTERVAL);
            }
        }
    };

    public VerticalTextView(Context context) {
        this(context, null);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(() -> {
            TextView t = new TextView(getContext());
            t.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            t.setSingleLine(true);
            t.setEllipsize(android.text.TextUtils.TruncateAt.END);
            applyStyle(t);
            return t;
        });
        setOnClickListener(v -> {
            if (mListener != null && mIndex >= 0 && mIndex < mTexts.size()) {
                mListener.onItemClick(mIndex);
            }
        });
    }

    /** Text size in sp, horizontal padding in px and text colour of the lines. */
    public void setText(float textSize, int padding, int textColor) {
        mTextSize = textSize;
        mPadding = padding;
        mTextColor = textColor;
        for (int i = 0; i < getChildCount(); i++) {
            applyStyle((TextView) getChildAt(i));
        }
    }

    private void applyStyle(TextView t) {
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        t.setPadding(mPadding, 0, mPadding, 0);
        t.setTextColor(mTextColor);
    }

    public void setTextList(List<String> texts) {
        mTexts.clear();
        if (texts != null) {
            mTexts.addAll(texts);
        }
        mIndex = -1;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /** Shows the first text now and moves on to the next one every few seconds. */
    public void startAutoScroll() {
        stopAutoScroll();
        TranslateAnimation in = new TranslateAnimation(0, 0, 200, 0);
        in.setDuration(300);
        TranslateAnimation out = new TranslateAnimation(0, 0, 0, -200);
        out.setDuration(300);
        setInAnimation(in);
        setOutAnimation(out);
        mScrolling = true;
        mNext.run();
    }

    public void stopAutoScroll() {
        mScrolling = false;
        removeCallbacks(mNext);
    }

    /** Stops scrolling and empties the list and the line shown. */
    public void clear() {
        stopAutoScroll();
        mTexts.clear();
        mIndex = -1;
        setCurrentText("");
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

}
