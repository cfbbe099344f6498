/*
 * Callback receiving the activity being destroyed and the one to resume next.
 */
package com.renromex.tutuba.push.hwpush.common;

import android.app.Activity;

public interface IActivityDestroyedCallback {
    void onActivityDestroyed(Activity activityToBeDestroyed,
            Activity activityToBeResumed);
}
