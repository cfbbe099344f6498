/*
 * A screen's hooks for showing a loading indicator and dismissing it.
 */
package com.viewmodel

/**
 * 加载状态的显示
 */
interface LoadingEvent {
    fun showLoading()

    fun dismiss()
}
