/*
 * Bottom-anchored dialog that shows a fixed list of lease durations in a five-column grid and
 * keeps one selected item at a time. The adapter's tempItem holds the current selection. Each item
 * click updates it through changeCheckedStatus, which clears the previously selected item's flag
 * and redraws the grid. The confirm button dismisses the dialog and hands tempItem to
 * LeaseTimeListener.
 */
package com.renromex.tutuba.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.OptionItem;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class LeaseTimeOptionalDialog extends Dialog {
    public View mRootView;
    public Context mContext;

    private RecyclerView mRecycler;
    private MyAdapter mAdapter;
    private TextView mConfirmBtn;
    private LeaseTimeListener mListener;
    public void setLeaseTimeListener(LeaseTimeListener listener) {
        mListener = listener;
    }

    public LeaseTimeOptionalDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public void init(Context context){
        this.mContext=context;
        mRootView = LayoutInflater.from(context).inflate(R.layout.dialog_lease_time_optional, null);
        mRecycler = mRootView.findViewById(R.id.recycler_view);
        mConfirmBtn = mRootView.findViewById(R.id.confirm_btn);
        mConfirmBtn.setOnClickListener(v->{
            // The dialog closes before the listener runs; tempItem is passed as is, so the
            // listener gets null when no option is checked.
            dismiss();
            if (mListener != null) {
                mListener.selectItem(mAdapter.tempItem);
            }
        });
        this.setContentView(mRootView);
        initData();
        Window window = this.getWindow();
        //去掉默认背景
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        //位于底部
        window.setGravity(Gravity.BOTTOM);
    }

    private void initData() {
        // changeCheckedStatus finds the previous selection by comparing name, so the names these
        // items carry must stay distinct.
        List<OptionItem> data = new ArrayList<>();
        data.add(new OptionItem(0, "一月", false));
        data.add(new OptionItem(1, "二月", false));
        data.add(new OptionItem(2, "三月", false));
        data.add(new OptionItem(3, "四月", false));
        data.add(new OptionItem(4, "五月", false));
        data.add(new OptionItem(5, "六月", false));
        data.add(new OptionItem(6, "七月", false));
        data.add(new OptionItem(7, "八月", false));
        data.add(new OptionItem(8, "九月", false));
        data.add(new OptionItem(9, "十月", false));
        data.add(new OptionItem(10, "十一月", false));
        data.add(new OptionItem(11, "一年", false));
        data.add(new OptionItem(13, "二年", false));
        mAdapter = new MyAdapter(R.layout.item_lease_time_view, data);
        // The spacing decoration's column count must match this span count of 5, or gaps are
        // computed for the wrong columns.
        mRecycler.setLayoutManager(new GridLayoutManager(mContext, 5));
        mRecycler.setAdapter(mAdapter);
        mRecycler.addItemDecoration(new GridSpacingItemDecoration(5, 15, true));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private class MyAdapter extends BaseQuickAdapter<OptionItem, BaseViewHolder> {
        OptionItem tempItem;

        public MyAdapter(int layoutResId, @Nullable List<OptionItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, OptionItem item) {
            TextView tv = holder.getView(R.id.label_tv);
            // Selection state lives on the OptionItem, so a recycled view is reset from
            // item.isChecked on every bind instead of keeping another row's state.
            tv.setSelected(item.isChecked);
            tv.setText(item.name);
            // changeCheckedStatus runs before item.isChecked is flipped, so it sees the item's old
            // state; the notifyDataSetChanged it calls later rebinds rows from the updated flags.
            tv.setOnClickListener(v->{
                if (item.isChecked) {
                    changeCheckedStatus(item, false);
                    tv.setSelected(false);
                    item.isChecked = false;
                }else {
                    changeCheckedStatus(item, true);
                    tv.setSelected(true);
                    item.isChecked = true;
                }
            });
        }

        /**
         * Example: with 三月 selected, tapping 六月 takes the isChecked branch, clears 三月's flag found
         * by name and makes 六月 the tempItem; tapping 六月 again takes the other branch and sets
         * tempItem to null.
         */
        private void changeCheckedStatus(OptionItem item, boolean isChecked) {
            if (tempItem == null) {
                tempItem = item;
                notifyDataSetChanged();
            }else {
                if (isChecked) {
                    for (OptionItem it : getData()) {
                        if (it.name.equals(tempItem.name)) {
                            it.isChecked = false;
                            tempItem = item;
                            break;
                        }
                    }
                    notifyDataSetChanged();
                }else {
                    tempItem = null;
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Receives the selected item, or null when confirm is pressed with nothing chosen.
     */
    public interface LeaseTimeListener {
        void selectItem(OptionItem item);
    }
}
