package io.rong.message;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.model.MessageContent;

/**
 * Stand-in for RongCloud's contact notice (not served): a friend request's text, read from a
 * parcel or from its JSON form ({"message": ...}).
 */
public class ContactNotificationMessage extends MessageContent {
    private String message;

    public ContactNotificationMessage(Parcel in) {
        message = in.readString();
    }

    public ContactNotificationMessage(byte[] data) {
        try {
            message = new JSONObject(new String(data, StandardCharsets.UTF_8)).optString("message");
        } catch (JSONException e) {
            message = null;
        }
    }

    public String getMessage() {
        return message;
    }
}
