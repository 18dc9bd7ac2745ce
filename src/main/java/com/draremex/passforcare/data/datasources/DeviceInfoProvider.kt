/*
 * Supplies device details from android.os.Build, giving the name as the upper-cased manufacturer,
 * a slash and the model, so "abc" and "M1" give "ABC/M1".
 */
package com.draremex.passforcare.data.datasources

import android.os.Build

class DeviceInfoProvider constructor() : DataSourceIntercomLocal {

    override fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // When either Build field is null, the name falls back to "testDevice".
        return if (model != null && manufacturer != null) {
            manufacturer.uppercase() + "/" + model
        } else {
            "testDevice"
        }
    }

    override fun logReleaseVersion() {
        Build.VERSION.RELEASE
    }

}
