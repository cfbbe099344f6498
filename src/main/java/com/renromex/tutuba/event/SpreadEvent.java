/*
 * Two public mutable ints, level and count, set by the constructor and read directly.
 */
package com.renromex.tutuba.event;

public class SpreadEvent {
    public int level;
    public int count;

    public SpreadEvent(int level, int count) {
        this.level = level;
        this.count = count;
    }
}
