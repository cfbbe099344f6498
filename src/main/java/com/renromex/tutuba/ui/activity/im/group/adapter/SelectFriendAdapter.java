/*
 * Shows friends grouped under letter headers, with a tappable check mark on each friend row, and
 * keeps the picked rows in selectFriends. View type 1 is a header showing the first character, and
 * type 2 is a friend row. A friend whose own checked flag is set shows a fixed mark and cannot be
 * toggled. Other rows toggle the item's checked flag and add the item to the list or remove it.
 */
package com.renromex.tutuba.ui.activity.im.group.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.MultiItemBean;
import com.renromex.tutuba.ui.activity.im.Friend;

import java.util.ArrayList;
import java.util.List;

public class SelectFriendAdapter extends BaseMultiItemQuickAdapter<MultiItemBean<Friend>, BaseViewHolder> {

    /**
     * Picked items in the order they were checked, with no duplicates; getSelectFriends returns
     * this same list.
     */
    private List<MultiItemBean<Friend>> selectFriends;

    public SelectFriendAdapter(List<MultiItemBean<Friend>> list) {
        super(list);
        addItemType(1, R.layout.im_friend_list_title_view);
        addItemType(2, R.layout.item_select_friend_list_item);
        selectFriends = new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemBean<Friend> bean) {
        int itemViewType = holder.getItemViewType();

        switch (itemViewType){
            case 2:
                ImageView avatarIv = holder.getView(R.id.avatar);
                Glide.with(getContext()).load(bean.getData().getAvatarUrl()).apply(RequestOptions.circleCropTransform()).into(avatarIv);
                holder.setText(R.id.nickname, bean.getData().getNickName());
                TextView cbView = holder.getView(R.id.cb);
                if(bean.getData().isChecked()){
                    cbView.setBackgroundResource(R.drawable.rc_read_receipt);
                    cbView.setOnClickListener(null);
                }else {
                    // Rebinding sets the mark from the item's flag, because the view may have
                    // shown another row before.
                    if(bean.isChecked()){
                        cbView.setBackgroundResource(R.drawable.rc_nearby_checked);
                    }else {
                        cbView.setBackgroundResource(R.drawable.stroke_blue_check_bg);
                    }
                    // The flag is read at click time, so each tap flips the current state.
                    cbView.setOnClickListener(v -> {
                        if(bean.isChecked()){
                            changeItemCheckedStatus(bean, cbView, false);
                        }else {
                            changeItemCheckedStatus(bean, cbView, true);
                        }
                    });
                }
                break;
            case 1:
                holder.setText(R.id.chat_tv, bean.getFirstChar());
                break;
            default:break;
        }
    }

    private void changeItemCheckedStatus(MultiItemBean<Friend> item, TextView clickView, boolean isChecked){
        item.setChecked(isChecked);
        getData().indexOf(item);
        if(isChecked) {
            clickView.setBackgroundResource(R.drawable.rc_nearby_checked);
            if(!selectFriends.contains(item)){
                selectFriends.add(item);
            }
        }else{
            clickView.setBackgroundResource(R.drawable.stroke_blue_check_bg);
            if(selectFriends.contains(item)){
                selectFriends.remove(item);
            }
        }
    }

    /**
     * Returns one past the index of the first item whose first character equals text, or 0 if none
     * matches. For items with first characters A, A, B and text B, i is 2 and 3 is returned. Every
     * item needs a non-null first character.
     */
    public int getChatPosition(String text) {
        int count = getData().size();
        for (int i = 0; i < count; i++) {
            String s = getData().get(i).getFirstChar();
            if (s.equals(text)) {
                return i + 1;
            }
        }
        return 0;
    }

    public List<MultiItemBean<Friend>> getSelectFriends() {
        return selectFriends;
    }
}
