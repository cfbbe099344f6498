package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import io.rong.eventbus.EventBus;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/**
 * Stand-in for RongCloud's IM kit (not served): connects through the in-process RongIMClient,
 * opens the app's conversation screen by its rong://&lt;package&gt;/conversation/&lt;type&gt; link,
 * and keeps the user and group info that the app refreshes or that its providers give (a provider
 * may answer null and refresh the cache once it has the info, as the kit's providers do).
 */
public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    private final Map<String, UserInfo> userCache = new ConcurrentHashMap<>();
    private final Map<String, Group> groupCache = new ConcurrentHashMap<>();
    /** The ids a provider answered null for: it refreshes the cache once it has the info, so they are not asked again. */
    private final Set<String> pending = ConcurrentHashMap.newKeySet();
    private UserInfoProvider userInfoProvider;
    private boolean cacheUserInfo;
    private GroupInfoProvider groupInfoProvider;
    private boolean cacheGroupInfo;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** The kit's caches live with the app's process: a start of the app begins them empty. */
    public static void init(Context context) {
        RongContext.init(context);
        INSTANCE.userCache.clear();
        INSTANCE.groupCache.clear();
        INSTANCE.pending.clear();
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    /** @param isCacheUserInfo whether the info the provider gives is kept, or asked for each time */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        INSTANCE.userInfoProvider = provider;
        INSTANCE.cacheUserInfo = isCacheUserInfo;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        INSTANCE.groupInfoProvider = provider;
        INSTANCE.cacheGroupInfo = isCacheGroupInfo;
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title, null);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title,
                                  Bundle extras) {
        Uri.Builder uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(type.name().toLowerCase(Locale.US))
                .appendQueryParameter("targetId", targetId);
        if (title != null) {
            uri.appendQueryParameter("title", title);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build()).setPackage(context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void logout() {
        RongIMClient.getInstance().disconnect();
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    /** Keeps the user's info and has the shown conversations and lists show it. */
    public void refreshUserInfoCache(UserInfo userInfo) {
        userCache.put(userInfo.getUserId(), userInfo);
        EventBus.getDefault().post(userInfo);
    }

    /** Keeps the group's info and has the shown conversations and lists show it. */
    public void refreshGroupInfoCache(Group group) {
        groupCache.put(group.getId(), group);
        EventBus.getDefault().post(group);
    }

    UserInfo userInfo(String userId) {
        UserInfo info = userId == null ? null : userCache.get(userId);
        if (info == null && userId != null && userInfoProvider != null && !pending.contains("user:" + userId)) {
            info = userInfoProvider.getUserInfo(userId);
            if (info == null) {
                pending.add("user:" + userId);
            } else if (cacheUserInfo) {
                userCache.put(userId, info);
            }
        }
        return info;
    }

    Group groupInfo(String groupId) {
        Group group = groupId == null ? null : groupCache.get(groupId);
        if (group == null && groupId != null && groupInfoProvider != null && !pending.contains("group:" + groupId)) {
            group = groupInfoProvider.getGroupInfo(groupId);
            if (group == null) {
                pending.add("group:" + groupId);
            } else if (cacheGroupInfo) {
                groupCache.put(groupId, group);
            }
        }
        return group;
    }

    public interface UserInfoProvider {
        /** @return the user's info, or null when it is not known */
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        /** @return the group's info, or null when it is not known */
        Group getGroupInfo(String groupId);
    }
}
