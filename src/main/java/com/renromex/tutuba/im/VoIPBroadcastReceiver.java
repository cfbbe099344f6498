/*
 * Turns call push broadcasts into a high-priority call notification and handles taps on it.
 * onReceive reads the push message, an optional call session and a permission flag from the
 * intent. An invite posts a notification and a hangup removes it, both under one fixed
 * notification id. The notification's tap and full-screen intents broadcast
 * ACTION_CALLINVITEMESSAGE_CLICKED back here with the same extras. That branch opens the call
 * screen, or the conversation list when there is no session or call client.
 */
package com.renromex.tutuba.im;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.renromex.tutuba.R;

import io.rong.callkit.RongCallModule;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.common.RLog;
import io.rong.imkit.RongContext;
import io.rong.imlib.model.UserInfo;
import io.rong.push.common.PushCacheHelper;
import io.rong.push.notification.PushNotificationMessage;
import io.rong.push.notification.RongNotificationInterface;

public class VoIPBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "VoIPBroadcastReceiver";

    public static final String ACTION_CALLINVITEMESSAGE = "action.push.CallInviteMessage";
    public static final String ACTION_CALLINVITEMESSAGE_CLICKED = "action.push.CallInviteMessage.CLICKED";
    public static final String ACTION_CALLINVITEMESSAGE_CANCEL = "action.push.CallInviteMessage.CANCEL";

    /**
     * One id for every call notification: a new invite replaces the one showing, and a hangup
     * cancels it by the same id.
     */
    private static int VOIP_NOTIFICATION_ID = 3000;
    /**
     * Shared by the tap and dismiss PendingIntents; their different actions keep them separate,
     * and FLAG_UPDATE_CURRENT refreshes each one's extras on every new invite.
     */
    private static int VOIP_REQUEST_CODE = 30001;

    /**
     * Matched against message.getObjectName() to tell an invite from a hangup; other object names
     * produce no notification.
     */
    private static final String INVITE = "RC:VCInvite";
    private static final String HANGUP = "RC:VCHangup";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        RLog.d(TAG, "onReceive.action:" + action);
        // Read unconditionally, and the invite branch calls getObjectName on it, so an invite
        // broadcast must carry this extra.
        PushNotificationMessage message = intent.getParcelableExtra("message");
        RongCallSession callSession = null;
        boolean checkPermissions = false;
        // Without a callsession extra, callSession stays null and checkPermissions false, which
        // sends a click to the conversation-list fallback.
        if (intent.hasExtra("callsession")) {
            Log.e("cdq", "callsession");
            callSession = intent.getParcelableExtra("callsession");
            checkPermissions = intent.getBooleanExtra("checkPermissions", false);
        }

        if (TextUtils.equals(ACTION_CALLINVITEMESSAGE, action)) {
            // Only an invite that has a session gets the caller's name looked up from the local
            // user cache; every other case keeps the push content it arrived with.
            if (TextUtils.equals(message.getObjectName(), (INVITE)) && callSession != null) {
                UserInfo callerUserInfo = RongContext.getInstance().getUserInfoFromCache(callSession.getCallerUserId());
                sendNotification(context, message, callSession, checkPermissions, callerUserInfo);
            } else {
                sendNotification(context, message, callSession, checkPermissions);
            }
        } else if (TextUtils.equals(ACTION_CALLINVITEMESSAGE_CLICKED, action)) {
            Log.e("cdq", ACTION_CALLINVITEMESSAGE_CLICKED);
            handleNotificationClickEvent(context, message, callSession, checkPermissions);
        }
    }

    /**
     * Needs both a call client and a session to reopen the call screen. FLAG_ACTIVITY_NEW_TASK is
     * required because a receiver's context is not an activity.
     */
    private void handleNotificationClickEvent(Context context, PushNotificationMessage message, RongCallSession callSession, boolean checkPermissions) {
        if (RongCallClient.getInstance() != null && callSession != null) {
            Log.e("cdq", callSession.getCallerUserId() + "");
            Intent intent = RongCallModule.createVoIPIntent(context, callSession, checkPermissions);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(context.getPackageName());
            context.startActivity(intent);
        } else {
            Log.e("cdq", "------------------");
            Intent intent = createConversationListIntent(context);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(context.getPackageName());
            context.startActivity(intent);
        }
    }

    /**
     * Rewrites the push text before posting: the general audio or video string when the caller is
     * not cached, otherwise the caller's name plus that string. callSession must be non-null here.
     */
    private void sendNotification(Context context, PushNotificationMessage message, RongCallSession callSession, boolean checkPermissions, UserInfo callerUserInfo) {
        String temp;
        boolean isAudioOnly = callSession.getMediaType() == RongCallCommon.CallMediaType.AUDIO;
        if (callerUserInfo == null) {
            temp = context.getResources().getString(isAudioOnly ? R.string.rc_voip_notificatio_audio_call_inviting_general : R.string.rc_voip_notificatio_video_call_inviting_general);
        } else {
            temp = callerUserInfo.getName() + context.getResources().getString(isAudioOnly ? R.string.rc_voip_notificatio_audio_call_inviting : R.string.rc_voip_notificatio_video_call_inviting);
        }
        message.setPushContent(temp);
        sendNotification(context, message, callSession, checkPermissions);
    }


    /**
     * An empty object name does nothing, a hangup removes the current call notification, an invite
     * posts one, and any other type is ignored.
     */
    private void sendNotification(Context context, PushNotificationMessage message, RongCallSession callSession, boolean checkPermissions) {

        String messageObjectName = message.getObjectName();
        if (!TextUtils.isEmpty(messageObjectName)) {
            int notificationId = VOIP_NOTIFICATION_ID;
            RLog.i("VoIPBroadcastReceiver", "sendNotification() messageType: " + message.getConversationType() + " messagePushContent: " + message.getPushContent() + " messageObjectName: " + message.getObjectName());
            if (messageObjectName.equals(INVITE) || messageObjectName.equals(HANGUP)) {
                if (messageObjectName.equals(HANGUP)) {
                    RongNotificationInterface.removeNotification(context, VOIP_NOTIFICATION_ID);
                } else {
                    String contentTitle = message.getPushContent();
                    String pushTitle = message.getPushTitle();
                    // Always false; it only travels in both PendingIntents as the isMulti extra.
                    boolean voipTabBackground = false;
                    PendingIntent pendingDeleteIntent = createDismissPendingIntent(context, message, callSession, checkPermissions, VOIP_REQUEST_CODE, voipTabBackground);
                    Notification notification = createNotification(context, pushTitle, createPendingIntent(context, message, callSession, checkPermissions, VOIP_REQUEST_CODE, voipTabBackground), pendingDeleteIntent, contentTitle);
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // createNotification overwrote the flags with FLAG_SHOW_LIGHTS, so auto-cancel
                    // is ORed back in here and both bits end up set.
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    // From Android O a notification needs an existing channel; this id matches the
                    // one given to the builder. Recreating an existing channel is allowed and
                    // keeps its original importance.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Looked up by name at runtime; if no string of that name exists the id is
                        // 0 and getString throws.
                        int resId = context.getResources().getIdentifier("rc_notification_channel_name", "string", context.getPackageName());
                        String channelName = context.getResources().getString(resId);
                        NotificationChannel notificationChannel = new NotificationChannel("rc_notification_id", channelName, NotificationManager.IMPORTANCE_HIGH);
                        notificationChannel.enableLights(true);
                        notificationChannel.setLightColor(Color.GREEN);
                        if (notification != null && notification.sound != null) {
                            notificationChannel.setSound(notification.sound, null);
                        }
                        notificationManager.createNotificationChannel(notificationChannel);
                    }

                    if (notification != null) {
                        RLog.i("VoIPBroadcastReceiver", "sendNotification() real notify! notificationId: " + notificationId + " notification: " + notification.toString());
                        notificationManager.notify(notificationId, notification);
                    }

                }
            }
        }

    }

    /**
     * Tapping sends a broadcast back into this package with the CLICKED action and the same
     * message, session and flag, so onReceive handles the tap.
     */
    private static PendingIntent createPendingIntent(Context context, PushNotificationMessage message, RongCallSession
            callSession, boolean checkPermissions, int requestCode, boolean voipTabBackground) {
        Intent intent = new Intent();
        intent.setAction(ACTION_CALLINVITEMESSAGE_CLICKED);
        intent.putExtra("message", message);
        intent.putExtra("callsession", callSession);
        intent.putExtra("checkPermissions", checkPermissions);
        intent.putExtra("isMulti", voipTabBackground);
        intent.setPackage(context.getPackageName());

        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Same extras as the tap intent but with the CANCEL action, sent when the user dismisses the
     * notification.
     */
    private static PendingIntent createDismissPendingIntent(Context context, PushNotificationMessage message, RongCallSession callSession, boolean checkPermissions, int requestCode, boolean isMulti) {
        Intent intent = new Intent();
        intent.setAction(ACTION_CALLINVITEMESSAGE_CANCEL);
        intent.putExtra("message", message);
        intent.putExtra("callsession", callSession);
        intent.putExtra("checkPermissions", checkPermissions);
        intent.putExtra("isMulti", isMulti);
        intent.setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static Intent createConversationListIntent(Context context) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversationlist").build());
        intent.setPackage(context.getPackageName());
        return intent;
    }

    /**
     * Builds the call notification on channel rc_notification_id, showing the given title and text
     * only when push content display is enabled. Otherwise it shows the app label and ticker text.
     * The click PendingIntent serves as both the full-screen and the content intent.
     */
    public static Notification createNotification(Context context, String title, PendingIntent pendingIntent, PendingIntent pendingDeleteIntent, String content) {
        int resId = context.getResources().getIdentifier("rc_notification_ticker_text", "string", context.getPackageName());
        String tickerText = context.getResources().getString(resId);
        boolean lollipopOrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        int useCustomSmallIcon = lollipopOrAbove ? 1 : 0;
        // getIdentifier returns 0 when no drawable has this name, and the check below treats that
        // as absent.
        int smallIconId = context.getResources().getIdentifier("notification_small_icon", "drawable", context.getPackageName());
        // The custom small icon is only used from Lollipop on; otherwise the app icon
        int smallIconId2 = smallIconId > 0 && useCustomSmallIcon != 0 ? smallIconId : context.getApplicationInfo().icon;

        Bitmap result = BitmapFactory.decodeResource(context.getResources(), R.drawable.rc_voip_audio_answer);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "rc_notification_id");
        builder.setLargeIcon(result);
        // Pattern in milliseconds: no delay, vibrate 200, pause 250, vibrate 200, played once.
        builder.setVibrate(new long[]{0, 200, 250, 200});
        builder.setSmallIcon(smallIconId2);
        builder.setTicker(tickerText);
        boolean isShowContent = PushCacheHelper.getInstance().getPushContentShowStatus(context);

        if (isShowContent) {
            builder.setContentTitle(title);
            builder.setContentText(content);
        } else {
            // Stays empty if the package's own info cannot be found, giving a blank title.
            String appName = "";
            PackageManager packageManager = context.getPackageManager();
            try {
                appName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)).toString();
            } catch (PackageManager.NameNotFoundException e) {

            }
            builder.setContentTitle(appName);
            builder.setContentText(tickerText);
        }
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setCategory(NotificationCompat.CATEGORY_CALL);
        builder.setFullScreenIntent(pendingIntent, true);
        builder.setContentIntent(pendingIntent);
        if (pendingDeleteIntent != null) {
            builder.setDeleteIntent(pendingDeleteIntent);
        }
        builder.setLights(Color.GREEN, 3000, 3000);
        builder.setAutoCancel(true);

        Notification notification = builder.build();
        // Plain assignment drops every flag build() set, including auto-cancel from setAutoCancel,
        // leaving only FLAG_SHOW_LIGHTS.
        notification.flags = Notification.FLAG_SHOW_LIGHTS;

        return notification;
    }
}
