/*
 * Shows confirm dialogs in two styles. The first wraps a CommonDialogView in an AlertDialog and
 * forwards its sure and cancel clicks to the caller's callback. The second uses the platform
 * AlertDialog's own title, message and positive and negative buttons. One shared instance is
 * reached through instance(). The shorter overload of each style only looks up the default hint
 * title string and delegates to the full version.
 */
package com.renromex.helmetclient.util

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.renromex.helmetclient.R
import com.renromex.helmetclient.view.dialog.CommonDialogView

/**
 * DialogCommon['dɑɪəlɒgkə'mən]
 * <p/>公共的弹窗
 *
 */
class DialogCommon private constructor() {

    companion object {
        /**
         * On first read the getter copies Holder.dialogCommon into the field, and later reads
         * return that stored value. Holder is initialized by the JVM only when first touched, so
         * every path yields the same single object.
         */
        @Volatile
        private var INSTANCE: DialogCommon? = null
            get() {
                if (field != null) {
                    return field
                } else {
                    field = Holder.dialogCommon
                    return field
                }
            }

        /**
         * The !! cannot throw here, because the getter always fills the field with the non-null
         * Holder instance before returning it.
         */
        fun instance() = INSTANCE!!
    }

    private object Holder {
        val dialogCommon = DialogCommon()
    }


    /**
     * Java callers get an extra overload without hideNetiveBtn, which then defaults to false. The
     * title always comes from R.string.dialog_hint_title.
     */
    @JvmOverloads
    fun showCommonDialog(context: Context, msg: String?, callback: CommonDialogView.MainDialogCallback,
                         hideNetiveBtn: Boolean = false) {
        val title = context.getString(R.string.dialog_hint_title)
        showCommonDialog(context, msg, title, callback, hideNetiveBtn)
    }

    fun showCommonDialog(context: Context, msg: String?, title: String = ""
                         , callback: CommonDialogView.MainDialogCallback, hideNetiveBtn: Boolean) {
        // The dialog view is configured before the AlertDialog exists. The dialog itself must be
        // created before the callback wrapper below, because the wrapper captures it in order to
        // dismiss it.
        val commonDialog = CommonDialogView(context)
        if (hideNetiveBtn) {
            commonDialog.hideNetiveBtn()
        }
        val builder = AlertDialog.Builder(context)
        builder.setView(commonDialog)
        val dialog: AlertDialog = builder.create()
        // A null message is shown as empty text rather than passed on.
        commonDialog.setMessage(msg ?: "")
        commonDialog.setTitle(title)
        // 关闭弹窗后再把点击事件交给调用方
        commonDialog.setMainDialogCallback(object : CommonDialogView.MainDialogCallback {
            override fun sure() {
                dialog.dismiss()
                callback.sure()
            }

            override fun cancel() {
                dialog.dismiss()
                callback.cancel()
            }
        })
        dialog.show()
    }

    /**
     * 显示系统的快速选择Dialog<p/>
     * 点击确认或者取消自动关闭Dialog
     *
     * @param context
     * @param msg
     * @param confirmListener 点击确认事件
     */
    fun showSysConfirm(context: Context, msg: String?,
                       confirmListener: DialogInterface.OnClickListener?,
                       cancelListener: DialogInterface.OnClickListener?) {
        // Supplies the standard hint title and otherwise behaves exactly like the five-argument
        // version.
        showSysConfirm(context, context.getString(R.string.dialog_hint_title), msg, confirmListener, cancelListener)
    }

    /**
     * 显示系统的快速选择Dialog<p/>
     * 点击确认或者取消自动关闭Dialog
     *
     * @param context
     * @param msg
     * @param confirmListener 点击确认事件
     */
    fun showSysConfirm(context: Context, title: String?, msg: String?,
                       confirmListener: DialogInterface.OnClickListener?,
                       cancelListener: DialogInterface.OnClickListener?) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(title)
        builder.setMessage(msg)
        // Both buttons take their labels from R.string.sure and R.string.cancel. Either listener
        // may be null.
        builder.setPositiveButton(context.getString(R.string.sure)
                , confirmListener)
        builder.setNegativeButton(context.getString(R.string.cancel)
                , cancelListener)
        builder.create().show()
    }


}
