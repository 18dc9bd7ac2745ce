package com.draremex.passsystem.shared.utils

import android.content.Intent

private const val PACKAGE_NAME = "com.draremex.passsystem"

/**
 * Explicit intent: className is resolved inside the package com.draremex.passforcare.
 */
fun AddressableActivity.intentTo(): Intent =
    Intent(Intent.ACTION_VIEW).setClassName("com.draremex.passforcare", className)
