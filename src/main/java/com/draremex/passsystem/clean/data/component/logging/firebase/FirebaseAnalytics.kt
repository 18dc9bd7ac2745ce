/*
 * Implements Analytics by writing a debug line to the application logger for each call and then
 * passing the call to RepositoryAnalytics. Events are sent to each data source that the repository
 * lists, while the user identifier and user properties go through its temp setters.
 */
package com.draremex.passsystem.clean.data.component.logging.firebase

import android.os.Bundle

import com.draremex.passforcare.data.datasources.IDataSourceAnalytics
import com.draremex.passforcare.data.repositories.RepositoryAnalytics
import com.draremex.passsystem.clean.data.component.logging.Analytics
import com.draremex.passsystem.shared.application.Logger

class FirebaseAnalytics(
    private val repositoryAnalytics: RepositoryAnalytics,
    private val logger: Logger
) : Analytics {
    override fun logEvent(name: String, params: Bundle) {
        logger.d(
            FirebaseAnalytics::class.java,
            "logEvent for $name ${params.toString()}"
        )
        repositoryAnalytics.dataSourceAnalytics.forEach() { dataSourceAnalytics: IDataSourceAnalytics ->
            dataSourceAnalytics.logEvent(name, params)
        }
    }

    override fun setUserIdentifier(userId: String?) {
        logger.d(
            FirebaseAnalytics::class.java,
            "setUserIdentifier for $userId"
        )
        // A null user ID is still written to the debug log but is not forwarded.
        if (userId != null) {
            repositoryAnalytics.tempSetUsername(userId)
        }
    }

    /**
     * A null value is forwarded as an empty string.
     */
    override fun setUserProperty(name: String, value: String?) {
        logger.d(
            FirebaseAnalytics::class.java,
            "setUserProperty for $name $value"
        )

        // Sets the property through [RepositoryAnalytics].
        repositoryAnalytics.tempSetProperty(name, value ?: "")
    }
}
