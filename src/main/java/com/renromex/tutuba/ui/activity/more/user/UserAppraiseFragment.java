/*
 * Shows a paged list of comments fetched from the worker comment list endpoint. loadData sends the
 * current page, plus workerId when newInstance was given a user id, and parses the records array
 * of the response into Comment items. loadCommentsResult replaces the list on page 1 or appends on
 * later pages, then updates the load-more footer; loadFailed rolls the page back. currentPage is
 * shared state: onLoadMore raises it before requesting, and both result handlers read it to choose
 * their branch. CommentAdapter binds one row per comment.
 */
package com.renromex.tutuba.ui.activity.more.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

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
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.constant.AppConstants;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.Comment;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseFragment;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.TimeUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class UserAppraiseFragment extends BaseFragment
    implements OnItemClickListener, OnLoadMoreListener {

  private RecyclerView mRecycler;
  private CommentAdapter mAdapter;
  /**
   * 1-based page number sent as pageNo; loadFailed decrements it after a failed later page, so the
   * next load-more asks for that same page again.
   */
  private int currentPage = 1;
  private String userId;

  public static UserAppraiseFragment newInstance(String userId) {
    UserAppraiseFragment fragment = new UserAppraiseFragment();
    Bundle args = new Bundle();
    // The same key is read back in initVariables; a null id is stored as is.
    args.putString("com.renromex.tutuba.extra.user.id", userId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onDestroy() {
    // Cancels pending list requests for this URL before the fragment is torn down.
    OkHttpManager.cancel(RequestUrl.CommentService.WORKER_COMMENT_LIST);
    super.onDestroy();
  }

  @Override
  public void initVariables() {
    Bundle arguments = getArguments();
    if (arguments != null) {
      userId = arguments.getString("com.renromex.tutuba.extra.user.id");
    }
  }

  @Override
  public void initRecycler() {
    mRecycler = getView().findViewById(R.id.recycler);
    mAdapter = new CommentAdapter(R.layout.comment_user_list_item, null);
    mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
    // The loading layout stays until a result arrives; loadCommentsResult or loadFailed swaps in
    // the empty layout if no rows exist.
    mAdapter.setEmptyView(R.layout.layout_loading_view);
    mAdapter.setOnItemClickListener(this);
    DividerItemDecoration divider = new DividerItemDecoration(getActivity(),
        DividerItemDecoration.VERTICAL);
    divider.setDrawable(
        ContextCompat.getDrawable(getActivity(), R.drawable.recycler_item_divider_h));
    mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
    mRecycler.addItemDecoration(divider);
    mRecycler.setAdapter(mAdapter);
  }

  @Override
  public void loadDataForUi() {
    loadData();
  }

  public void loadData() {
    Map<String, String> params = new HashMap<>();
    // A null or empty id leaves workerId out of the request entirely.
    if (!TextUtils.isEmpty(userId)) {
      params.put("workerId", userId);
    }
    params.put("pageNo", String.valueOf(currentPage));
    params.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));

    OkHttpManager.startGet(RequestUrl.CommentService.WORKER_COMMENT_LIST, params,
        new OkHttpCallBack() {
          @Override
          public void onSuccess(OkHttpResult result) {
            try {
              // Code 0 means success; any other code shows the server message and goes through
              // loadFailed.
              if (result.code == 0) {
                final String managerScore = JsonUtils.getString(result.body, "managerEvaluateScore");
                final String workerAttitudeAvgScore = JsonUtils.getString(result.body, "workerAttitudeAvgScore");
                final String workerSkillAvgScore = JsonUtils.getString(result.body, "workerSkillAvgScore");
                final String evaluateVOS = JsonUtils.getString(result.body, "evaluateVOS");
                // The rows sit in a records array nested inside the evaluateVOS object, so the
                // body is unwrapped twice.
                final String comments = JsonUtils.getString(evaluateVOS, "records");
                // The anonymous TypeToken subclass keeps the generic ArrayList<Comment> type that
                // Gson needs at runtime.
                Type type = new TypeToken<ArrayList<Comment>>() {
                }.getType();
                Gson gson = new Gson();
                List<Comment> managerEvaluateVOS = gson.fromJson(comments, type);
                loadCommentsResult(managerScore,workerAttitudeAvgScore,workerSkillAvgScore, managerEvaluateVOS);
              } else {
                ToastUtils.showLong(result.message);
                loadFailed();
              }
            } catch (JsonSyntaxException exception) {
              // A JsonSyntaxException from Gson is routed to handleException instead of
              // loadFailed.
              handleException(exception);
            }
          }

          @Override
          public void onError(String exception) {
            ToastUtils.showLong(exception);
            loadFailed();
          }
        });
  }

  private void loadCommentsResult(String managerScore,String workerAttitudeAvgScore,String workerSkillAvgScore, List<Comment> managerEvaluateVOS) {
    // Later pages append to what is shown, while page 1 replaces the list so a reload starts from
    // scratch.
    if (currentPage > 1) {
      mAdapter.addData(managerEvaluateVOS);
    } else {
      mAdapter.setNewData(managerEvaluateVOS);
    }
    // A page with fewer than 10 rows is treated as the last one. With a single page of 7 rows, the
    // item count is at most 10, so loadMoreEnd(true) hides the end footer. After 20 rows plus a
    // final 4, the footer stays visible.
    if (managerEvaluateVOS.size() < 10) {
      mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() <= 10);
    } else {
      mAdapter.getLoadMoreModule().loadMoreComplete();
    }
    // Only an empty adapter after the result swaps the loading view for the empty view.
    if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
      mAdapter.setEmptyView(R.layout.layout_empty_view);
    }
  }

  private void loadFailed() {
    // A failed later page keeps the rows already shown and marks load-more as failed. A failed
    // first page shows the empty view only if nothing is listed.
    if (currentPage > 1) {
      currentPage--;
      mAdapter.getLoadMoreModule().loadMoreFail();
    } else if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
      mAdapter.setEmptyView(R.layout.layout_empty_view);
    }
  }

  @Override
  public int loadResourceIdForUi() {
    return R.layout.fragment_recycler;
  }

  @Override
  public void onLoadMore() {
    // Incremented before loadData because loadData reads currentPage to build pageNo.
    currentPage++;
    loadData();
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

  }

  /**
   * Implementing LoadMoreModule is what lets getLoadMoreModule drive the paging calls in this
   * fragment.
   */
  private class CommentAdapter extends BaseQuickAdapter<Comment, BaseViewHolder>
      implements LoadMoreModule {

    public CommentAdapter(int layoutResId, @Nullable List<Comment> data) {
      super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
      RequestOptions requestOptions = new RequestOptions();
      requestOptions.placeholder(R.drawable.default_avatar);
      requestOptions.error(R.drawable.default_avatar);
      requestOptions.fallback(R.drawable.default_avatar);
      // The default avatar covers loading, load errors and a null URL. The image is
      // center-cropped, then given 12 px rounded corners.
      requestOptions.transforms(new CenterCrop(), new RoundedCorners(12));

      ImageView imageView = helper.getView(R.id.avatar);
      Glide.with(getActivity()).load(item.getAvatarUrl()).apply(requestOptions).into(imageView);

      helper.setText(R.id.name, item.getManagerName());
      // Relative time and project name share one line, separated by a tab.
      final String desc = TimeUtils.getFriendlyTimeSpanByNow(item.getEvaluateTime()) + "\t" + item
          .getProjectName();
      helper.setText(R.id.desc, desc);
      helper.setText(R.id.content, item.getEvaluateContent());
      helper.setText(R.id.ratingbar1_title, "专业技能");
      helper.setText(R.id.ratingbar2_title, "工作态度");

      MaterialRatingBar ratingBar1 = helper.getView(R.id.ratingbar1);
      MaterialRatingBar ratingBar2= helper.getView(R.id.ratingbar2);

      // Scores are halved into star values: a score of 8 shows 4.0 stars and 7 shows 3.5. This
      // mirrors the doubling done when a comment is published.
      ratingBar1.setRating(item.getSkillScore() / 2.0F);
      ratingBar2.setRating(item.getWorkingAttitudeScore() / 2.0F);

    }
  }
}
