package io.rong.push.notification;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for RongCloud push's notification message (not served): what a pushed notification
 * carries. The in-process IM pushes nothing, so these only come in the app's own intents.
 */
public class PushNotificationMessage implements Parcelable {
    public enum PushSourceType { LOCAL_MESSAGE, FROM_OFFLINE_MESSAGE, FROM_ADMIN }

    private String conversationType;
    private String objectName;
    private String pushTitle;
    private String pushContent;
    private PushSourceType sourceType = PushSourceType.FROM_OFFLINE_MESSAGE;

    /**
     * The parcel holds only these five strings in this order. RongCloud's class also carries
     * fields such as the target id, the sender and push data.
     */
    private PushNotificationMessage(Parcel in) {
        conversationType = in.readString();
        objectName = in.readString();
        pushTitle = in.readString();
        pushContent = in.readString();
        sourceType = PushSourceType.valueOf(in.readString());
    }

    public String getConversationType() {
        return conversationType;
    }

    /** The pushed message's type name, e.g. "RC:VCInvite". */
    public String getObjectName() {
        return objectName;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public PushSourceType getSourceType() {
        return sourceType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conversationType);
        dest.writeString(objectName);
        dest.writeString(pushTitle);
        dest.writeString(pushContent);
        dest.writeString(sourceType.name());
    }

    public static final Creator<PushNotificationMessage> CREATOR = new Creator<PushNotificationMessage>() {
        @Override
        public PushNotificationMessage createFromParcel(Parcel in) {
            return new PushNotificationMessage(in);
        }

        @Override
        public PushNotificationMessage[] newArray(int size) {
            return new PushNotificationMessage[size];
        }
    };
}
