/*
 * Feeds a looping list of winners: getItemCount reports Integer.MAX_VALUE whenever there is data,
 * and onBindViewHolder wraps the position with a modulo, so the same entries repeat without end.
 * Each row shows a circular avatar, plus a masked phone number with the coupon amount.
 */
package com.renromex.tutuba.ui.activity.lease.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renromex.tutuba.R;
import com.renromex.tutuba.model.EventWinUser;
import com.renromex.tutuba.utils.StringUtils;
import com.util.glide.ImageLoadCouplingUtil;

import java.util.ArrayList;
import java.util.List;

public class LeaseEventWinnerAdapter extends RecyclerView.Adapter<LeaseEventWinnerAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Never null after construction, but update can replace it with any list. getItemCount returns
     * 0 for null or empty, which also keeps the modulo in onBindViewHolder from dividing by zero.
     */
    private List<EventWinUser> mDatas;

    public LeaseEventWinnerAdapter(Context context, List<EventWinUser> datas) {
        mInflater = LayoutInflater.from(context);
        if (datas == null) {
            mDatas = new ArrayList<>();
        } else {
            mDatas = datas;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_lese_event_winner_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Maps the virtual position onto a real entry: with 3 winners, position 7 binds entry 1.
        int index = position % mDatas.size();
        EventWinUser winUser = mDatas.get(index);
        // A null entry binds nothing, so the recycled row keeps whatever it showed before.
        if (winUser != null) {
            //设置内容
            String imgPath = winUser.getAvatarUrl();
            ImageLoadCouplingUtil.Companion.getInstance().loadCircleImage(imgPath, holder.headIv);
            // A missing number falls back to a fixed default before masking, so phoneEncrypt never
            // receives null.
            String phoneStr = winUser.getMobile() != null ? winUser.getMobile() : "18888888888";
            String encryptPhone = StringUtils.Companion.phoneEncrypt(phoneStr);
            holder.descTv.setText(encryptPhone + " 已成功领取" + winUser.getCouponFaceValue() + "元红包");
        }
    }

    /**
     * Swaps the list reference and redraws every row without diffing.
     */
    public void update(List<EventWinUser> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (mDatas == null || mDatas.isEmpty()) {
            return 0;
        }
        // Effectively unbounded, so the list can keep scrolling forward through the repeats.
        return Integer.MAX_VALUE;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView headIv;
        TextView descTv;

        public ViewHolder(View view) {
            super(view);
            headIv = view.findViewById(R.id.winner_head_iv);
            descTv = view.findViewById(R.id.winner_desc_tv);
        }
    }
}
