/*
 * Chooses the action area under the visit notes. With tasks, it wraps HandleNotesOnResume around a
 * remembered ComposeButtonLambda built from onToggle, notesText and notesState. Without tasks, it
 * shows saveAndContinueButton, whose click runs a remembered DismissAction over onToggle. Each
 * branch sits in its own replace group, so flipping hasTasks swaps the slot contents instead of
 * reading the other branch's stored values. The same skip check on the int flags applies.
 */
package com.draremex.passsystem.ui.screens.visit.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.draremex.passsystem.ui.screens.saveAndContinueButton
import com.draremex.passsystem.ui.screens.task.completion.compose.ComposeButtonLambda

class AddNotesWithTasksContent(

    private val notesState: MutableState<Boolean>,
    private val notesText: String,
    private val onToggle: (Boolean) -> Unit,
    private val hasTasks: Boolean,
) : (Composer, Int) -> Unit
{
    override fun invoke(composer: Composer, i: Int) {
        // Skip only when the low two bits are 2 and the composer is skipping; any other flag value
        // renders.
        if ((i and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -2146697480,
                    i,
                    -1,
                    "com.draremex.passsystem.ui.screens.visit.compose.AddNotesForVisitWithTasks.<anonymous> (addNotes.kt:172)"
                )
            }
            if (hasTasks) {
                // The two branches use different group keys, so the slot table keeps their stored
                // values apart when hasTasks changes between compositions.
                composer.startReplaceGroup(-2074922215)
                HandleNotesOnResume(
                    notesState,
                    notesText,
                    rememberComposableLambda(
                        788280555,
                        true,
                        ComposeButtonLambda(
                            onToggle,
                            notesText,
                            notesState
                        ),
                        composer,
                        54
                    ),
                    composer,
                    390
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-2074693807)
                // A local copy lets the changed check and the new DismissAction both read the same
                // callback.
                val onToggle = onToggle
                composer.startReplaceGroup(-344019045)
                // changed compares onToggle with the value recorded for this slot in the previous
                // composition, so passing a new callback forces a new DismissAction.
                val changed: Boolean = composer.changed(onToggle)
                var rememberedValue: Any? = composer.rememberedValue()
                // Recreate the remembered action when the callback changed or nothing is stored yet
                if (changed || rememberedValue == Composer.Empty) {
                    val onSaveIgnoreNotes = DismissAction(onToggle, 0)
                    composer.updateRememberedValue(onSaveIgnoreNotes)
                    rememberedValue = onSaveIgnoreNotes
                }
                composer.endReplaceGroup()
                // The click handler is the value taken from the remembered slot, built above from
                // onToggle.
                saveAndContinueButton(null, null, rememberedValue as () -> Unit, composer, 0)
                composer.endReplaceGroup()
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }


}
