package com.renromex.tutuba.push.hwpush.common.handler;

/**
 * Result of {@code HMSAgent.connect}: 0 when HMS is connected, else the HMS error code.
 */
public interface ConnectHandler {
    void onConnect(int rst);
}
