/*
 * Binds each IndexItem to an item_index_option_view row, putting the item's function name in the
 * title view and loading its picture URL into the icon view.
 */
package com.renromex.tutuba.ui.activity.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.IndexItem;
import com.util.glide.ImageLoadCouplingUtil;

import java.util.List;

public class IndexItemAdapter extends BaseQuickAdapter<IndexItem, BaseViewHolder> {

    public IndexItemAdapter(List<IndexItem> datas) {
        super(R.layout.item_index_option_view, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexItem item) {
        helper.setText(R.id.item_title,item.getFunName());
        // The image is fetched through the shared ImageLoadCouplingUtil instance rather than Glide
        // directly.
        ImageLoadCouplingUtil.Companion.getInstance().loadImage(item.getPictureUrl(),helper.getView(R.id.item_icon));
    }
}
