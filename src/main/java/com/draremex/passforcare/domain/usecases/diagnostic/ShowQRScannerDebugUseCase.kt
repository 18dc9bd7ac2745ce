/*
 * Decides whether QR scanner debug mode is on for the current user, based on diagnostic settings
 * from the sync item repository. Each true result is logged as a warning that includes the
 * settings.
 */
package com.draremex.passforcare.domain.usecases.diagnostic

import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.SyncItemRepository
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface

class ShowQRScannerDebugUseCase(
    private val localUserRepositoryInterface: LocalUserRepositoryInterface,
    private val repositorySettings: SyncItemRepository,
    private val logger: LoggerRepository
) {
    suspend fun run(): Boolean {
        // Missing settings, a null bid list, or a flag that is false or null all give false.
        val settings = repositorySettings.getDiagnosticSettings() ?: return false
        val bids = settings.userBids ?: return false

        if (settings.enableQRScannerDebug != true) return false

        // A single "--all--" entry enables the debug mode for every user
        if (bids.contains("--all--") && bids.size == 1) {
            logger.logWarning("ShowQRScannerDebugUseCase", "QR Scanning debug enabled.  Settings read as: $settings")
            return true
        }

        // A bid matches the current user's bid ignoring case, so "abc" matches "ABC". An "--all--"
        // mixed with other bids is treated as an ordinary entry.
        bids.forEach {
            if (localUserRepositoryInterface.getUserBid().equals(it, ignoreCase = true)) {
                logger.logWarning("ShowQRScannerDebugUseCase", "QR Scanning debug enabled.  Settings read as: $settings")
                return true
            }
        }

        // An empty bid list or no match gives false.
        return false
    }
}
