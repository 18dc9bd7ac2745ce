package com.draremex.passsystem.shared.utils

/**
 * An activity reached by its fully qualified class name (see intentTo).
 */
interface AddressableActivity {
    val className: String
}
