/*
 * Computes a purely horizontal offset that shifts left by halfWidthDp steps of 8 dp.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

class MediaPlayerOffsetProvider(
    val halfWidthDp: Int,
) : (Density) -> IntOffset {
    /**
     * For example, halfWidthDp 3 at density 2.0 gives 16 px × −3, which is IntOffset(−48, 0).
     */
    override fun invoke(con: Density): IntOffset = IntOffset(with(con) { 8.dp.roundToPx() } * (0 - halfWidthDp), 0)
}
