/*
 * Handles taps on push notifications: any notification whose source is not the admin source opens
 * MainActivity, while admin ones open nothing. The arrival and click callbacks both return false,
 * and third-party push state is passed to the base class unchanged.
 */
package com.renromex.tutuba.push;

import android.content.Context;
import android.content.Intent;

import com.renromex.tutuba.ui.activity.home.MainActivity;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class SealNotificationReceiver extends PushMessageReceiver {


    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message){

        if (!message.getSourceType().equals(PushNotificationMessage.PushSourceType.FROM_ADMIN)){
            Intent intent = new Intent(context, MainActivity.class);
            // Needed to start an activity from a context that is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return false;
    }

    @Override
    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
        super.onThirdPartyPushState(pushType, action, resultCode);
    }

    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message) {
        return false;
    }
}
