/*
 * Lists the user's bank cards and routes to adding or managing one. loadBankCards fetches the
 * whole list in one GET and replaces the adapter's data. It runs on first load, on
 * pull-to-refresh, and when the add or manage screen returns RESULT_OK. The adapter shows a
 * loading placeholder until the first response, then an empty placeholder if no cards came back.
 * Each row loads the bank logo with Glide and sets the card's background from that image.
 */
package com.renromex.tutuba.ui.activity.more.wallet.bankcard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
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
import com.renromex.tutuba.utils.ShapeUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankCardActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnItemClickListener {
    /**
     * Request codes for startActivityForResult, told apart in onActivityResult; both lead to the
     * same reload.
     */
    private static final int BANKCARD_ADD_CODE = 0;
    private static final int BANKCARD_MANAGE_CODE = 1;

    private ActionBar mActionBar;
    private RecyclerView mRecycler;
    private BankCardAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefresh;

    @Override
    public void initViews() {
        super.initViews();
        mSwipeRefresh = findViewById(R.id.swipe_refresh);
        mSwipeRefresh.setColorSchemeColors(Color.rgb(47, 223, 189));
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle(R.string.user_bank);
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        // The add button opens the add screen for a result, so a successful add refreshes this
        // list on return.
        mActionBar.addAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_add_red_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(BankCardActivity.this, BankCardAddActivity.class), BANKCARD_ADD_CODE);
            }
        }));
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);
        mAdapter = new BankCardAdapter(R.layout.item_bank, null);
        mAdapter.setOnItemClickListener(this);
        // A loading view stands in until loadBankCards responds. A result with cards replaces it
        // with real rows, and an empty result swaps in the empty view.
        mAdapter.setEmptyView(R.layout.layout_loading_view);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_transparent_space));
        int padding = getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
        // Padding on all four sides, together with the transparent divider, spaces the cards away
        // from the screen edges and from each other.
        mRecycler.setPadding(padding, padding, padding, padding);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(decoration);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initListeners() {
        mSwipeRefresh.setOnRefreshListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped BankCard travels as an intent extra, so it must be Serializable or
        // Parcelable; the manage screen reads it under this key.
        BankCard item = (BankCard) adapter.getItem(position);
        Intent intent = new Intent(this, BankCardManageActivity.class);
        intent.putExtra("com.renromex.tutuba.extra.bankcard", item);
        startActivityForResult(intent, BANKCARD_MANAGE_CODE);
    }

    @Override
    public void loadDataForUi() {
        loadBankCards();
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        // Pushes the action bar down by the status bar height; it relies on mActionBar already
        // being set by initActionBar.
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public void onRefresh() {
        loadBankCards();
    }

    private void loadBankCards() {
        Map<String, String> map = new HashMap<>();
        // No query parameters are sent; the endpoint returns every card at once, so there is no
        // paging here.
        OkHttpManager.startGet(RequestUrl.UserService.USER_BANKCARDS, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    if (result.code == 0) {
                        // Here the body itself is the JSON array of cards, not an object with a
                        // records field.
                        List<BankCard> list = new Gson().fromJson(result.body, new TypeToken<ArrayList<BankCard>>() {
                        }.getType());
                        mAdapter.setNewData(list);
                        // setNewData runs first so an empty result clears the old rows before the
                        // empty view is set.
                        if (list == null || list.isEmpty()) {
                            mAdapter.setEmptyView(R.layout.layout_empty_view);
                        }
                    } else {
                        ToastUtils.showLong(result.message);
                    }
                } catch (JsonSyntaxException e) {
                    handleException(e);
                }

                // Placed after the try block so the refresh spinner stops even when the code is
                // non-zero or parsing throws.
                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showLong(message);
                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads; backing out of either screen leaves the list as it is.
        if (requestCode == BANKCARD_ADD_CODE && resultCode == RESULT_OK) {
            loadBankCards();
        } else if (requestCode == BANKCARD_MANAGE_CODE && resultCode == RESULT_OK) {
            loadBankCards();
        }
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.bankcard;
    }

    private class BankCardAdapter extends BaseQuickAdapter<BankCard, BaseViewHolder> {

        public BankCardAdapter(int layoutResId, @Nullable List<BankCard> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, BankCard card) {
            holder.setText(R.id.card_bank, card.getBankInfoName());
            holder.setText(R.id.card_type, card.getCardCategory());
            holder.setText(R.id.card_number, card.getCardNo());
            ImageView target = holder.getView(R.id.card_logo);
            // A fresh token is stored on the ImageView at each bind. RecyclerView reuses views, so
            // a logo for an earlier card can arrive after the view is bound to another card. The
            // tag comparison drops such late results.
            final Object bindToken = new Object();
            target.setTag(bindToken);
            Glide.with(getContext())
                    .load(card.getBankInfoAddress())
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            if (target.getTag() != bindToken) {
                                return;
                            }
                            target.setImageDrawable(resource);
                            // Only bitmap-backed drawables can be sampled for the card background;
                            // other drawable types show the logo but leave the background
                            // unchanged.
                            if (!(resource instanceof BitmapDrawable)) {
                                return;
                            }
                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                            // holder.itemView is the whole row, so the row's background follows
                            // the loaded logo bitmap.
                            ShapeUtils.setBankCardBackgroundColor(getContext(), bitmap, holder.itemView);
                        }
                    });
        }
    }
}
