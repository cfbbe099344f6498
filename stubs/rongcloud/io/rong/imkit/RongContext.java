package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/**
 * Stand-in for the IM kit's context (not served): the application context that RongIM.init was
 * given, through which the kit reads user and group info.
 */
public class RongContext extends ContextWrapper {
    private static RongContext instance;

    private RongContext(Context base) {
        super(base);
    }

    static synchronized void init(Context context) {
        if (instance == null || instance.getBaseContext() != context.getApplicationContext()) {
            instance = new RongContext(context.getApplicationContext());
        }
    }

    /** Null until RongIM.init has run. */
    public static RongContext getInstance() {
        return instance;
    }

    /** The info the app refreshed, else what the app's provider gives. */
    public UserInfo getUserInfoFromCache(String userId) {
        return RongIM.getInstance().userInfo(userId);
    }

    public Group getGroupInfoFromCache(String groupId) {
        return RongIM.getInstance().groupInfo(groupId);
    }
}
