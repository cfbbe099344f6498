package io.rong.calllib;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for RongCloud call's session (not served): who calls and with what media. No call
 * reaches this app here (see RongCallKit), so sessions only come in the app's own intents.
 */
public class RongCallSession implements Parcelable {
    private final String callerUserId;
    private final RongCallCommon.CallMediaType mediaType;

    private RongCallSession(Parcel in) {
        callerUserId = in.readString();
        mediaType = RongCallCommon.CallMediaType.valueOf(in.readString());
    }

    public String getCallerUserId() {
        return callerUserId;
    }

    public RongCallCommon.CallMediaType getMediaType() {
        return mediaType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callerUserId);
        dest.writeString(mediaType.name());
    }

    public static final Creator<RongCallSession> CREATOR = new Creator<RongCallSession>() {
        @Override
        public RongCallSession createFromParcel(Parcel in) {
            return new RongCallSession(in);
        }

        @Override
        public RongCallSession[] newArray(int size) {
            return new RongCallSession[size];
        }
    };
}
