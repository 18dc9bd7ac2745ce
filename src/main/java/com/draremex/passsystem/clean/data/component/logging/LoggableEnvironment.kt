/*
 * Holds the office, care worker and role values that CloudLoggingService.setLogEnv writes as cloud
 * logging properties.
 */
package com.draremex.passsystem.clean.data.component.logging

data class LoggableEnvironment(
        val env: String,
        val officeUriID: String,
        val officeDisplayName: String,
        val careWorkerId: Int,
        val careWorkerBusinessId: String,
        val careWorkerDisplayName: String,
        val username: String,
        val role: String,
        val passport: String
)
