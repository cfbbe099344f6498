/*
 * Read-only pair of a nick name and a whole prize count.
 */
package com.renromex.tutuba.model;

public class Prize {
    private String nickName;
    private int prizeNum;

    public String getNickName() {
        return nickName;
    }

    public int getPrizeNum() {
        return prizeNum;
    }
}
