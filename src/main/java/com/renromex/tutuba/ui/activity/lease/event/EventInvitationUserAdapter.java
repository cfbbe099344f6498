/*
 * Shows one circular avatar per string in the invitee row, where an empty string marks an open
 * slot whose image view gets no image. Clicks on the avatar view go to the activity's child-click
 * listener, which opens sharing for empty slots.
 */
package com.renromex.tutuba.ui.activity.lease.event;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renromex.tutuba.R;
import com.util.glide.ImageLoadCouplingUtil;

import java.util.List;

public class EventInvitationUserAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public EventInvitationUserAdapter(List<String> data){
        super(R.layout.item_event_invitation_user_view, data);
        addChildClickViewIds(R.id.head_iv);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        ImageView imageView = holder.getView(R.id.head_iv);
        if(!TextUtils.isEmpty(item)){
            ImageLoadCouplingUtil.Companion.getInstance().loadCircleImage(item, imageView);
        }
    }
}
