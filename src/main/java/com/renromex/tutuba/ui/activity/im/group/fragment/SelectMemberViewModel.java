/*
 * Holds a friend list as LiveData for observers, loading it once from the same friend-list request
 * the fragment uses. The first getFriends call creates the LiveData and starts the request; later
 * calls return that instance without reloading, even if the first load failed. On success the
 * records are sorted, turned into header and friend rows, and posted. Unlike the fragment's
 * version, no user is excluded and no group id is sent.
 */
package com.renromex.tutuba.ui.activity.im.group.fragment;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.model.MultiItemBean;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.activity.im.Friend;
import com.renromex.tutuba.utils.CharacterParser;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.ToastUtils;

import io.rong.imkit.mention.SideBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectMemberViewModel extends ViewModel
{
	/**
	 * Created and loaded on the first call to getFriends().
	 */
	private MutableLiveData<List<MultiItemBean<Friend>>> friends;

	public MutableLiveData<List<MultiItemBean<Friend>>> getFriends()
	{
		if (friends == null)
		{
			friends = new MutableLiveData<>();
			loadFriends();
		}
		return friends;
	}

	private void loadFriends()
	{
		Map<String, String> form = new HashMap<>();
		form.put("pageNo", String.valueOf(1));
		form.put("pageSize", String.valueOf(1000));

		OkHttpManager.startGet(RequestUrl.UserService.FRIEND_LIST, form, new OkHttpCallBack()
		{
			@Override
			public void onSuccess(OkHttpResult result)
			{
				// On a non-zero code or a network error nothing is posted, so observers keep
				// seeing no value.
				if (result.code == 0)
				{
					String     records = JsonUtils.getString(result.body, "records");
					List<Friend> list = new Gson().fromJson(records, new TypeToken<ArrayList<Friend>>()
					{
					}.getType());
					// A successful load reuses the existing LiveData instance.
					// postValue may be called off the main thread; the value reaches observers
					// later on the main thread.
					friends.postValue(converFriend(list));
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
			// Observers receive null rather than an empty list when no friends come back.
			return null;
		}
		Collections.sort(list);
		List<MultiItemBean<Friend>> data      = new ArrayList<>();
		String                      lastTitle = "";
		List<String>                letters   = Arrays.asList(SideBar.b);
		for (Friend friend : list)
		{
			String spelling = CharacterParser.getInstance().getSpelling(friend.getNickName()).toUpperCase();
			// Groups the same way as the fragment: each friend takes the first spelled letter, or
			// # when it is missing or not in letters, and a type 1 header row comes before each
			// run of equal letters.
			String select = TextUtils.isEmpty(spelling) ? "" : spelling.substring(0, 1);
			if (TextUtils.isEmpty(select) || !letters.contains(select))
			{
				select = "#";
			}
			if (!lastTitle.equals(select))
			{
				data.add(new MultiItemBean<Friend>(null, select, 1));
				lastTitle = select;
			}
			data.add(new MultiItemBean<>(friend, select, 2));
		}
		return data;
	}
}
