/*
 * Renders the notes-must-be-completed hint as a (Composer, Int) body, only when the constructor
 * flag visible is true, and otherwise emits nothing. The int flags and the composer's skipping
 * state decide whether the body runs or the whole group is skipped.
 */
package com.draremex.passsystem.ui.screens.visit.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class AddNotesOptionalContent(
    private val visible: Boolean
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, i: Int) {
        // The group is skipped only when the low two bits equal 2 and the composer is skipping: i
        // = 2 gives 2 and 3 = 2, so skipToGroupEnd runs, while i = 0 or 1 renders.
        if ((i and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1648140678,
                    i,
                    -1,
                    "com.draremex.passsystem.ui.screens.visit.compose.AddNotesForVisitWithTasks.<anonymous> (addNotes.kt:191)"
                )
            }
            if (visible) {
                NotesMustBeCompletedHint(composer, 0)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }


}
