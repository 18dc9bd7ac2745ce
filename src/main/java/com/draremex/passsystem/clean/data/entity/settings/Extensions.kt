package com.draremex.passsystem.clean.data.entity.settings

import android.os.Build

import com.draremex.passforcare.domain.entities.EntitySettings
import com.draremex.passsystem.clean.utils.VersionHelper

/**
 * True when the device's Android release is older than min.version, using VersionHelper ordering
 * rather than plain string order.
 */
fun EntitySettings.EntityOSUpdate.isBelowMinimumVersion(): Boolean {
    val currentVersion = VersionHelper(Build.VERSION.RELEASE)
    val minimumVersion = VersionHelper(min.version)
    return currentVersion < minimumVersion
}

fun EntitySettings.EntityOSUpdate.isBelowWarnVersion(): Boolean {
    val currentVersion = VersionHelper(Build.VERSION.RELEASE)
    val minimumVersion = VersionHelper(warn?.version)
    return currentVersion < minimumVersion
}

/**
 * True only when version is newer than 2.37.2, using VersionHelper ordering rather than plain string order.
 */
fun EntitySettings.EntityAppUpdate.isNewAppAvailable(): Boolean {
    // Compares against the version name this build was shipped with
    return VersionHelper(version) > VersionHelper("2.37.2")
}
