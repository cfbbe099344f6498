package io.rong.callkit;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

import io.rong.imlib.model.Conversation;

/**
 * Stand-in for RongCloud's call kit (not served; its audio and video call servers can't be had
 * here): a call reports at once that the other side did not answer.
 */
public class RongCallKit {
    public enum CallMediaType { CALL_MEDIA_TYPE_AUDIO, CALL_MEDIA_TYPE_VIDEO }

    public static void startSingleCall(Context context, String targetId, CallMediaType mediaType) {
        String call = mediaType == CallMediaType.CALL_MEDIA_TYPE_VIDEO ? "视频通话" : "语音通话";
        Toast.makeText(context, call + "：对方无应答", Toast.LENGTH_SHORT).show();
    }

    /** A call with several members (a meeting): no member answers either. */
    public static void startMultiCall(Context context, Conversation.ConversationType conversationType, String targetId,
                                      CallMediaType mediaType, ArrayList<String> userIds) {
        String call = mediaType == CallMediaType.CALL_MEDIA_TYPE_VIDEO ? "多人视频通话" : "多人语音通话";
        Toast.makeText(context, call + "：对方无应答", Toast.LENGTH_SHORT).show();
    }
}
