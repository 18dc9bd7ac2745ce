/*
 * Copies a synced settings result into local storage, one repository per part. Each part that is
 * null is skipped, so the value already stored for it stays as it was. The user-manager flag is
 * the exception: it is written on every call. The office last-sync time is written only after all
 * the other writes have run.
 */
package com.draremex.passsystem.clean.domain.usecase.settings

import app.mapping.DateTimeUtils
import com.draremex.passforcare.domain.repositories.PermissionsRepository
import com.draremex.passsystem.clean.domain.model.syncv2.SettingsResult
import com.draremex.passsystem.clean.domain.repository.CustomisedTermsRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalSettingsRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.OfflineCpmDataInfoRepositoryInterface

class SetUserSettingsUseCase(
    private val localSettingsRepository: LocalSettingsRepositoryInterface,
    private val localOfficeRepository: LocalOfficeRepositoryInterface,
    private val localUserRepository: LocalUserRepositoryInterface,
    private val customisedTermsRepository: CustomisedTermsRepositoryInterface,
    private val localPermissionRepository: PermissionsRepository,
    private val localCpmDataInfoRepositoryInterface: OfflineCpmDataInfoRepositoryInterface
) {
    /**
     * The writes run in sequence. If one of them throws, the later parts and the last-sync time
     * are not written.
     */
    suspend operator fun invoke(settingsResult: SettingsResult) {
        settingsResult.office?.let {
            localOfficeRepository.setOffice(it)
            // The office's bid is also copied into the user repository, so the user's stored
            // office follows each incoming office.
            localUserRepository.setOfficeBid(it.bid)
        }

        settingsResult.customisedTerms?.let {
            customisedTermsRepository.setCustomisedTerms(it)
        }

        settingsResult.settings?.let {
            localSettingsRepository.setSettings(it)
        }

        settingsResult.webviewOptions?.let {
            localCpmDataInfoRepositoryInterface.setWebViewOptions(it)
        }
        settingsResult.dmdDatabaseUrl?.let {
            localCpmDataInfoRepositoryInterface.remoteDmdDatabaseUrl = it
        }
        settingsResult.webviewBundleUrl?.let {
            localCpmDataInfoRepositoryInterface.remoteWebviewBundleUrl = it
        }

        settingsResult.userBid?.let {
            localUserRepository.setUserBid(it)
        }
        settingsResult.userUuid?.let {
            localUserRepository.setUserUuid(it)
        }
        settingsResult.userPhotoKey?.let {
            localUserRepository.setUserPhotoKey(it)
        }
        // A null flag is saved as false rather than skipped. A result without the flag therefore
        // clears any earlier manager status.
        localUserRepository.setIsUserManager(settingsResult.isUserManager == true)
        settingsResult.userDisplayName?.let {
            localUserRepository.setUserDisplayName(it)
        }

        settingsResult.permissions?.let {
            localPermissionRepository.setPermissions(it)
        }

        // Update the timestamp of the last office sync
        localOfficeRepository.setOfficeLastSync(DateTimeUtils.now2())

    }
}
