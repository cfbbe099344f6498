package com.renromex.helmetclient.database

/**
 * 固件配置内容
 */
data class DeviceSetting(
    /**
     * 开机录音
     */
    var turnOnRecording: String = "",
    /**
     * 语音文件名称
     */
    var languageFileName: String = "",
    /**
     * 开机语音
     */
    var turnOnVoice: String = ""
)
