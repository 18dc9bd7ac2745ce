package com.draremex.passsystem.clean.domain.usecase.preferences

import android.content.Context
import android.content.SharedPreferences

import com.draremex.passsystem.clean.data.repository.localStorage.FileHelper
import com.draremex.passsystem.clean.domain.usecase.base.EmptyParamsUseCase
import com.draremex.passsystem.shared.VersionUtils
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.shared.application.migrations.Migration200
import com.draremex.passsystem.shared.application.migrations.Migration226to227
import com.draremex.passsystem.shared.application.migrations.NetworkEnvironmentLiveMigration
import com.draremex.passsystem.shared.application.migrations.PassSystemDBV2Migration

/**
 * Runs every startup migration in a fixed order and returns the first exception instead of
 * throwing it, or null when all stages succeed.
 */
class PerformMigrationsUseCase(
        private val context: Context,
        private val versionPreferences: SharedPreferences,
        private val analyticsSharedPrefsMigrator: AnalyticsSharedPrefsMigrator,
        private val timeoutConfigSharedPrefsMigrator: TimeoutConfigSharedPrefsMigrator,
        private val networkSharedPrefsMigrator: NetworkSharedPrefsMigrator,
        private val cpmSharedPrefsMigrator: CpmSharedPrefsMigrator,
        private val documentMetaDataSharedPrefsMigrator: DocumentMetaDataSharedPrefsMigrator,
        private val networkEnvironmentLiveMigration: NetworkEnvironmentLiveMigration,
        private val cryptoSharedPrefsMigrator: CryptoSharedPrefsMigrator,
        private val officeSharedPrefsMigrator: OfficeSharedPrefsMigrator,
        private val persistentSharedPrefsMigrator: PersistentSharedPrefsMigrator,
        private val syncEtagSharedPrefsMigrator: SyncEtagSharedPrefsMigrator,
        private val preferencesSharedPrefsMigrator: PreferencesSharedPrefsMigrator,
        private val settingsSharedPrefsMigrator: SettingsSharedPrefsMigrator,
        private val userPrefsMigrator: UserPrefsMigrator,
        private val uploadQueuePrefsMigrator: UploadQueuePrefsMigrator,
        internal val passSystemDBV2Migration: PassSystemDBV2Migration,
        internal val migration226to227: Migration226to227,
        private val fileHelper: FileHelper,
        private val logger: Logger
) : EmptyParamsUseCase<Exception?>() {

    /**
     * A getter, so a new list is built on each access; these migrators run in the order listed.
     */
    private val listOf2DBMigrators: List<BaseDBPrefsMigrator>
        get() = listOf(
                userPrefsMigrator,
                uploadQueuePrefsMigrator
        )

    private val listOfMigrators: List<BaseSharedPrefsMigrator>
        get() = listOf(
                analyticsSharedPrefsMigrator,
                timeoutConfigSharedPrefsMigrator,
                networkSharedPrefsMigrator,
                cpmSharedPrefsMigrator,
                documentMetaDataSharedPrefsMigrator,
                cryptoSharedPrefsMigrator,
                officeSharedPrefsMigrator,
                persistentSharedPrefsMigrator,
                syncEtagSharedPrefsMigrator,
                preferencesSharedPrefsMigrator,
                settingsSharedPrefsMigrator
        )

    /**
     * Stops silently on a fresh install. Otherwise every database migrator gets the same stored
     * version code, read once before the loop.
     */
    private suspend fun migrateFromSecureSharedPrefsToSecureDatabase() {
        // If the app is installed for the first time and no shared preferences exist,
        // we don't need to perform any migrations.
        if (isFreshInstall()) {
            return
        }

        // Otherwise, if there were shared preferences we need to make
        // sure the data gets migrated to BOTH formats.
        val currentVersionCode = getStoredVersionCode()

        listOf2DBMigrators.forEach {
            it.migrateIfNeeded(context, currentVersionCode)
        }
    }

    /**
     * Every migrator runs even after one fails, because map finishes before filter. Any number of
     * failures gives one generic exception.
     */
    fun migrateFromSecureSharedPrefsToUnsecureSharedPrefs(migrators: List<BaseSharedPrefsMigrator>): Exception? {
        // If the app is installed for the first time and no shared preferences exist,
        // we don't need to perform any migrations.
        if (isFreshInstall()) {
            return null
        }

        val currentVersionCode = getStoredVersionCode()

        // Migrate all the secure SharedPreferences files to plain SharedPreferences files.
        // For each migration, check if it succeeded or not.
        val failedMigrations = migrators.map {
            it.migrateIfNeeded(context, currentVersionCode)
        }.filter {
            it is BaseSharedPrefsMigrator.Result.MigrationFailure
        }

        // If any of the migrations failed, something went wrong
        // and we'll need to report an error to the client.
        return failedMigrations.firstOrNull()?.let {
            Exception("Migration from shared prefs failed at some point.")
        }
    }

    /**
     * Each try block stops the run at its first exception, so later stages are skipped. The stored
     * version code is only updated once every earlier stage has succeeded.
     */
    override suspend fun run(): Exception? {
        try {
            // This is a separate step to those below, because it relies on the old
            // secure shared preferences files, and moves data to the new unsecured
            // format. It must run on app start.
            val application = context.applicationContext
            Migration200(application, fileHelper, logger).init()

            // Must be run before the below methods
            migrateFromSecureSharedPrefsToUnsecureSharedPrefs(listOfMigrators)?.let { return it }
            migrateFromSecureSharedPrefsToSecureDatabase()
        } catch (e: Exception) {
            return e
        }

        try {
            whenAppMigrationRequired {
                // Read before updateVersionCode runs, so it still holds the version code stored by
                // the previous run.
                val appVersionStored = getStoredVersionCode()

                migration226to227.run(appVersionStored)

                // <<Chain migrations here if needed>>
                passSystemDBV2Migration.run()
            }
        } catch (e: Exception) {
            return e
        }

        try {
            networkEnvironmentLiveMigration.run()
            updateVersionCode()
        } catch (e: Exception) {
            return e
        }

        return null
    }

    /**
     * The block runs only when VersionUtils reports that a migration is required. Otherwise it is
     * skipped entirely.
     */
    suspend fun whenAppMigrationRequired(block: suspend () -> Unit) {
        if (VersionUtils(context).isMigrationRequired()) {
            block()
        }
    }

    private fun getStoredVersionCode() : Int {
        // The default of -1 means no version code has ever been stored, which is the fresh-install
        // signal.
        return versionPreferences.getInt("PS_PREFERENCES_VERSION_CODE", -1)
    }

    private fun isFreshInstall(): Boolean {
        return getStoredVersionCode() == -1
    }

    /**
     * Called last in run, so a failed migration leaves the old version code in place.
     */
    private fun updateVersionCode() {
        VersionUtils(context).updateStoredVersionCode()
    }
}
