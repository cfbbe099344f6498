/*
 * Bound service that, once startTimeCard is called, checks the local time through a handler
 * message and asks the registered listener to clock in or clock out. Up to 15:56 it requests
 * clock-in, from 16:00 it requests clock-out, and in between it rechecks every five seconds. Each
 * request is skipped when no listener is set or when the matching stored flag is already true.
 * Callers bind, get the instance from TimeCardBinder, set the listener, and then call
 * startTimeCard; stopTimeCard uses the handler that startTimeCard creates.
 */
package com.renromex.tutuba.ui.activity.work.timecard;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Message;

import com.renromex.tutuba.ui.activity.common.WeakHandler;
import com.util.SPUtils;
import com.util.constant.SpKeys;

import java.util.Calendar;

public class AutoTimeCardService extends Service {

    private static final int MSG_TIME_CARD = 1;

    public class TimeCardBinder extends Binder{

        public AutoTimeCardService getService(){
            return AutoTimeCardService.this;
        }
    }

    private final IBinder binder = new TimeCardBinder();
    private TimeCardListener listener;
    private TimeHandler handler;

    /**
     * Static nested class, so it holds no implicit outer reference; the service reaches handle as
     * a parameter.
     */
    private static class TimeHandler extends WeakHandler<AutoTimeCardService> {

        public TimeHandler(AutoTimeCardService autoTimeCardService) {
            super(autoTimeCardService);
        }

        @Override
        public void handle(AutoTimeCardService autoTimeCardService, Message msg) {
            if (msg.what == MSG_TIME_CARD) {
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                // For example, 15:56 clocks in, 15:58 falls to the retry branch, and 16:00 clocks
                // out. Neither clock branch posts another message, so the check ends after one
                // pass unless the time is in the gap.
                if (hour < 15 || (hour == 15 && minute <= 56)) {
                    autoTimeCardService.clockIn();
                } else if (hour >= 16 && minute >= 0) {
                    autoTimeCardService.clockOut();
                } else {
                    //五秒后重新检查
                    sendEmptyMessageDelayed(MSG_TIME_CARD, 5000);
                }
            }
        }
    }

    public void setTimeCardListener(TimeCardListener listener){
        this.listener = listener;
    }

    public void startTimeCard(){
        handler = new TimeHandler(this);
        handler.sendEmptyMessage(MSG_TIME_CARD);
    }

    public void stopTimeCard(){
        handler.removeMessages(MSG_TIME_CARD);
        // Dropping the handler means a later startTimeCard builds a fresh one.
        handler = null;
    }

    private void clockIn() {
        // The stored flag prevents asking the listener to clock in again once a clock-in has been
        // recorded.
        if (listener != null && !SPUtils.Companion.getInstance().getBoolean(SpKeys.INSTANCE.getIS_CLOCK_IN())) {
            listener.clockIn();
        }
    }

    private void clockOut() {
        if (listener != null && !SPUtils.Companion.getInstance().getBoolean(SpKeys.INSTANCE.getIS_CLOCK_OUT())) {
            listener.clockOut();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public interface TimeCardListener {

        /**
         * 上班打卡
         */
        void clockIn();

        /**
         * 下班打卡
         */
        void clockOut();
    }
}
