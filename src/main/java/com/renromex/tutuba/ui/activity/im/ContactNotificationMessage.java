/*
 * Registers the RongCloud contact notification message under the tag "ST:ContactNtf" and reuses
 * the library class's parcel and byte-array constructors unchanged.
 */
package com.renromex.tutuba.ui.activity.im;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

@MessageTag(value = "ST:ContactNtf", flag = 1)
public class ContactNotificationMessage extends io.rong.message.ContactNotificationMessage {
    public ContactNotificationMessage(Parcel parcel) {
        super(parcel);
    }

    public ContactNotificationMessage(byte[] data) {
        super(data);
    }
}
