package com.renromex.tutuba.event;

/**
 * Posted when a WeChat share returns, with its result code.
 */
public class ShareEvent {
    private final int code;

    public ShareEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
