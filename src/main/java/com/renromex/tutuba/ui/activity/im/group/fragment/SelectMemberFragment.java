/*
 * Shows a friend list for choosing group members, grouped under letter headers, with a side index
 * for jumping between letters. onCreateView binds the views, sets up the list and the index
 * listener, then fetches friends. The request callback parses the "records" array, and
 * converFriend sorts it, drops the entry matching the stored user id, and adds a header row
 * whenever the first letter changes before loadResult hands the rows to the adapter.
 * getSelectFriends needs the view created first, and setGid must be called before then for the
 * group id to be sent.
 */
package com.renromex.tutuba.ui.activity.im.group.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.MultiItemBean;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.activity.im.Friend;
import com.renromex.tutuba.ui.activity.im.group.adapter.SelectFriendAdapter;
import com.renromex.tutuba.utils.CharacterParser;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.util.SPUtils;

import io.rong.imkit.mention.SideBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择群成员
 */
public class SelectMemberFragment extends Fragment
{
	private SelectMemberViewModel mViewModel;
	private RecyclerView          mRecycler;
	private SideBar               mSideBar;
	private TextView              mChatDialog;
	private SelectFriendAdapter   mAdapter;
	/**
	 * Optional group id, read only when loadFriends builds its request, so it must be set through
	 * setGid before the view is created.
	 */
	private String                gId;

	public static SelectMemberFragment newInstance()
	{
		return new SelectMemberFragment();
	}

	public SelectMemberFragment setGid(String gid)
	{
		gId = gid;
		return this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.select_member_fragment, container, false);

		mRecycler = view.findViewById(R.id.recycler);
		mSideBar = view.findViewById(R.id.side_bar);
		mChatDialog = view.findViewById(R.id.side_chat_dialog);
		mSideBar.setTextView(mChatDialog);

		initRecycler();
		initLis();
		loadFriends();

		return view;
	}

	private void initRecycler()
	{
		// Starts with no data; loadResult later either fills it or sets the empty view once the
		// request returns.
		mAdapter = new SelectFriendAdapter(null);

		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
		dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.recycler_item_divider_h));

		mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
		mRecycler.addItemDecoration(dividerItemDecoration);

		mRecycler.setAdapter(mAdapter);
	}

	private void initLis()
	{
		mSideBar.setOnTouchingLetterChangedListener(letter -> {
			if (mAdapter != null)
			{
				//该字母首次出现的位置
				int position = mAdapter.getChatPosition(letter);
				mRecycler.scrollToPosition(position);
			}
		});

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		mViewModel = ViewModelProviders.of(this).get(SelectMemberViewModel.class);
	}

	private void loadFriends()
	{
		Map<String, String> form = new HashMap<>();
		// gId is sent only when non-empty, so without setGid the request carries the paging fields
		// alone.
		if (!TextUtils.isEmpty(gId))
		{
			form.put("gId", gId);
		}
		// Asks once for page 1 with size 1000; no further pages are fetched.
		form.put("pageNo", String.valueOf(1));
		form.put("pageSize", String.valueOf(1000));

		OkHttpManager.startGet(RequestUrl.UserService.FRIEND_LIST, form, new OkHttpCallBack()
		{
			@Override
			public void onSuccess(OkHttpResult result)
			{
				// Code 0 marks success; any other code shows the server message as a toast and
				// leaves the list unchanged.
				if (result.code == 0)
				{
					String     records = JsonUtils.getString(result.body, "records");
					List<Friend> list = new Gson().fromJson(records, new TypeToken<ArrayList<Friend>>()
					{
					}.getType());
					loadResult(list);
				} else
				{
					ToastUtils.showLong(result.message);
				}

			}

			@Override
			public void onError(String msg)
			{
				ToastUtils.showLong(msg);
			}
		});
	}

	private List<MultiItemBean<Friend>> converFriend(List<Friend> list)
	{
		if (list == null || list.isEmpty())
		{
			return null;
		}
		// Sorting uses Friend's own ordering, and a header is added each time the letter differs
		// from the previous row, so a letter gets a single header only if that ordering keeps its
		// friends adjacent.
		Collections.sort(list);
		List<MultiItemBean<Friend>> data      = new ArrayList<>();
		String                      lastTitle = "";
		List<String>                letters   = Arrays.asList(SideBar.b);
		for (Friend friend : list)
		{
			// skip the current user
			if (friend.getUserId().equals(SPUtils.Companion.getInstance().getString("com.renromex.helmet.user.id")))
			{
				continue;
			}
			// Example: a nickname spelled ZHANG gives Z, while one spelled 123 gives 1, which is
			// not in letters, so that friend falls under #.
			String spelling = CharacterParser.getInstance().getSpelling(friend.getNickName()).toUpperCase();
			String select = spelling.isEmpty() ? "" : spelling.substring(0, 1);
			if (TextUtils.isEmpty(select) || !letters.contains(select))
			{
				select = "#";
			}
			if (!lastTitle.equals(select))
			{
				// Type 1 is a header row holding only the title; type 2 rows hold the friend and
				// the same title.
				data.add(new MultiItemBean<Friend>(null, select, 1));
				lastTitle = select;
			}
			data.add(new MultiItemBean<>(friend, select, 2));
		}
		return data;
	}

	public void loadResult(List<Friend> result)
	{
		List<MultiItemBean<Friend>> data = converFriend(result);
		// Both null (no friends) and an empty list (every entry was the skipped user) show the
		// empty layout instead.
		if (data != null && !data.isEmpty())
		{
			mAdapter.setNewData(data);
		} else
		{
			mAdapter.setEmptyView(R.layout.layout_empty_view);
		}
	}

	/**
	 * Maps the adapter's selected rows to their Friend data; an empty selection yields an empty
	 * list, never null.
	 */
	public ArrayList<Friend> getSelectFriends()
	{
		ArrayList<Friend>                result  = new ArrayList<>();
		List<MultiItemBean<Friend>> friends = mAdapter.getSelectFriends();
		if (!friends.isEmpty())
		{
			for (MultiItemBean<Friend> item : friends)
			{
				result.add(item.getData());
			}
		}
		return result;
	}
}
