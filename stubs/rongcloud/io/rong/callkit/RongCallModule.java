package io.rong.callkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.calllib.RongCallSession;

/**
 * Stand-in for RongCloud call kit's module (not served). There is no call screen (calls are not
 * answered, see RongCallKit), so a call's intent opens the private conversation with the caller.
 */
public class RongCallModule {
    public static Intent createVoIPIntent(Context context, RongCallSession session, boolean checkPermissions) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversation")
                .appendPath("private").appendQueryParameter("targetId", session.getCallerUserId()).build();
        return new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
    }
}
