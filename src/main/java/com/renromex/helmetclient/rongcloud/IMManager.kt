package com.renromex.helmetclient.rongcloud

import android.app.Application
import android.net.Uri
import com.renromex.tutuba.model.GroupBean
import com.renromex.tutuba.model.User
import com.renromex.tutuba.okhttp.OkHttpManager
import com.renromex.tutuba.okhttp.request.RequestUrl
import com.renromex.tutuba.okhttp.result.OkHttpCallBack
import com.renromex.tutuba.okhttp.result.OkHttpResult
import com.renromex.tutuba.utils.GsonUtils
import io.rong.imkit.RongIM
import io.rong.imlib.model.Group
import io.rong.imlib.model.Message
import io.rong.imlib.model.UserInfo
import io.rong.message.ImageMessage
import io.rong.message.TextMessage
import org.greenrobot.eventbus.EventBus

/**
 * Starts RongCloud IM and turns what devices send into [CommandEvent]s: a snapshot image is
 * command 1, a text message whose text is a number is that command (2 a video catalog, 7 a
 * volume report) with its data in the extra. The names and portraits of users and groups that
 * chats show are asked of the backend (USER_INFO_PROVIDER, GROUP_INFO_PROVIDER) and handed to
 * the IM once they come.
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
        RongIM.setUserInfoProvider({ userId ->
            ask(RequestUrl.UserService.USER_INFO_PROVIDER, "userId", userId) {
                val user = GsonUtils.GsonToBean(it, User::class.java)
                RongIM.getInstance().refreshUserInfoCache(UserInfo(userId, user.nickName, Uri.parse(user.avatarUrl ?: "")))
            }
            null
        }, true)
        RongIM.setGroupInfoProvider({ groupId ->
            ask(RequestUrl.UserService.GROUP_INFO_PROVIDER, "groupId", groupId) {
                val group = GsonUtils.GsonToBean(it, GroupBean::class.java)
                RongIM.getInstance().refreshGroupInfoCache(Group(groupId, group.gname, null))
            }
            null
        }, true)
    }

    private fun ask(url: String, key: String, id: String, answer: (String) -> Unit) {
        OkHttpManager.startGet(url, mapOf(key to id), object : OkHttpCallBack() {
            override fun onSuccess(result: OkHttpResult) {
                if (result.code == 0 && !result.body.isNullOrEmpty()) {
                    answer(result.body)
                }
            }

            override fun onError(message: String?) {
            }
        })
    }
}
