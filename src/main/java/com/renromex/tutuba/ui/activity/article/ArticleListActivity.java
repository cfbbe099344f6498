/*
 * Lists the manual entries under the node whose id arrives as an intent extra, and at the root id
 * "0" also shows a search box. loadArticleList and searchArticle each send a GET and, on success,
 * parse the body as a JSON array of Article into the adapter, showing an empty view when nothing
 * comes back. mRequestSeq numbers these requests so a late response from an older request cannot
 * overwrite a newer result. Tapping an entry without a document opens another list for that
 * entry's id, and tapping one with a document opens ArticleDetailActivity with that document as
 * HTML. The response callbacks use mAdapter, so initRecycler must create it before any request is
 * answered.
 */
package com.renromex.tutuba.ui.activity.article;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.Article;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 操作手册列表页
 */
public class ArticleListActivity extends BaseActivity implements OnItemClickListener {

    private ActionBar mActionBar;

    private SearchView mSearchView;
    private RecyclerView mRecycler;
    private ArticleAdapter mAdapter;

    /**
     * Id of the node whose children are listed; "0" is the root, the only place search is offered.
     */
    private String articleId;

    /**
     * Incremented per list or search request; only the latest one may update the list.
     */
    private int mRequestSeq;

    @Override
    public void initVariables() {
        articleId = getIntent().getStringExtra("com.renromex.tutuba.extra.article.id");
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("操作手册");

        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);

        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    @Override
    public void initViews() {
        super.initViews();

        mSearchView = findViewById(R.id.search_view);
        // Expanding shows the text field without a tap on the search icon, and clearFocus then
        // stops it from taking focus on open.
        mSearchView.onActionViewExpanded();
        mSearchView.clearFocus();
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                if (TextUtils.isEmpty(text)) {
                    loadArticleList(articleId);
                } else {
                    searchArticle(text);
                }
                // Returning false leaves the SearchView to carry out its own default handling
                // after the request is sent.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // Every keystroke sends a request, and clearing the box reloads the plain list for
                // articleId.
                if (TextUtils.isEmpty(text)) {
                    loadArticleList(articleId);
                } else {
                    searchArticle(text);
                }
                return false;
            }
        });

        //搜索只支持文章根节点
        if (TextUtils.equals(articleId, "0")) {
            // Only this call makes the box visible; for any other id it keeps the visibility given
            // in the layout.
            mSearchView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);

        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.action_bar));
    }

    @Override
    public void loadDataForUi() {
        loadArticleList(articleId);
    }

    /**
     * 查询操作手册
     */
    private void loadArticleList(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);

        // The list load and the search share this counter, so each supersedes the other. Typing
        // "a" then "ab" gives seq 2 and 3 after the first load's 1; if "a" answers last, 2 != 3
        // and its result is dropped.
        final int seq = ++mRequestSeq;
        OkHttpManager.startGet(RequestUrl.UserService.ARTICLE_LIST, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult data) {
                // Drops a response whose request has since been superseded.
                if (seq != mRequestSeq) {
                    return;
                }
                try {
                    if (data.code == 0) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<Article>>() {
                        }.getType();

                        // data.body is the JSON text of an array of Article.
                        List<Article> articleList = gson.fromJson(data.body, type);
                        mAdapter.setNewData(articleList);
                        // Replaces the loading view set in initRecycler once an empty result
                        // arrives; a non-empty list displays the rows.
                        if (mAdapter.getData().isEmpty()) {
                            mAdapter.setEmptyView(R.layout.layout_empty_view);
                        }
                    } else {
                        // A non-zero code is a server-side failure, and its message is shown
                        // as-is.
                        ToastUtils.showLong(data.message);
                    }
                } catch (JsonSyntaxException e) {
                    handleException(e);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
            }
        });
    }

    /**
     * 搜索操作手册
     */
    private void searchArticle(String keyWord) {
        Map<String, String> params = new HashMap<>();
        params.put("keyWord", keyWord);

        // Same sequence logic as loadArticleList, so a late list response cannot replace search
        // results, nor the reverse.
        final int seq = ++mRequestSeq;
        OkHttpManager.startGet(RequestUrl.UserService.ARTICLE_SEARCH, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult data) {
                if (seq != mRequestSeq) {
                    return;
                }
                try {
                    if (data.code == 0) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<Article>>() {
                        }.getType();

                        // Parsed the same way as the list, so search results open the same list or
                        // detail screens on tap.
                        List<Article> articleList = gson.fromJson(data.body, type);
                        mAdapter.setNewData(articleList);
                        if (mAdapter.getData().isEmpty()) {
                            mAdapter.setEmptyView(R.layout.layout_empty_view);
                        }
                    } else {
                        ToastUtils.showLong(data.message);
                    }
                } catch (JsonSyntaxException e) {
                    handleException(e);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
            }
        });
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);

        // Starts with no data and a loading view until the first response replaces them.
        mAdapter = new ArticleAdapter(R.layout.article_list_item, null);
        mAdapter.setEmptyView(R.layout.layout_loading_view);
        mAdapter.setOnItemClickListener(this);

        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h));

        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(divider);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter is raw here, so the item is cast back to Article.
        Article article = (Article) adapter.getItem(position);
        // An entry with an empty document is a category node: it opens another instance of this
        // screen listing that entry's children, so screens stack as the tree is walked down.
        if (TextUtils.isEmpty(article.getDocument())) {
            Intent intent = new Intent(this, ArticleListActivity.class);
            intent.putExtra("com.renromex.tutuba.extra.article.id", article.getId());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, ArticleDetailActivity.class);
            // The document text is passed as the HTML that ArticleDetailActivity renders.
            intent.putExtra("com.renromex.tutuba.extra.article.content", article.getDocument());
            startActivity(intent);
        }
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.article_list;
    }

    private class ArticleAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {

        public ArticleAdapter(int layoutResId, List<Article> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Article item) {
            // The row title is the classify text when present, otherwise the document text itself.
            if (!TextUtils.isEmpty(item.getClassify())) {
                helper.setText(R.id.title, item.getClassify());
            } else {
                helper.setText(R.id.title, item.getDocument());
            }
        }
    }
}
