/*
 * A comment input shown as a full-width dialog at the bottom of the screen, with one text field
 * and a send button. Pressing send trims the text and, if anything is left, passes it to the
 * listener along with the three public reply-target fields. Callers set those fields before
 * showing the dialog to make it a reply, and must clear them to go back to plain comments. Sending
 * does not clear the text or close the dialog; the host does that.
 */
package com.renromex.tutuba.ui.activity.school;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.renromex.tutuba.R;

public class BusinessSchoolCourseCommentInputDialog extends Dialog {
    public Context mContext;
    public View mRootView;
    private OnSendClickListener onSendClickListener;
    /**
     * Null means the next send is a new comment; non-null means it is a reply.
     */
    public BusinessSchoolComment comment;//回复谁的评论的目标对象
    public String commentId;//评论的ID
    public String replyUserId;//回复谁？

    public BusinessSchoolCourseCommentInputDialog(Context context) {
        super(context);
        init(context);
    }

    public void setOnSendClickListener(OnSendClickListener onSendClickListener) {
        this.onSendClickListener = onSendClickListener;
    }

    /**
     * Runs once, from the constructor, before the dialog is shown.
     */
    public void init(final Context context) {
        mContext = context;
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.business_school_course_comment_dialog, null);
        final EditText input = mRootView.findViewById(R.id.content);
        mRootView.findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that is empty after trimming, such as "   ", is not sent.
                String content = input.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    // With no listener registered, a send tap does nothing.
                    if (onSendClickListener != null) {
                        onSendClickListener.send(content, comment, commentId, replyUserId);
                    }
                }
            }
        });
        setContentView(mRootView);
        Window dialodWin = getWindow();
        dialodWin.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams lp = dialodWin.getAttributes();
        // Full width only takes effect once `setAttributes` applies the changed parameters.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Requests the soft keyboard as soon as the dialog's window takes focus.
        dialodWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialodWin.setAttributes(lp);
        dialodWin.setGravity(Gravity.BOTTOM);
    }

    /**
     * 发送回调
     */
    public interface OnSendClickListener {
        /**
         * 评论或回复需要的参数
         *
         * @param content     评论或回复的内容
         * @param comment     目标回复对象
         * @param commentId   评论的ID
         * @param replyUserId 回复人
         */
        void send(String content, BusinessSchoolComment comment, String commentId, String replyUserId);
    }
}
