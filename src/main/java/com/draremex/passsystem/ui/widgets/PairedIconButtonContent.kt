/*
 * Builds the content of an icon-and-label button as a callable object that receives a row scope, a
 * composer and a change mask. When it is not skipped, it draws the icon only if one is given, then
 * an optional horizontal spacer, and then always draws the label through Buttons.buttonText. The
 * icon and the text both read the same selected state, and the text also receives the loading
 * state and the click handler. Trace events wrap the drawing only while tracing is active.
 */
package com.draremex.passsystem.ui.widgets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp

class PairedIconButtonContent(
    val icon: ImageVector?,
    val label: String,
    val colors: ButtonColors,
    val selectedState: MutableState<Boolean>,
    val onClick: () -> Unit,
    val textAlign: TextAlign,
    val loadingState: MutableState<Boolean>,
    val iconSpacing: Dp?,
) : (RowScope, Composer, Int) -> Unit {

    override fun invoke(
        scope: RowScope,
        composer: Composer,
        changed: Int
    ) {
        // Skip recomposition when the caller reports nothing has changed
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1836464943,
                    changed,
                    -1,
                    "com.draremex.passsystem.ui.widgets.PairedIconButton.<anonymous>.<anonymous> (buttons.kt:114)"
                )
            }

            // The icon and spacer sit in nested replace groups whose starts and ends must pair
            // exactly, on both the null and non-null icon paths, or the composer's group structure
            // breaks.
            composer.startReplaceGroup(1227413272)
            if (icon != null) {
                Buttons.buttonIcon(icon, colors, selectedState, composer, 0)
                composer.startReplaceGroup(1227416823)
                // The property is copied into a local so that the null check smart-casts it. When
                // it is null, the text follows the icon directly.
                val spacing = iconSpacing
                if (spacing != null) {
                    horizontalSpacer(spacing, composer, 0)
                }
                composer.endReplaceGroup()
            }

            composer.endReplaceGroup()
            Buttons.buttonText(label, colors, selectedState, onClick, textAlign, loadingState, composer, 196608)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

}
