/*
 * Binds each Job to an item_index_job_view_new row by filling its views directly: user name,
 * avatar, working-years text and a certified or not-certified badge. LoadMoreModule lets the list
 * append further pages.
 */
package com.renromex.tutuba.ui.activity.home;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.Job;
import com.util.image.GlideRectTransform;

import java.util.List;

public class IndexJobNewAdapter extends BaseQuickAdapter<Job, BaseViewHolder> implements LoadMoreModule {

    public IndexJobNewAdapter(List<Job> data) {
        super(R.layout.item_index_job_view_new, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Job item) {
        if (item != null){
            helper.setText(R.id.user_name_tv,item.getUserName());
            // Options are built on each bind so the GlideRectTransform, which needs the adapter's
            // context, shapes the avatar before Glide puts it in head_iv.
            RequestOptions options = new RequestOptions();
            options.transforms(new GlideRectTransform(getContext()));
            Glide.with(getContext())
                    .load(item.getAvatarUrl())
                    .apply(options)
                    .into((ImageView) helper.getView(R.id.head_iv));
            int ages = item.getWorkingYears();
            // Years print as a whole number, so 3 gives 工龄 3 年.
            helper.setText(R.id.age_tv,String.format("工龄 %d 年",ages));
            ImageView identificationIv = helper.getView(R.id.identification_iv);
            // Only the exact string "1" counts as certified; a null or any other value shows the
            // not-certified icon.
            if (TextUtils.equals("1",item.getCertified())){
                identificationIv.setImageResource(R.drawable.icon_identification);
            } else {
                identificationIv.setImageResource(R.drawable.icon_identification_not);
            }
        }
    }
}
