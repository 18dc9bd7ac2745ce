/*
 * Forces the stored network environment to LIVE. This happens only when VersionUtils says a
 * migration is required, the stored type is not LIVE, and the given build type and flavor match
 * "releaseProguard" and "prod". run checks these conditions through hasMigrationToApply and then
 * calls performMigration, which sets the type and logs.
 */
package com.draremex.passsystem.shared.application.migrations

import com.draremex.passsystem.clean.data.network.NetworkEnvironment
import com.draremex.passsystem.shared.VersionUtils
import com.draremex.passsystem.shared.application.Logger

class NetworkEnvironmentLiveMigration(
    private val environment: NetworkEnvironment,
    private val versionUtils: VersionUtils,
    private val logger: Logger,
    ) {
    /**
     * switch a stored non-LIVE environment to LIVE when the build type is releaseProguard and the flavor is prod
    **/
    fun hasMigrationToApply(
        buildType: String = "releaseProguard",
        prodFlavor: String = "prod"
        ): Boolean {

        // Returns early without reading the environment when no migration is required.
        if (!versionUtils.isMigrationRequired()) return false

        val environmentType = environment.getEnvironment().type
        // The defaults already equal the checked values, so for run(), which passes no arguments,
        // only the environment type decides. A caller passing any other build type or flavor gets
        // false.
        val params = booleanArrayOf(
            environmentType != NetworkEnvironment.Type.LIVE,
            buildType == "releaseProguard",
            prodFlavor == "prod"
        )
        val isMigrationRequired = params.all { it }
        logger.d(TAG,"migrationRequired: EN: $environmentType,  BT: $buildType, PF: $prodFlavor, result: $isMigrationRequired")
        return isMigrationRequired
    }

    fun performMigration() {
        environment.setEnvironmentType(NetworkEnvironment.Type.LIVE)
        logger.d(TAG,"performed")
    }

    fun run() {
        if (hasMigrationToApply()) performMigration()
    }

    companion object{
        const val TAG = "NetworkEnvironmentLiveMigration"
    }

}
