/*
 * Draws the text of one dialog button inside a row, using the label given to the constructor,
 * upper-cased with the root locale. The row scope is not read. The int flags and the composer's
 * skipping state decide whether the text is emitted or the group is skipped.
 */
package com.draremex.passsystem.ui.screens.visit.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import java.util.Locale

class ChooseDialogButtonLambda(
    private val label: String,
) : (RowScope, Composer, Int) -> Unit {

    override fun invoke(rowScope: RowScope, composer: Composer, i: Int) {
        // Mask 17 keeps bits 0 and 4, and only the value 16 with a skipping composer skips: i = 16
        // skips, while i = 17 or i = 0 renders.
        if ((i and 17) != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    154766729,
                    i,
                    -1,
                    "com.draremex.passsystem.ui.screens.visit.compose.ChooseLeadOrSupportDialog.<anonymous>.<anonymous> (startVisitDialogs.kt:96)"
                )
            }
            // With Locale.ROOT, a label such as "lead" becomes "LEAD" on every device, including a
            // Turkish-language one, where default-locale uppercasing would turn the i into a
            // dotted capital.
            Text(
                label.uppercase(Locale.ROOT),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0,
                0,
                131070
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

}
