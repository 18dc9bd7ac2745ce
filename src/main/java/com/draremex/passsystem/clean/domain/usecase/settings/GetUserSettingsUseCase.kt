/*
 * Builds a single settings snapshot from local repositories: office, customised terms, settings,
 * webview options and remote URLs, user identity fields and permissions, all packed into one
 * SettingsResult. Nothing is fetched from the network or written here. The result reflects
 * whatever the repositories hold at call time, so callers get the whole bundle from one call
 * instead of querying each repository.
 */
package com.draremex.passsystem.clean.domain.usecase.settings

import com.draremex.passforcare.domain.repositories.PermissionsRepository
import com.draremex.passsystem.clean.domain.model.syncv2.SettingsResult
import com.draremex.passsystem.clean.domain.repository.CustomisedTermsRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalSettingsRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.OfflineCpmDataInfoRepositoryInterface

/**
 * Keeps no state beyond the six repository references, so each invocation re-reads the current
 * local data.
 */
class GetUserSettingsUseCase(
    private val localSettingsRepository: LocalSettingsRepositoryInterface,
    private val localOfficeRepository: LocalOfficeRepositoryInterface,
    private val localUserRepository: LocalUserRepositoryInterface,
    private val customisedTermsRepository: CustomisedTermsRepositoryInterface,
    private val localPermissionRepository: PermissionsRepository,
    private val localCpmDataInfoRepositoryInterface: OfflineCpmDataInfoRepositoryInterface
) {
    /**
     * Suspending operator, so callers invoke the instance like a function from a coroutine.
     */
    suspend operator fun invoke(): SettingsResult {
        // Named arguments are evaluated top to bottom as written. shouldSkip is true only when the
        // office repository returns a last-sync value, and false when it returns null, meaning no
        // sync has been recorded.
        return SettingsResult(
            office = localOfficeRepository.getOffice(),
            customisedTerms = customisedTermsRepository.getCustomisedTerms(),

            settings = localSettingsRepository.getSettings(),

            webviewOptions = localCpmDataInfoRepositoryInterface.getWebViewOptions(),
            dmdDatabaseUrl = localCpmDataInfoRepositoryInterface.remoteDmdDatabaseUrl,
            webviewBundleUrl = localCpmDataInfoRepositoryInterface.remoteWebviewBundleUrl,

            userBid = localUserRepository.getUserBid(),
            userUuid = localUserRepository.getUserUuid(),
            userPhotoKey = localUserRepository.getUserPhotoKey(),
            isUserManager = localUserRepository.getIsUserManager(),
            userDisplayName = localUserRepository.getUserDisplayName(),
            permissions = localPermissionRepository.getPermissions(),

            shouldSkip = localOfficeRepository.getOfficeLastSync() != null
        )
    }
}
