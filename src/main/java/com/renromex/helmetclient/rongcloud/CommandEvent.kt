package com.renromex.helmetclient.rongcloud

import io.rong.imlib.model.MessageContent

/**
 * A message from a device, posted on EventBus: its command code and the message content (an
 * ImageMessage for a snapshot, else a TextMessage whose extra carries the data).
 */
class CommandEvent(val command: Int, val conent: MessageContent?)
