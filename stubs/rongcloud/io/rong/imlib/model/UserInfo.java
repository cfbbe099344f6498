package io.rong.imlib.model;

import android.net.Uri;

/** Stand-in for RongCloud's user info (not served): a user's id and name (the portrait is not kept: nothing shows it). */
public class UserInfo {
    private final String userId;
    private final String name;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
