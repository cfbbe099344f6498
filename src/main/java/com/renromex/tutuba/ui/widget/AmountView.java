/*
 * Inflates a layout with a number text and two buttons, and keeps one int amount between minValue
 * and goodsStorage. Every change goes through show, which writes the number and disables each
 * button when the amount reaches that button's bound. Only button taps notify the listener;
 * setMinValue and setGoods_storage change the amount without a callback.
 */
package com.renromex.tutuba.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renromex.tutuba.R;

/**
 * Quantity stepper: "-" and "+" move the amount by one between the minimum and the stock
 * ({@link #setGoods_storage}), and each change is reported to the listener.
 */
public class AmountView extends LinearLayout implements View.OnClickListener {

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }

    /**
     * Starts at 1, the same as the default minimum.
     */
    private int amount = 1;
    private int minValue = 1;
    /**
     * There is no stock limit until setGoods_storage is called.
     */
    private int goodsStorage = Integer.MAX_VALUE;
    private final TextView amountTv;
    private final View decreaseBtn;
    private final View increaseBtn;
    private OnAmountChangeListener listener;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaches the layout to this view. The three ids must exist in ui_amount_view, or
        // findViewById returns null and setting the click listeners throws.
        LayoutInflater.from(context).inflate(R.layout.ui_amount_view, this, true);
        amountTv = findViewById(R.id.ui_amount_tv);
        decreaseBtn = findViewById(R.id.ui_amount_decrease);
        increaseBtn = findViewById(R.id.ui_amount_increase);
        decreaseBtn.setOnClickListener(this);
        increaseBtn.setOnClickListener(this);
        show();
    }

    /** The lowest amount; the amount starts there. */
    public void setMinValue(int minValue) {
        this.minValue = minValue;
        // Resets the amount even if a larger value was chosen. For example, amount 5 after
        // setMinValue(2) becomes 2.
        amount = minValue;
        show();
    }

    /** The highest amount (the stock). */
    public void setGoods_storage(int goodsStorage) {
        this.goodsStorage = goodsStorage;
        if (amount > goodsStorage) {
            // Clamps the amount down to the stock but not below the minimum. Amount 5 with stock 3
            // becomes 3. Stock 0 with minimum 1 gives 1, and then both buttons are disabled.
            amount = Math.max(goodsStorage, minValue);
        }
        show();
    }

    public int getAmount() {
        return amount;
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Any view other than the increase button counts as a decrease.
        int next = v == increaseBtn ? amount + 1 : amount - 1;
        // A step outside the range is dropped without a callback, so the amount stays within
        // minValue and goodsStorage even if a tap gets past a disabled button.
        if (next < minValue || next > goodsStorage) {
            return;
        }
        amount = next;
        show();
        // The listener gets the new amount only after the text and buttons have been updated.
        if (listener != null) {
            listener.onAmountChange(this, amount);
        }
    }

    private void show() {
        amountTv.setText(String.valueOf(amount));
        decreaseBtn.setEnabled(amount > minValue);
        // For example, with minimum 1, stock 3 and amount 3, minus is enabled and plus is
        // disabled.
        increaseBtn.setEnabled(amount < goodsStorage);
    }
}
