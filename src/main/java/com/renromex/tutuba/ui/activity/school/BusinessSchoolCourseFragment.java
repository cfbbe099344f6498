/*
 * Shows one course's chapter list as a header row list above a paged list of comments, each with
 * its nested replies, all fetched from the course service. onResume starts both loads: chapter
 * rows are rebuilt in the header and the first chapter is handed to the host activity to prepare,
 * while comment pages fill the adapter. Tapping a chapter asks the host activity to play it, and
 * PlayEvent messages then recolour the rows. Tapping a comment or reply loads the host's input
 * dialog with the reply target, and addComment/addReply post the text and splice the server's
 * result into the adapter data in place.
 */
package com.renromex.tutuba.ui.activity.school;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.constant.AppConstants;
import com.renromex.tutuba.R;
import com.renromex.tutuba.event.PlayEvent;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseApplication;
import com.renromex.tutuba.ui.BaseFragment;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.LogUtils;
import com.renromex.tutuba.utils.TimeUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The host must be a BusinessSchoolCourseActivity; onAttach casts the context to it, and the play,
 * prepare and inputDialog calls all go through it.
 */
public class BusinessSchoolCourseFragment extends BaseFragment implements OnItemClickListener{
	private BusinessSchoolCommentAdapter mAdapter;
	private RecyclerView mRecycler;
	private BusinessSchoolCourseActivity mActivity;
	private View mHeader;

	/**
	 * Header child holding one inflated row per chapter, each tagged with its
	 * BusinessSchoolChapter.
	 */
	private LinearLayout mChapterContanier;

