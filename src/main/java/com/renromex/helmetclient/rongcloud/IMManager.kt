package com.renromex.helmetclient.rongcloud

import android.app.Application
import io.rong.imkit.RongIM
import io.rong.imlib.model.Message
import io.rong.message.ImageMessage
import io.rong.message.TextMessage
import org.greenrobot.eventbus.EventBus

/**
 * Starts RongCloud IM and turns what devices send into [CommandEvent]s: a snapshot image is
 * command 1, a text message whose text is a number is that command (2 a video catalog, 7 a
 * volume report) with its data in the extra.
 */
class IMManager private constructor() {

    companion object {
        private val INSTANCE = IMManager()

        fun instance() = INSTANCE

        fun commandOf(message: Message): CommandEvent? {
            return when (val content = message.content) {
                is ImageMessage -> CommandEvent(1, content)
                is TextMessage -> content.content?.trim()?.toIntOrNull()?.let { CommandEvent(it, content) }
                else -> null
            }
        }
    }

    fun init(application: Application) {
        RongIM.init(application)
        RongIM.setOnReceiveMessageListener { message, _ ->
            val event = commandOf(message)
            if (event != null) {
                EventBus.getDefault().post(event)
            }
            event != null
        }
    }
}
