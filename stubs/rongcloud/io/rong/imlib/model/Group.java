package io.rong.imlib.model;

import android.net.Uri;

/** Stand-in for RongCloud's group info (not served): a group's id and name (the portrait is not kept: nothing shows it). */
public class Group {
    private final String id;
    private final String name;

    public Group(String id, String name, Uri portraitUri) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
