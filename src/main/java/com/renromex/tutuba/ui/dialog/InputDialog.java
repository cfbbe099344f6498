/*
 * Bottom-anchored, full-width comment input dialog. The caller fills the public comment, commentId
 * and replyUserId fields before showing it. The send button hands the trimmed text plus those
 * three fields to the registered OnSendClickListener. Dismissing clears the text and resets the
 * three fields to null, so each showing starts without the previous reply target.
 */
package com.renromex.tutuba.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renromex.tutuba.R;
import com.renromex.tutuba.project.Comment;

public class InputDialog extends Dialog {
    public View mRootView;
    public Context mContext;
    //当前评论
    public Comment comment;
    //评论的Id
    public String commentId;
    //回复用户的id
    public String replyUserId;

    private OnSendClickListener onSendClickListener;

    /**
     * Clears the tip and input text and nulls the reply context after closing; without this a
     * later top-level comment could be sent with a stale commentId or replyUserId.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        ((TextView)findViewById(R.id.tips)).setText("");
        ((EditText)findViewById(R.id.content)).setText("");
        ((EditText)findViewById(R.id.content)).clearFocus();
        comment=null;
        commentId=null;
        replyUserId=null;
    }

    /**
     * 发送按钮点击回调接口
     */
    public interface OnSendClickListener {
        /**
         * Receives non-empty, trimmed text and whichever comment, commentId and replyUserId were
         * set at the time of the click; any of those three may be null.
         */
        void send(String content, Comment curComment,String commentId, String replyUserId);
    }

    /**
     * 设置发送按钮点击回调监听器
     *
     * @param l 监听器
     */
    public void setOnSendClickListener(OnSendClickListener l) {
        onSendClickListener = l;
    }

    public InputDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public void init(Context context){
        this.mContext=context;
        mRootView = LayoutInflater.from(context).inflate(R.layout.project_comment_dialog, null);
        EditText etContent = mRootView.findViewById(R.id.content);
        View button = mRootView.findViewById(R.id.send);
        button.setOnClickListener(v -> {
            // Whitespace-only input trims to empty and is silently ignored, so the listener never
            // gets blank text; the dialog stays open in both cases.
            String content = etContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                return;
            }
            if (onSendClickListener != null) {

                onSendClickListener.send(content,comment,commentId,replyUserId);
            }
        });

        this.setContentView(mRootView);
        Window window = this.getWindow();
        //去掉默认背景
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        //位于底部
        window.setGravity(Gravity.BOTTOM);
    }


}
