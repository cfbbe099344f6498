/*
 * Callback invoked with the activity that is pausing.
 */
package com.renromex.tutuba.push.hwpush.common;

import android.app.Activity;

public interface IActivityPauseCallback {
    void onActivityPause(Activity activity);
}
