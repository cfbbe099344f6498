/*
 * Hosts the chat list as a child fragment and wires the two header entries to their activities.
 */
package com.renromex.tutuba.ui.activity.im;

import android.content.Intent;

import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.BaseFragment;

/**
 * The message tab of the home screen: entries to new friend requests and to the contacts, above
 * the chat list.
 */
public class MessageFragment extends BaseFragment {

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.fragment_message;
    }

    @Override
    public void initViews() {
        super.initViews();
        // After a configuration change the child manager restores the list fragment itself, so a
        // new one is added only when the container is empty; otherwise the restored list would be
        // replaced by a fresh one.
        if (getChildFragmentManager().findFragmentById(R.id.container) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.container, new TTConversationListFragment())
                    .commit();
        }
    }

    @Override
    public void initListeners() {
        // requireView works here because initListeners runs from onViewCreated.
        requireView().findViewById(R.id.new_friend).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), NewFriendActivity.class)));
        requireView().findViewById(R.id.contacts).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), FriendListActivity.class)));
    }
}
