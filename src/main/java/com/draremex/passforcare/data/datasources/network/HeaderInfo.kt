/*
 * Holds the per-device values that HeaderInterceptor copies into request headers.
 */
package com.draremex.passforcare.data.datasources.network

data class HeaderInfo(
    val platform: String,
    val deviceName: String,
    val uniqueDeviceId: String,
    val appName: String,
    val language: String
) {

    // The app version (2.37.2, code 217) takes part in the hash and the text form.
    override fun hashCode(): Int {
        // Uses the usual 31-multiplier chain. Because the version parts are constants, instances
        // that are equal under the generated equals still hash alike.
        var result = platform.hashCode()
        result = result * 31 + "2.37.2".hashCode()
        result = result * 31 + 217
        result = result * 31 + deviceName.hashCode()
        result = result * 31 + uniqueDeviceId.hashCode()
        result = result * 31 + appName.hashCode()
        result = result * 31 + language.hashCode()
        return result
    }

    override fun toString(): String =
        "HeaderInfo(platform=$platform, versionName=2.37.2, versionCode=217, deviceName=$deviceName, " +
            "uniqueDeviceId=$uniqueDeviceId, appName=$appName, language=$language)"
}