	private String courseId;
	private int currentPage = 1;
	/**
	 * Paging token returned by the comment endpoint and sent back on the next request once it is
	 * non-empty.
	 */
	private String commentFeature = "";
	/**
	 * Paging token for reply pages, kept in one field shared by every comment's reply loads.
	 */
	private String replyFeature = "";


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// EventBus throws if the same subscriber registers twice, so registration is guarded; it
		// is undone in onDestroy.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onDestroy() {
		if(EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(PlayEvent event) {
		int count = mChapterContanier.getChildCount();
		for(int i = 0;i < count;i ++){
			View view = mChapterContanier.getChildAt(i);
			TextView chapterName = view.findViewById(R.id.chapter_title);
			ImageView playStatus = view.findViewById(R.id.play_status);
			BusinessSchoolChapter chapter = (BusinessSchoolChapter)view.getTag();
			if(TextUtils.equals(event.getChapterId(), chapter.getId())){
				chapterName.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
				playStatus.setImageResource(R.drawable.ic_playing);
			}else{
				if(chapter.isPlayed()){
					chapterName.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorTextHint));
				}else{
					chapterName.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
				}
				playStatus.setImageResource(R.drawable.ic_play);
			}
		}
	}


	public static BusinessSchoolCourseFragment newInstance(String courseId) {
		BusinessSchoolCourseFragment fragment = new BusinessSchoolCourseFragment();
		Bundle args = new Bundle();
		args.putString("com.renromex.tutuba.extra.course.id", courseId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int loadResourceIdForUi() {
		return R.layout.business_school_course_fragment;
	}

	@Override
	public void initVariables() {
		// Reads the id stored under the same key used by newInstance.
		courseId = getArguments().getString("com.renromex.tutuba.extra.course.id");
	}


	@Override
	public void initViews() {
		super.initViews();
		// mHeader is inflated in initRecycler, so that method must have run before this one or
		// this lookup runs on null.
		mChapterContanier = mHeader.findViewById(R.id.chapter_container);
	}

	@Override
	public void initRecycler() {
		// The header is inflated without a parent and attached to the adapter as its header, so
		// the chapter rows scroll together with the comments.
		mHeader = getLayoutInflater().inflate(R.layout.business_school_course_header, null);
		mRecycler = getView().findViewById(R.id.recycler);
		mAdapter = new BusinessSchoolCommentAdapter(R.layout.business_school_comment_item, null);
		mAdapter.setOnItemClickListener(this);
		mAdapter.addHeaderView(mHeader);
		mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
		DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.recycler_item_divider_h));
		mRecycler.addItemDecoration(decoration);
		mRecycler.setAdapter(mAdapter);
	}

	@Override
	public void initListeners() {
		LogUtils.d("initListeners");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both lists are refetched on every resume, using the current page number and paging
		// token.
		loadChapters(courseId);
		loadComments(courseId);
	}

	private void loadChapters(String courseId) {
		Map<String, String> params = new HashMap<>();
		params.put("courseId", courseId);
		OkHttpManager.startGet(RequestUrl.BusinessSchoolService.COURSE_CHAPTER, params, new OkHttpCallBack() {

			@Override
			public void onSuccess(OkHttpResult result) {
				if (result.code == 0) {
					// The body is a bare JSON array of chapters; a null result leaves the existing
					// rows untouched, because fillChapters checks for null.
					List<BusinessSchoolChapter> chapters = new Gson().fromJson(result.body, new TypeToken<ArrayList<BusinessSchoolChapter>>(){}.getType());
					fillChapters(chapters);
				} else {
					ToastUtils.showLong(result.message);
				}
			}

			@Override
			public void onError(String message)  {
				ToastUtils.showLong(message);
			}
		});
	}

	public void loadComments(String courseId) {
		Map<String, String> params = new HashMap<>();
		params.put("courseId", courseId);
		if(!TextUtils.isEmpty(commentFeature)){
			params.put("feature", commentFeature);
		}
		params.put("pageNo", String.valueOf(currentPage));
		params.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));
		OkHttpManager.startGet(RequestUrl.BusinessSchoolService.COURSE_COMMENT, params, new OkHttpCallBack() {
			@Override
			public void onSuccess(OkHttpResult result) {
				try {
                	if(result.code == 0) {
                		// The new token is stored before the records are parsed, so the next
                		// request carries it even if parsing then throws.
                		commentFeature = JsonUtils.getString(result.body, "feature");
                		String json = JsonUtils.getString(result.body, "records");
						List<BusinessSchoolComment> comments = new Gson().fromJson(json, new TypeToken<ArrayList<BusinessSchoolComment>>(){}.getType());
						if(comments != null){
							// Each comment arrives with at most one reply object; it is wrapped in
							// a list so every comment reaches the adapter with a non-null replies
							// list, which convert and addReply depend on.
							for(BusinessSchoolComment comment : comments) {
								List<BusinessSchoolReply> replies = new ArrayList<>();
								if (comment.getBusinessSchoolReplyVo() != null) {
									replies.add(comment.getBusinessSchoolReplyVo());
								}
								comment.setReplies(replies);
							}
							loadCommentResult(comments);
                		}
                	}else{
                		ToastUtils.showLong(result.message);
                	}
				}catch (JsonSyntaxException e){
                	handleException(e);
				}
			}

			@Override
			public void onError(String message)  {
				ToastUtils.showLong(message);
			}
		});
	}

	/**
	 * Page one replaces the adapter data and later pages append to it. A page of fewer than ten
	 * items ends load-more, with a flag that is true when the adapter's item count is ten or less.
	 * For example, a page of 7 comments ends paging, while a page of 10 completes the load so
	 * another page can follow.
	 */
	private void loadCommentResult(List<BusinessSchoolComment> data){
		if(currentPage > 1){
			mAdapter.addData(data);
		}
		else{
			mAdapter.setNewData(data);
		}

		if(data.size() < 10){
			mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() <= 10);
		}else{
			mAdapter.getLoadMoreModule().loadMoreComplete();
		}
	}

	private void fillChapters(List<BusinessSchoolChapter> chapters) {
		// The response may arrive after the fragment has left its activity, so nothing is inflated
		// without one. Rows are cleared first so a reload on resume does not duplicate them.
		if(chapters != null && getActivity() != null){
			mChapterContanier.removeAllViews();
			for(final BusinessSchoolChapter chapter : chapters){
				View view = LayoutInflater.from(getActivity()).inflate(R.layout.business_school_course_chapter_item, null);
				TextView chapterName = view.findViewById(R.id.chapter_title);
				chapterName.setText(chapter.getChapterName());
				LogUtils.d("chapter.isPlayed() = " + chapter.isPlayed());
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(mActivity != null) {
							mActivity.play(chapter);
						}
					}
				});
				// The tag is what onMessageEvent reads to match rows against the playing chapter
				// id.
				view.setTag(chapter);
				mChapterContanier.addView(view);
			}

			// Only the first chapter is prepared, and only when at least one exists.
			if(!chapters.isEmpty() && mActivity != null){
				mActivity.prepare(chapters.get(0));
			}
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = (BusinessSchoolCourseActivity) context;
	}

	public void addComment(String content){
		// Empty text is rejected locally with a toast and no request is sent.
		if (TextUtils.isEmpty(content)) {
			ToastUtils.showLong("请输入评论内容!");
			return;
		}
		Map<String, String> params = new HashMap<>();
		params.put("comment", content);
		params.put("courseId", String.valueOf(courseId));
		OkHttpManager.startPost(RequestUrl.BusinessSchoolService.COURSE_COMMENT_ADD, params, new OkHttpCallBack() {
			@Override
			public void onSuccess(OkHttpResult result) {
				if (result.code == 0) {
					ToastUtils.showLong("评论成功！");
					if (mActivity.inputDialog != null) {
						mActivity.inputDialog.dismiss();
						((EditText)mActivity.inputDialog.findViewById(R.id.content)).setText("");
						mActivity.inputDialog.findViewById(R.id.content).clearFocus();
					}
					// The server returns the created comment, which is given an empty replies list
					// and inserted at the top of the adapter's backing list, followed by a full
					// refresh.
					BusinessSchoolComment comment = new Gson().fromJson(result.body, BusinessSchoolComment.class);
					comment.setReplies(new ArrayList<>());
					mAdapter.getData().add(0, comment);
					mAdapter.notifyDataSetChanged();
				} else {
					ToastUtils.showLong(result.message);
				}
			}

			@Override
			public void onError(String message) {
				ToastUtils.showLong(message);
			}
		});
	}

	/**
	 * comment is the object held by the input dialog, which convert sets to the parent comment.
	 * commentId and userId come from whichever comment or reply was tapped.
	 */
	public void addReply(String content, BusinessSchoolComment comment, String commentId, String userId){
		if (TextUtils.isEmpty(content)) {
			ToastUtils.showLong("请输入回复内容!");
			return;
		}
		Map<String, String> params = new HashMap<>();
		params.put("comment", content);
		params.put("commentId", commentId);
		params.put("replyUserId", userId);
		params.put("courseId", String.valueOf(courseId));
		OkHttpManager.startPost(RequestUrl.BusinessSchoolService.COURSE_REPLY_ADD, params, new OkHttpCallBack() {
			@Override
			public void onSuccess(OkHttpResult result) {
				if (result.code == 0) {
					ToastUtils.showLong("回复成功！");
					if (mActivity.inputDialog != null) {
						mActivity.inputDialog.dismiss();
						((EditText)mActivity.inputDialog.findViewById(R.id.content)).setText("");
						mActivity.inputDialog.findViewById(R.id.content).clearFocus();
					}
					BusinessSchoolReply reply = new Gson().fromJson(result.body, BusinessSchoolReply.class);
					// The reply goes to the top of the parent's list and the count is raised by
					// one, so the reply block's visibility and the "all replies" label stay in
					// step after the refresh.
					comment.getReplies().add(0, reply);
					comment.setReplyNumber(comment.getReplyNumber() + 1);
					mAdapter.notifyDataSetChanged();
				} else {
					ToastUtils.showLong(result.message);
				}
			}

			@Override
			public void onError(String message) {
				ToastUtils.showLong(message);
			}
		});
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
	}

	public class BusinessSchoolCommentAdapter extends BaseQuickAdapter<BusinessSchoolComment, BaseViewHolder> implements LoadMoreModule  {

		public BusinessSchoolCommentAdapter(int layoutResId, List<BusinessSchoolComment> data) {
			super(layoutResId, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, final BusinessSchoolComment item) {
			RequestOptions options = new RequestOptions();
			options.transforms(new CircleCrop());
			ImageView avatar = helper.getView(R.id.avatar);
			Glide.with(BaseApplication.getInstance()).load(item.getAvatarUrl()).apply(options).into(avatar);
			helper.setText(R.id.name, item.getNickName());
			helper.setText(R.id.time, TimeUtils.getFriendlyTimeSpanByNow(item.getCreatTime()));
			helper.setText(R.id.content, item.getComment());
			// Tapping the comment text aims the shared input dialog at this comment and its author
			// before showing it.
			helper.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((TextView)mActivity.inputDialog.mRootView.findViewById(R.id.tips)).setText("回复" + item.getNickName());
					mActivity.inputDialog.comment = item;
					mActivity.inputDialog.commentId = item.getCommentId();
					mActivity.inputDialog.replyUserId = item.getUserId();
					mActivity.inputDialog.show();
					mActivity.inputDialog.mRootView.findViewById(R.id.content).requestFocus();
				}
			});

			LinearLayout replyContent = helper.getView(R.id.reply_content);
			replyContent.removeAllViews();

			// Visibility follows the server's reply count, not the size of the loaded list.
			replyContent.setVisibility(item.getReplyNumber() > 0 ? View.VISIBLE : View.GONE);

			final List<BusinessSchoolReply> replies = item.getReplies();
			if(!replies.isEmpty()) {
				for (final BusinessSchoolReply reply : replies) {
					View view = getLayoutInflater().inflate(R.layout.business_school_reply_list_item, null);
					TextView replier = view.findViewById(R.id.replier_name);
					replier.setText(reply.getNickName());

					TextView replyTime = view.findViewById(R.id.replier_time);
					replyTime.setText(TimeUtils.getFriendlyTimeSpanByNow(reply.getCreatTime()));
					TextView replyContent2 = view.findViewById(R.id.reply_content);

					replyContent2.setText(reply.getComment());
					// A reply tap keeps the parent comment as the dialog's target object but uses
					// the reply's own commentId and userId, so the answer is addressed to the
					// replier.
					replyContent2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((TextView)mActivity.inputDialog.mRootView.findViewById(R.id.tips)).setText("回复" + reply.getNickName());
							mActivity.inputDialog.comment = item;
							mActivity.inputDialog.commentId = reply.getCommentId();
							mActivity.inputDialog.replyUserId = reply.getUserId();
							mActivity.inputDialog.show();
							mActivity.inputDialog.mRootView.findViewById(R.id.content).requestFocus();
						}
					});

					ImageView replierAvatar = view.findViewById(R.id.replier_avatar);
					Glide.with(getContext()).load(reply.getAvatarUrl()).apply(options).into(replierAvatar);
					replyContent.addView(view);
				}
			}

			View view = getLayoutInflater().inflate(R.layout.project_reply_expand, null);
			TextView text = view.findViewById(R.id.reply_all);
			text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadReply(item);
				}
			});
			// For example, with a reply count of 5 and 1 loaded reply, the label reads "——共5条回复>"
			// and is added below the replies.
			text.setText("——共" + item.getReplyNumber() + "条回复>");

			// Show the "all replies" entry only while not every reply is loaded
			if (item.getReplyNumber() >= 1 && item.getReplyNumber() > item.getReplies().size()) {
				replyContent.addView(view);
			}
		}
	}

	/**
	 * Fetches a page of replies for one comment and merges it into that comment's list, then
	 * refreshes the whole adapter.
	 */
	private void loadReply(final BusinessSchoolComment comment){
		// Next page derived from the replies already loaded (10 per page)
		int pageNo = 1;
		List<BusinessSchoolReply> replies = comment.getReplies();
		if(replies != null){
			// The page is one plus the number of full tens already loaded. One preloaded reply
			// gives page 1, and 10 replies give page 2.
			pageNo = pageNo + replies.size() / 10;
		}
		Map<String, String> params = new HashMap<>();
		params.put("commentId", comment.getCommentId());
		params.put("courseId", String.valueOf(courseId));

		if(!TextUtils.isEmpty(replyFeature)){
			params.put("feature", replyFeature);
		}
		params.put("pageNo", String.valueOf(pageNo));
		// On page one the loaded list is cleared before the server page is added, so the reply
		// preloaded with the comment is not shown twice.
		final boolean firstPage = pageNo == 1;
		params.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));

		OkHttpManager.startGet(RequestUrl.BusinessSchoolService.REPLY_LIST, params, new OkHttpCallBack() {
			@Override
			public void onSuccess(OkHttpResult result) {
				if(result.code == 0) {
					String json = JsonUtils.getString(result.body, "records");
					replyFeature = JsonUtils.getString(result.body, "feature");
					List<BusinessSchoolReply> replies = new Gson().fromJson(json, new TypeToken<ArrayList<BusinessSchoolReply>>(){}.getType());

					if(replies != null){
						if(firstPage){
							comment.getReplies().clear();
						}
						comment.getReplies().addAll(replies);
						mAdapter.notifyDataSetChanged();
					}

				}else{
					ToastUtils.showLong(result.message);
				}
			}

			@Override
			public void onError(String message)  {
				ToastUtils.showLong(message);
			}
		});
	}
}
