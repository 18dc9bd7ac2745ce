package com.draremex.passsystem.clean.data.component.logging

import com.draremex.passsystem.shared.application.Logger

/**
 * A [CloudLogging] that discards all calls; it only reports through the application [logger]
 * that cloud logging is disabled.
 */
class CloudLoggingNoOp(val logger: Logger) : CloudLogging {

    /**
     * This is the only method with an effect, so the disabled notice appears once per
     * setUserIdentifier call, such as each setLogEnv.
     */
    override fun setUserIdentifier(userId: String?) {
        logger.d(CloudLoggingNoOp::class.java, "Cloud logging is disabled")
    }

    override fun log(tagType: Int?, tag: String?, msg: String?) {
        // Nothing here
    }

    override fun logException(throwable: Throwable) {
        // Nothing here
    }

    override fun setProperty(key: String, value: Any?) {
        // Nothing here
    }
}
