/*
 * Holds one string constant, named as a shared preferences file name.
 */
package com.draremex.passsystem.clean.duplicates.utils

class SharedPreferenceUtils {

    companion object {
        const val KEY_SHARED_PREFERENCE_FILENAME =
            "keep.v1.global_configs"
    }

}
