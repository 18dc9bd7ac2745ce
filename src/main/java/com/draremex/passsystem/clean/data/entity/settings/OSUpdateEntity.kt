/*
 * Compares the device's OS release string against a required minimum version and an optional
 * warning version, parsing each through VersionHelper.
 */
package com.draremex.passsystem.clean.data.entity.settings

import android.os.Build
import com.draremex.passsystem.clean.utils.VersionHelper

data class OSUpdateEntity(
    val platform: String,
    val min: OSMinWarnEntity,
    val warn: OSMinWarnEntity?
) {
    /**
     * True when the device's release compares lower than the minimum version.
     */
    fun isBelowMinimumVersion() =
        VersionHelper(Build.VERSION.RELEASE) < VersionHelper(min.version)
    /**
     * Same comparison against the warning version; warn may be null here.
     */
    fun isBelowWarnVersion() =
        VersionHelper(Build.VERSION.RELEASE) < VersionHelper(warn?.version)
}
