package com.renromex.helmetclient.common.permission;

/**
 * Runtime permissions for the helmet part: the app's
 * {@link com.renromex.tutuba.permission.PermissionManager}, under this part's package.
 */
public class PermissionManager extends com.renromex.tutuba.permission.PermissionManager {
    static final String TAG = PermissionManager.class.getSimpleName();
}
