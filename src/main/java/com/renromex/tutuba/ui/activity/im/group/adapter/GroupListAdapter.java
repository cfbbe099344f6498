/*
 * Binds GroupBean rows for the quick-adapter library, with its load-more module, and opens the
 * group's conversation when a row is tapped.
 */
package com.renromex.tutuba.ui.activity.im.group.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.GroupBean;

import org.jetbrains.annotations.NotNull;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class GroupListAdapter extends BaseQuickAdapter<GroupBean, BaseViewHolder> implements LoadMoreModule {

    public GroupListAdapter(int layoutResId, @Nullable List<GroupBean> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, GroupBean bean) {
        ImageView avatarIv = holder.getView(R.id.avatar);
        // An empty or null avatar URL skips loading and leaves the image view untouched.
        if(!TextUtils.isEmpty(bean.getGavatarUrl())){
            Glide.with(getContext()).load(bean.getGavatarUrl()).into(avatarIv);
        }
        holder.setText(R.id.nickname, bean.getGname());
        // Tapping a row opens the group conversation, using the bean's gid as the id and its name
        // as the title.
        holder.itemView.setOnClickListener(v-> RongIM.getInstance().startConversation(getContext(), Conversation.ConversationType.GROUP, bean.getGid(), bean.getGname(), null));
    }
}
