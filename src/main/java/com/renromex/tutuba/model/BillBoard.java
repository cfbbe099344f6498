/*
 * A ranked entry holding an avatar URL, a nickname, an industrious count and an integer rank,
 * exposed through getters only.
 */
package com.renromex.tutuba.model;

public class BillBoard {
    private String avatarUrl;
    private String nickName;
    private int industrious;
    private int rank;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public int getIndustrious() {
        return industrious;
    }

    public int getRank() {
        return rank;
    }
}
