/*
 * Callback invoked with the activity that is resuming.
 */
package com.renromex.tutuba.push.hwpush.common;

import android.app.Activity;

public interface IActivityResumeCallback {
    void onActivityResume(Activity activity);
}
