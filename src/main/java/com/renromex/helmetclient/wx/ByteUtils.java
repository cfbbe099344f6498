package com.renromex.helmetclient.wx;

/**
 * The app's bitmap-to-bytes helper ({@link com.renromex.tutuba.utils.ByteUtils}) under the name
 * this package uses.
 */
public class ByteUtils extends com.renromex.tutuba.utils.ByteUtils {
}
