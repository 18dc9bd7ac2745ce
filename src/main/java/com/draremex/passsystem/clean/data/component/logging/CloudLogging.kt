package com.draremex.passsystem.clean.data.component.logging

/**
 * Cloud log backend behind [CloudLoggingService]: log lines, exceptions and properties kept between logs.
 */
interface CloudLogging {
    fun log(tagType: Int?, tag: String?, msg: String?)

    fun logException(throwable: Throwable)

    fun setUserIdentifier(userId: String?)

    fun setProperty(key: String, value: Any?)
}
