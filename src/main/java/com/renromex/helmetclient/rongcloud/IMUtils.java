package com.renromex.helmetclient.rongcloud;

/**
 * Device commands over RongCloud: the app's {@link com.renromex.tutuba.utils.IMUtils} under the
 * name the helmet part uses.
 */
public class IMUtils extends com.renromex.tutuba.utils.IMUtils {
}
