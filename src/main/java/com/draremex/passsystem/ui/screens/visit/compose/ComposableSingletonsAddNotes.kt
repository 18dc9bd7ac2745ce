/*
 * Holds one shared composable lambda, created once when the object is first used, that always
 * renders the notes-must-be-completed hint. Unlike AddNotesOptionalContent, it has no visibility
 * flag, so callers decide whether to place it at all. The same skip check on the int flags
 * applies.
 */
package com.draremex.passsystem.ui.screens.visit.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object ComposableSingletonsAddNotes {
    /**
     * Created untracked with a stateless singleton body, so every caller shares this single
     * instance.
     */
    val addNotesLambda: ComposableLambda = composableLambdaInstance(
        -901289933,
        false,
        AddNotesLambdaOne
    )

    object AddNotesLambdaOne : (Composer, Int) -> Unit {

        override fun invoke(composer: Composer, i: Int) {
            // Skips only when the low two bits equal 2 and the composer is skipping.
            if ((i and 3) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -901289933,
                        i,
                        -1,
                        "com.draremex.passsystem.ui.screens.visit.compose.ComposableSingletons\$AddNotesKt.lambda-1.<anonymous> (addNotes.kt:236)"
                    )
                }
                NotesMustBeCompletedHint(composer,  0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
    }
}
