package com.renromex.tutuba.event;

/**
 * Posted after a friend is deleted, with that friend's user id.
 */
public class DelFriendEvent {
    private final String userId;

    public DelFriendEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
