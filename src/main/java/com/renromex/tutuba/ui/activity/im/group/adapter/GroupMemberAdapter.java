/*
 * Supplies the member cells of a group detail screen, where a null entry in the list stands for an
 * add button. Tapping a member opens FriendInfoActivity with a Friend built from that member.
 * Tapping the add slot starts SelectMemberActivity in add mode for gId. When mIsOwn is set, each
 * member shows a delete icon that calls back into the hosting screen. The add and delete clicks
 * cast the context to GroupDetailActivity, so they need the adapter to be built with that
 * activity.
 */
package com.renromex.tutuba.ui.activity.im.group.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.GroupMember;
import com.renromex.tutuba.ui.activity.im.Friend;
import com.renromex.tutuba.ui.activity.im.FriendInfoActivity;
import com.renromex.tutuba.ui.activity.im.group.GroupDetailActivity;
import com.renromex.tutuba.ui.activity.im.group.SelectMemberActivity;

import java.util.List;

public class GroupMemberAdapter extends BaseAdapter {

    private List<GroupMember> members;
    private Context context;

    public void setgId(String gId) {
        this.gId = gId;
    }

    /**
     * Passed as "groupId" to the member picker; set it before the add slot can be tapped.
     */
    private String gId;

    public void setIsOwn(boolean isOwn){
        mIsOwn = isOwn;
    }

    private boolean mIsOwn;

    public GroupMemberAdapter(Context context, List<GroupMember>  members){
        this.context = context;
        this.members = members;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return members == null ? 0 : members.size();
    }

    @Override
    public Object getItem(int position) {
        return members == null ? null : members.get(position);
    }

    public void update(List<GroupMember> members){
        // Keeps the given list reference itself and redraws.
        this.members = members;
        this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // Each row is inflated once and then reused; the Holder stored in the tag avoids repeated
        // view lookups.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_member_header_view, parent, false);
            holder = new Holder();
            holder.iv = convertView.findViewById(R.id.member_iv);
            holder.delIv = convertView.findViewById(R.id.del_iv);
            holder.name = convertView.findViewById(R.id.nickname);
            convertView.setTag(holder);
        }else {
            holder = (Holder)convertView.getTag();
        }

        GroupMember groupMember = members.get(position);

        // The delete icon shows only for the owner, and never on the add slot.
        if(mIsOwn && groupMember != null){
            holder.delIv.setVisibility(View.VISIBLE);
        }else {
            holder.delIv.setVisibility(View.GONE);
        }

        // A null entry is the "add member" slot
        if(groupMember == null){
            holder.iv.setImageResource(R.drawable.main_alarms_head_right_btn_nor);
            holder.name.setText("");
            // The picker's result returns to GroupDetailActivity under request code 1031.
            holder.iv.setOnClickListener(v->{
                ((GroupDetailActivity)context).startActivityForResult(new Intent(context, SelectMemberActivity.class).putExtra("add_group_member", true).putExtra("groupId", gId), 1031);
            });
        }else {
            Glide.with(context).load(groupMember.getAvatarUrl()).into(holder.iv);
            holder.delIv.setOnClickListener(v->{
                // mIsOwn is read again at click time, so clearing it after binding blocks deletion
                // even from an icon that is still visible.
                if(mIsOwn) {
                    ((GroupDetailActivity) context).showDelDialog(groupMember);
                }
            });
            holder.name.setText(groupMember.getNickName());
            holder.iv.setOnClickListener(v->{
                Friend friend = new Friend();
                friend.setAvatarUrl(groupMember.getAvatarUrl());
                // Converts the member's user id to a String for the Friend.
                friend.setUserId(groupMember.getUserId() + "");
                friend.setNickName(groupMember.getNickName());
                friend.setMobile(groupMember.getMobile());
                Intent intent = new Intent(context, FriendInfoActivity.class);
                intent.putExtra("friend", friend);
                context.startActivity(intent);
            });
        }

        return convertView;
    }

    private class Holder{
        ImageView iv;
        ImageView delIv;
        TextView name;
    }
}
