/*
 * Holds a chapterId and an int state, both read-only after construction. Note the constructor
 * takes chapterId first.
 */
package com.renromex.tutuba.event;

public class PlayEvent {
    private int state;
    private String chapterId;
    public PlayEvent(String chapterId, int state) {
        this.chapterId = chapterId;
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public String getChapterId() {
        return chapterId;
    }
}
