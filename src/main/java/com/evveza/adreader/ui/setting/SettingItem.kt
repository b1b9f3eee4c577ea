package com.evveza.adreader.ui.setting

/**
 * 设置页的一行：标题、行前是否留空隙、行类型（点击时按类型处理）、右侧状态文字和红点
 */
data class SettingItem(
    val title: String,
    val isSpaced: Boolean,
    val type: Int,
    val state: String? = null,
    var hasRedDot: Boolean = false
)
