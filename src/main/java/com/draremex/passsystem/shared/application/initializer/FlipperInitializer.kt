/*
 * Implements IFlipperInitializer with one b_2 made per instance; startFlipper only reads a_2.a,
 * and a private helper builds n_2 values from preference names.
 */
package com.draremex.passsystem.shared.application.initializer

import C0.n_2
import android.content.Context
import com.draremex.passsystem.clean.data.repository.localStorage.FileHelper
import com.draremex.passsystem.shared.application.Logger
import f0.a_2
import g0.b_2

class FlipperInitializer(
    private val context: Context,
    private val logger: Logger
) : IFlipperInitializer {

    // Flipper Network Plugin
    override val networkPlugin = b_2()

    fun startFlipper() {
        // Only the holder class is touched; nothing is started here.
        a_2.a
    }

    /**
     * The name is not passed to n_2; one fresh instance results per entry, the two fixed names
     * included.
     */
    private fun sharedPreferenceDescriptors() = (
        FileHelper(context, logger).getDeclaredPrefs().keys +
                "CHECK_SAFETYNET" +
                "keep.v1.global_configs"
    )
        .map { n_2() }
}
