package app.ui.accessibility

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/**
 * With label "Save", kind 1 reads "Save, button"; kind 4 reads just "Save".
 */
class ButtonSemantics(private val label: String, private val kind: Int) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        when (kind) {
            // Kinds 3 to 5 describe the plain label, all others mark it as a button
            3, 4, 5 -> receiver.contentDescription = label
            else -> receiver.contentDescription = "$label, button"
        }
    }
}
