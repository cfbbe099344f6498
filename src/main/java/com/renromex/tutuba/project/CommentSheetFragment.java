/*
 * Shows a project's comments in a bottom sheet, pages through them from the server, and posts new
 * comments and replies. onViewCreated builds the adapter and requests the first page. onLoadMore
 * moves currentPage forward, and failed requests move it back. Text is typed in a single
 * InputDialog owned by this sheet. That dialog calls send(), which posts either a comment or a
 * reply, depending on whether a target comment was set on it by a click in CommentAdapter. Results
 * are merged into the adapter's Comment objects in place, and the list is redrawn with
 * notifyDataSetChanged. Reply paging state (replyFeature, replyFeatureCommentId) is shared across
 * all comments, so only the comment that last loaded replies reuses it.
 */
package com.renromex.tutuba.project;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.constant.AppConstants;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.dialog.InputDialog;
import com.renromex.tutuba.utils.DpUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.TimeUtils;
import com.renromex.tutuba.utils.ToastUtils;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论弹窗
 */
public class CommentSheetFragment extends BottomSheetDialogFragment
        implements InputDialog.OnSendClickListener, OnLoadMoreListener {

    /**
     * Created in onViewCreated with no data; its list is replaced or appended to by
     * loadCommentsResult and edited in place by the post and reply callbacks.
     */
    private CommentAdapter mCommentAdapter;

    private RecyclerView mRecycler;

    // 输入弹窗
    private InputDialog inputDialog;

    /**
     * Shows the server's totalSize followed by the count label; it is only updated when a comment
     * page loads.
     */
    private TextView mCommentTotal;

    // 评论页数
    private int currentPage = AppConstants.SERVER_PAGE_START;

    /**
     * Sent with every list and post request; it stays empty if the fragment was created without
     * arguments.
     */
    private String projectId = "";

    /**
     * Value of the "feature" field from the last successful comment-list response. It is sent back
     * on the next list request only when non-empty, and it is never cleared.
     */
    private String commentFeature = "";
    /**
     * Filled from the reply-list response. It is sent only with the next "show all replies"
     * request of the same comment.
     */
    private String replyFeature = "";
    /**
     * Comment id whose reply-list response set replyFeature; loadReply compares against it so one
     * comment's feature is never sent for another.
     */
    private String replyFeatureCommentId = "";

    /**
     * Runs before the dialog exists, which is why setStyle can still take effect. It also creates
     * the input dialog once, so every comment and reply goes through the same instance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            projectId = getArguments().getString("com.renromex.tutuba.extra.project.id");
        }

        inputDialog = new InputDialog(getActivity());
        inputDialog.setOnSendClickListener(this);
        Window dialogWindow = inputDialog.getWindow();
        dialogWindow.getAttributes();
        // Asks for the keyboard to open whenever the input dialog is shown.
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomBottomSheetDialogTheme);
    }

    // 评论点击事件回调
    @Override
    public void send(String content, Comment comment, String commentId, String replyUserId) {
        // A non-null comment means a reply target was set on the input dialog by a click in the
        // list; null posts a top-level comment.
        if (comment != null) {
            addReply(content, comment, commentId, replyUserId);
        } else {
            addComment(content);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getAttributes();
        // The sheet itself does not resize when the keyboard appears; typing happens in the
        // separate input dialog window.
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        dialogWindow.setWindowAnimations(R.style.DialogBottomAnim);

        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.project_comment_sheet, container, false);
        // Fixes the sheet content at 520dp, converted to pixels for the current screen.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DpUtils.dp2px(getActivity(), 520.0f)));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Removes the background dimming behind the sheet.
        lp.dimAmount = 0.0f;
        dialogWindow.setAttributes(lp);

        FrameLayout parent = ((BottomSheetDialog) getDialog()).getDelegate().findViewById(R.id.design_bottom_sheet);
        if (parent != null) {
            // Opens the sheet fully expanded instead of at the default peek height, so the whole
            // 520dp view is visible.
            BottomSheetBehavior.from(parent).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mCommentTotal = view.findViewById(R.id.total);
        mRecycler = view.findViewById(R.id.recycler);
        mCommentAdapter = new CommentAdapter(R.layout.project_comment_list_item, null);
        mCommentAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // The loading layout stays until loadCommentsResult swaps in the empty layout or the
        // adapter receives data.
        mCommentAdapter.setEmptyView(R.layout.layout_loading_view);

        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.setAdapter(mCommentAdapter);

        // The first request uses currentPage at its initial value, so loadCommentsResult replaces
        // the list rather than appending to it.
        loadComments();

        // 评论点击
        view.findViewById(R.id.comment).setOnClickListener(v -> inputDialog.show());

        // 关闭界面
        view.findViewById(R.id.close).setOnClickListener(v -> dismiss());
    }

    /**
     * 加载评论列表
     */
    public void loadComments() {
        // The query carries the project id, the optional feature value, the page number and the
        // page size; currentPage must already point at the wanted page.
        Map<String, String> params = new HashMap<>();
        params.put("projectId", projectId);
        if (!TextUtils.isEmpty(commentFeature)) {
            params.put("feature", commentFeature);
        }
        params.put("pageNo", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));
        OkHttpManager.startGet(RequestUrl.ProjectService.COMMENT_LIST, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                // Only code 0 updates the list. Any other code shows the server message and leaves
                // the list as it is.
                if (okHttpResult.code == 0) {
                    String totalSize = JsonUtils.getString(okHttpResult.body, "totalSize");
                    commentFeature = JsonUtils.getString(okHttpResult.body, "feature");
                    String records = JsonUtils.getString(okHttpResult.body, "records");
                    // records is expected to be a JSON array of comments; a null or missing value
                    // gives a null list, and then nothing on screen changes.
                    List<Comment> commentList = new Gson().fromJson(records, new TypeToken<ArrayList<Comment>>() {
                    }.getType());
                    if (commentList != null) {
                        for (Comment comment : commentList) {
                            // Each comment gets a mutable reply list holding at most its single
                            // preview reply. The adapter, addReply and loadReply all add to this
                            // list, so it must never be null.
                            List<Reply> replyList = new ArrayList<>();
                            if (comment.getProjectReplyVo() != null) {
                                replyList.add(comment.getProjectReplyVo());
                            }
                            comment.setReplies(replyList);
                        }
                        loadCommentsResult(totalSize, commentList);
                    }
                } else {
                    ToastUtils.showLong(okHttpResult.message);
                    // Undoes the increment made by onLoadMore, so a retry asks for the same page.
                    // A failed first page leaves the loading view in place.
                    if (currentPage > 1) {
                        currentPage--;
                        mCommentAdapter.getLoadMoreModule().loadMoreFail();
                    }
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showLong(message);
                if (currentPage > 1) {
                    currentPage--;
                    mCommentAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
    }

    /**
     * 添加评论
     */
    private void addComment(String content) {
        // Empty input is rejected before any request is made.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showLong("请输入评论内容!");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("comment", content);
        params.put("projectId", projectId);
        OkHttpManager.startPost(RequestUrl.ProjectService.COMMENT_ADD, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                if (okHttpResult.code == 0) {
                    ToastUtils.showLong("评论成功！");
                    // The dialog is closed and its field cleared only on success, so failed text
                    // stays available to resend.
                    inputDialog.dismiss();
                    ((EditText) inputDialog.findViewById(R.id.content)).setText("");
                    inputDialog.findViewById(R.id.content).clearFocus();

                    // The response body is parsed as the new Comment. It gets an empty reply list
                    // and is placed at the top of the current list without reloading.
                    Comment comment = new Gson().fromJson(okHttpResult.body, Comment.class);
                    comment.setReplies(new ArrayList<>());
                    mCommentAdapter.getData().add(0, comment);
                    mCommentAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showLong(okHttpResult.message);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showLong(message);
            }
        });
    }

    /**
     * 添加回复
     */
    private void addReply(String content, Comment comment, String commentId, String replyUserId) {
        // Posts the reply under commentId, addressed to replyUserId. Both come from the input
        // dialog's target, which is set by the click handlers in CommentAdapter.
        if (comment != null) {
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showLong("请输入回复内容!");
                return;
            }

            Map<String, String> params = new HashMap<>();
            params.put("comment", content);
            params.put("commentId", commentId);
            params.put("replyUserId", replyUserId);
            params.put("projectId", projectId);
            OkHttpManager.startPost(RequestUrl.ProjectService.REPLY_ADD, params, new OkHttpCallBack() {
                @Override
                public void onSuccess(OkHttpResult okHttpResult) {
                    if (okHttpResult.code == 0) {
                        ToastUtils.showLong("回复成功！");
                        inputDialog.dismiss();
                        ((EditText) inputDialog.findViewById(R.id.content)).setText("");
                        inputDialog.findViewById(R.id.content).clearFocus();

                        Reply reply = new Gson().fromJson(okHttpResult.body, Reply.class);
                        // The new reply is added to the front of the parent comment's loaded
                        // replies. replyNumber is raised by one, so the "show all" row compares
                        // against the new total.
                        comment.getReplies().add(0, reply);
                        comment.setReplyNumber(comment.getReplyNumber() + 1);
                        mCommentAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showLong(okHttpResult.message);
                    }
                }

                @Override
                public void onError(String message) {
                    ToastUtils.showLong(message);
                }
            });
        }
    }

    /**
     * 设置评论
     */
    private void loadCommentsResult(String totalSize, List<Comment> commentList) {
        // Decides between append and replace using currentPage. Worked example with a page size of
        // 10: a first page of 4 comments replaces the list, then ends load-more and passes true,
        // because the adapter holds no more than one page.
        mCommentTotal.setText(totalSize + "条评论");
        if (currentPage > 1) {
            mCommentAdapter.addData(commentList);
        } else {
            mCommentAdapter.setNewData(commentList);
        }

        // A page shorter than the page size is taken as the last one; a full page leaves load-more
        // open for the next scroll.
        if (commentList.size() < AppConstants.SERVER_PAGE_SIZE) {
            mCommentAdapter.getLoadMoreModule().loadMoreEnd(mCommentAdapter.getItemCount() <= AppConstants.SERVER_PAGE_SIZE);
        } else {
            mCommentAdapter.getLoadMoreModule().loadMoreComplete();
        }

        // Only an empty result after loading switches the placeholder from the loading layout to
        // the empty layout.
        if (mCommentAdapter.getData() == null || mCommentAdapter.getData().isEmpty()) {
            mCommentAdapter.setEmptyView(R.layout.layout_empty_view);
        }
    }

    /**
     * 加载下一页数据
     */
    @Override
    public void onLoadMore() {
        // The page is advanced before the request is made; the failure paths in loadComments step
        // it back.
        currentPage++;
        loadComments();
    }

    /**
     * Binds one comment row, with its avatar, name, relative time and text, followed by its loaded
     * replies and an optional "show all" row. Clicks on the comment text or on a reply point the
     * shared input dialog at that target.
     */
    private class CommentAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> implements LoadMoreModule {

        public CommentAdapter(int layoutResId, @Nullable List<Comment> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder holder, Comment item) {
            RequestOptions options = new RequestOptions();
            // Centre-crops and then circle-crops, giving round avatars; the same options are
            // reused for reply avatars below.
            options.transforms(new CenterCrop(), new CircleCrop());
            ImageView avatar = holder.getView(R.id.avatar);
            Glide.with(getContext()).load(item.getAvatarUrl()).apply(options).into(avatar);

            holder.setText(R.id.name, item.getNickName());
            holder.setText(R.id.time, TimeUtils.getFriendlyTimeSpanByNow(item.getCreateTime()));
            holder.setText(R.id.content, item.getComment());

            // 回复点击 
            holder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TextView) inputDialog.mRootView.findViewById(R.id.tips)).setText("回复" + item.getNickName());
                    // Replying to the comment itself targets the comment's author under the
                    // comment's own id.
                    inputDialog.comment = item;
                    inputDialog.commentId = item.getCommentId();
                    inputDialog.replyUserId = item.getUserId();
                    inputDialog.show();

                    inputDialog.mRootView.findViewById(R.id.content).requestFocus();
                }
            });

            // 处理回复列表
            LinearLayout replyLayout = holder.getView(R.id.reply_content);
            // Row views are recycled, so reply views added by an earlier bind must be removed
            // before new ones are added.
            replyLayout.removeAllViews();
            // Visibility follows the server's replyNumber, not the loaded list size, so a comment
            // with replies shows the area even before any are loaded.
            replyLayout.setVisibility(item.getReplyNumber() <= 0 ? View.GONE : View.VISIBLE);
            List<Reply> replies = item.getReplies();
            if (!replies.isEmpty()) {
                for (Reply reply : replies) {
                    View replyView = getLayoutInflater().inflate(R.layout.project_reply_list_item, null);
                    ((TextView) replyView.findViewById(R.id.replier_name)).setText(reply.getNickName());
                    ((TextView) replyView.findViewById(R.id.replier_time)).setText(TimeUtils.getFriendlyTimeSpanByNow(reply.getCreateTime()));

                    TextView replyTextView = replyView.findViewById(R.id.reply_content);
                    replyTextView.setText(reply.getComment());

                    // 回复点击
                    replyTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((TextView) inputDialog.mRootView.findViewById(R.id.tips)).setText("回复" + reply.getNickName());
                            // The parent item stays the target comment, so addReply adds the new
                            // reply to this row. The id and recipient come from the clicked reply.
                            inputDialog.comment = item;
                            inputDialog.commentId = reply.getCommentId();
                            inputDialog.replyUserId = reply.getUserId();
                            inputDialog.show();

                            inputDialog.mRootView.findViewById(R.id.content).requestFocus();
                        }
                    });

                    ImageView replierAvatar = replyView.findViewById(R.id.replier_avatar);
                    Glide.with(getContext()).load(reply.getAvatarUrl()).apply(options).into(replierAvatar);
                    replyLayout.addView(replyView);
                }
            }

            // A new expand row is inflated on every bind, because removeAllViews above discarded
            // the previous one.
            View replyExpand = getLayoutInflater().inflate(R.layout.project_reply_expand, null);
            TextView replyAll = replyExpand.findViewById(R.id.reply_all);
            replyAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadReply(item);
                }
            });

            replyAll.setText("——共" + item.getReplyNumber() + "条回复>");
            // Shown only while some replies are still unloaded. For example, a replyNumber of 5
            // with 1 loaded reply shows "共5条回复"; once 5 are loaded, the row is left out.
            if (item.getReplyNumber() >= 1 && item.getReplyNumber() > item.getReplies().size()) {
                replyLayout.addView(replyExpand);
            }
        }
    }

    /**
     * 加载回复
     */
    private void loadReply(Comment comment) {
        // The page is derived from how many replies are already held. With a page size of 10, 1
        // loaded reply gives 1/10 = 0, so the request asks for the start page; 10 loaded replies
        // ask for the start page plus one.
        int pageNo = AppConstants.SERVER_PAGE_START;
        List<Reply> replyList = comment.getReplies();
        // 根据已加载的回复数计算页码
        if (replyList != null) {
            pageNo += replyList.size() / AppConstants.SERVER_PAGE_SIZE;
        }

        Map<String, String> params = new HashMap<>();
        params.put("commentId", comment.getCommentId());
        params.put("projectId", projectId);
        // The stored feature is sent only if it came from this same comment's previous reply
        // request.
        if (!TextUtils.isEmpty(replyFeature) && TextUtils.equals(replyFeatureCommentId, comment.getCommentId())) {
            params.put("feature", replyFeature);
        }
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));
        OkHttpManager.startGet(RequestUrl.ProjectService.REPLY_LIST, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                if (okHttpResult.code == 0) {
                    String records = JsonUtils.getString(okHttpResult.body, "records");
                    replyFeature = JsonUtils.getString(okHttpResult.body, "feature");
                    replyFeatureCommentId = comment.getCommentId();
                    List<Reply> replies = new Gson().fromJson(records, new TypeToken<ArrayList<Reply>>() {
                    }.getType());
                    if (replies != null) {
                        // Fetched replies are appended after those already loaded, and the whole
                        // list is redrawn so the row's count and "show all" row update.
                        comment.getReplies().addAll(replies);
                        mCommentAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showLong(okHttpResult.message);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showLong(message);
            }
        });
    }
}
