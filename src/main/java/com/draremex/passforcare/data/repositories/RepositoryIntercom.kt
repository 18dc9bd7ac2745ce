/*
 * Adapts three data sources to the IntercomRepository contract, wrapping each suspend call in
 * try/catch so callers get an Either instead of an exception. The help-center, init, login and
 * logout methods forward to LoginDataSource and turn any Throwable into
 * IntercomFailure.IntercomProblem. login reads device details from DataSourceIntercomLocal, then
 * builds login data with Build.VERSION.RELEASE before saving it. The already-used flag lives in
 * SyncStateDao, and both of its methods return Right whether or not the data source throws.
 */
package com.draremex.passforcare.data.repositories

import android.os.Build
import arrow.core.Either
import com.draremex.passforcare.data.datasources.DataSourceIntercomLocal
import com.draremex.passforcare.data.datasources.LoginDataSource
import com.draremex.passforcare.data.datasources.SyncStateDao
import com.draremex.passforcare.domain.entities.IntercomFailure
import com.draremex.passforcare.domain.repositories.IntercomRepository

/**
 * Data-layer implementation of [IntercomRepository].
 */
class RepositoryIntercom(
    private val dataSourceRuntimeSettings: SyncStateDao,
    private val dataSourceIntercom: LoginDataSource,
    private val dataSourceDeviceInfo: DataSourceIntercomLocal,
) : IntercomRepository {

    override suspend fun openHelpCenter(): Either<IntercomFailure, Unit> =
        try {
            dataSourceIntercom.clearSession()
            Either.Right(Unit)
        } catch (e: Throwable) {
            Either.Left(IntercomFailure.IntercomProblem(e))
        }

    /**
     * Not an override, so it is reachable only through this concrete type; it clears user data
     * rather than the session.
     */
    suspend fun initLibrary(): Either<IntercomFailure, Unit> =
        try {
            dataSourceIntercom.clearUserData()
            Either.Right(Unit)
        } catch (e: Throwable) {
            Either.Left(IntercomFailure.IntercomProblem(e))
        }

    override suspend fun logout(): Either<IntercomFailure, Unit> =
        try {
            dataSourceIntercom.logout()
            Either.Right(Unit)
        } catch (e: Throwable) {
            Either.Left(IntercomFailure.IntercomProblem(e))
        }

    override suspend fun login(params: IntercomRepository.LoginParams): Either<IntercomFailure, Unit> =
        try {
            // If either device-info call throws, saveLoginParams is skipped and the result is
            // Left.
            val deviceName = dataSourceDeviceInfo.getDeviceName()
            dataSourceDeviceInfo.logReleaseVersion()
            val loginData = params.toLoginData(
                deviceName = deviceName,
                osVersion = Build.VERSION.RELEASE,
            )
            dataSourceIntercom.saveLoginParams(loginData)
            Either.Right(Unit)
        } catch (e: Throwable) {
            Either.Left(IntercomFailure.IntercomProblem(e))
        }

    // Failures are ignored and reported as success.
    override suspend fun setIntercomAlreadyUsed(): Either<IntercomFailure, Unit> =
        try {
            // markSynced writes the flag that isIntercomAlreadyUsed later reads through isSyncing.
            dataSourceRuntimeSettings.markSynced()
            Either.Right(Unit)
        } catch (e: Throwable) {
            Either.Right(Unit)
        }

    // Falls back to false when the setting cannot be read.
    override suspend fun isIntercomAlreadyUsed(): Either<IntercomFailure, Boolean> =
        try {
            Either.Right(dataSourceRuntimeSettings.isSyncing())
        } catch (e: Throwable) {
            Either.Right(false)
        }
}
