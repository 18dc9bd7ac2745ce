/*
 * Deletes one office's communications-read records that are older than the retention limit in
 * settings, and logs a warning when any rows are removed.
 */
package com.draremex.passforcare.data.repositories

import org.joda.time.DateTime

class RepositoryCustomerUpdateRetention(
    private val repository: RepositoryCustomer,
    private val officeBid: String
) {
    suspend operator fun invoke() {
        // If the settings, their commsReadConfig or the limit is null, the method returns without
        // deleting anything.
        val retentionLimitMonths =
            repository.dataSourceSettings.reset()?.commsReadConfig?.retentionLimitMonths
                ?: return

        // The cutoff is the current time minus the limit, so a limit of 6 deletes rows older than
        // six months.
        val responseCount = repository.dataSourceDatabaseCommunicationsRead.deleteOlderThan(
            officeBid,
            DateTime.now().minusMonths(retentionLimitMonths)
        )

        if (responseCount > 0) {
            repository.logger.logWarning(
                "CommunicationsRead",
                "Removed $responseCount records for $officeBid, based on retentionLimitMonths value of $retentionLimitMonths"
            )
        }
    }
}
