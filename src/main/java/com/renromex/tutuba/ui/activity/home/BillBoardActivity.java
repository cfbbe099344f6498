/*
 * Shows a ranking list and the user's own index and rank on one screen. BaseActivity calls the
 * overridden hooks: initViews and initActionBar find the views, initRecycler attaches an adapter
 * with no data and a loading view, and loadDataForUi fires two independent GET requests. The list
 * request fills the adapter or swaps in an empty view, and the rank request writes the two text
 * views. The requests share no state and may complete in either order, since each touches
 * different views.
 */
package com.renromex.tutuba.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.BillBoard;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.ToastUtils;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 排行榜
 */
public class BillBoardActivity extends BaseActivity implements OnItemClickListener {

    /**
     * Kept as a field because setImmerseStatusBar pads it below the status bar after initActionBar
     * has found it.
     */
    private ActionBar mActionBar;
    private RecyclerView mRecycler;
    private BillBoardAdapter mAdapter;
    private TextView mUserPlantPaint;
    private TextView mUserRanking;

    @Override
    public void initViews() {
        super.initViews();
        mUserPlantPaint = findViewById(R.id.user_plant_paint);
        mUserRanking    = findViewById(R.id.user_ranking);
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle(R.string.billboard);
        mActionBar.setActionBarTitleColor(R.color.white);
        mActionBar.setActionBarBackgroundResource(R.color.colorPrimary);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_white_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);
        mAdapter = new BillBoardAdapter(R.layout.item_billboard, null);
        // The loading layout stands in as the empty view until the list request answers;
        // loadDataForUi later swaps it for the empty layout or real data.
        mAdapter.setEmptyView(R.layout.layout_loading_view);
        mAdapter.setOnItemClickListener(this);

        // 绘制分隔线
        DividerItemDecoration decoration = new DividerItemDecoration(this, RecyclerView.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h));
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(decoration);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.colorPrimary));
        // Adds a top margin equal to the status bar height so the action bar is not drawn under
        // the coloured status bar.
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public void loadDataForUi() {
        // An empty parameter map is sent, so the request carries no query values.
        OkHttpManager.startGet(RequestUrl.UserService.BILLBOARD, new HashMap<>(), new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    if (result.code == 0) {
                        List<BillBoard> billBoards = new Gson().fromJson(result.body, new TypeToken<ArrayList<BillBoard>>() {
                        }.getType());
                        // An absent or empty list replaces the loading view with the empty layout;
                        // otherwise setNewData replaces the adapter's whole data set.
                        if (billBoards == null || billBoards.isEmpty()) {
                            mAdapter.setEmptyView(R.layout.layout_empty_view);
                        } else {
                            mAdapter.setNewData(billBoards);
                        }

                    } else {
                        // On a non-zero code only a toast appears, so the loading view set in
                        // initRecycler stays in place.
                        ToastUtils.showLong(result.message);
                    }
                } catch (JsonSyntaxException e) {
                    // A body that is not valid JSON for the expected type goes to the inherited
                    // handleException.
                    handleException(e);
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showLong(errorMsg);
            }
        });

        OkHttpManager.startGet(RequestUrl.UserService.USER_RANK, new HashMap<>(), new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    if (result.code == 0) {
                        BillBoard billBoard = new Gson().fromJson(result.body, BillBoard.class);
                        // Each value is concatenated after a fixed label, e.g. rank 3 shows as the
                        // label followed by 3.
                        mUserPlantPaint.setText("我的勤劳指数：" + billBoard.getIndustrious());
                        mUserRanking.setText("排名：" + billBoard.getRank());
                    } else {
                        ToastUtils.showLong(result.message);
                    }
                } catch (JsonSyntaxException e) {
                    handleException(e);
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.activity_billboard;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Inner class so convert can use the activity as Glide's context.
     */
    private class BillBoardAdapter extends BaseQuickAdapter<BillBoard, BaseViewHolder> {

        public BillBoardAdapter(int layoutResId, @Nullable List<BillBoard> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder holder, BillBoard item) {
            ImageView portrait = holder.getView(R.id.portrait);
            RequestOptions options = new RequestOptions();
            // Crops to fill the view, then rounds the corners with a 12-pixel radius, in that
            // order.
            options.transforms(new CenterCrop(), new RoundedCorners(12));
            // Appending the current time makes every bind request a different URL, so Glide's
            // caches, which key on the URL, never serve an older avatar.
            Glide.with(BillBoardActivity.this).load(item.getAvatarUrl() + "?" + System.currentTimeMillis()).apply(options).into(portrait);
            holder.setText(R.id.name, item.getNickName());
            holder.setText(R.id.plant_paint, item.getIndustrious() + "");

            switch (holder.getAdapterPosition()) {
                case 0:
                    break;
                case 1:

                    break;
                case 2:

                    break;
            }

            // The rank shown is the adapter position plus one, e.g. position 0 shows 1, so ranks
            // follow the order the server returned.
            holder.setText(R.id.ranking, String.valueOf(holder.getAdapterPosition() + 1));
        }
    }
}
