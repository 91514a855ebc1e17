/*
 * Describes one settings row: a label, whether a blank section gap shows above it, a type from the
 * TYPE_ constants, and mutable state text and red-dot flag that start empty and off.
 */
package com.evveza.adreader.bean.app

/**
 * 设置item的bean
 *
 * @param [isShowSpace] 是否显示分区的空白位置
 */
data class SettingItemBean(
    val name: String,
    val isShowSpace: Boolean,
    val type: Int,
    var state: String = "",
    var isShowRedDot: Boolean = false
) {
    /**
     * Each type is a distinct integer from 1 to 12, so callers can switch on type.
     */
    companion object {
        const val TYPE_ACCOUNT = 1

        const val TYPE_WELFARE_EXC = 2

        const val TYPE_PRIVACY_POLICY = 3

        const val TYPE_PERSONAL_INFO = 4

        const val TYPE_OTHER_INFO = 5

        const val TYPE_USER_AGREEMENT = 6

        const val TYPE_CHILD = 7

        const val TYPE_PERSONAL_RECOMMEND = 8

        const val TYPE_PRIVACY_SETING = 9

        const val TYPE_TEEN = 10

        const val TYPE_VERSION = 11

        const val TYPE_ABOUT = 12
    }
}
