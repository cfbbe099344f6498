/*
 * Handler base that holds its target only through a WeakReference, so queued messages don't keep
 * the target alive. handleMessage passes each message to the subclass's handle only while the
 * target is still reachable, and drops it otherwise.
 */
package com.renromex.tutuba.ui.activity.common;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract  class WeakHandler <T> extends Handler {

    private WeakReference<T> mTargets;

    public WeakHandler(T targets) {
        mTargets = new WeakReference<>(targets);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        T targets = mTargets.get();
        if (targets != null) {
            handle(targets, msg);
        }
    }

    /**
     *
     * @param targets 回收的目标
     * @param msg     方法携带的消息
     */
    public abstract void handle(T targets, Message msg);
}
