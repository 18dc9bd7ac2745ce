/*
 * Holds one text and a kind code. Invoke casts its argument to the type that kind expects, so
 * passing a target of the wrong type throws ClassCastException.
 */
package app.ui.pin

import android.widget.EditText
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

// Shared callback whose behaviour is selected by kind: semantics labels or syncing an EditText's text.
class SemanticsLabel(
    val text: String,
    val kind: Int,
) : (Any) -> Unit {
    override fun invoke(target: Any) {
        when (kind) {
            0 -> {
                val receiver = target as SemanticsPropertyReceiver
                // For example, the text "Enter password" is read out as "Enter password, button".
                receiver.contentDescription = "$text, button"
            }
            1 -> {
                val receiver = target as SemanticsPropertyReceiver
                receiver.contentDescription = "Tagged in with $text"
            }
            2 -> {
                val editText = target as EditText
                val textToSet = text
                // Comparing first skips setText when nothing changed, so the cursor stays put.
                // After a change the cursor moves to the end, e.g. offset 4 for "1234".
                if (editText.text.toString() != textToSet) {
                    editText.setText(textToSet)
                    editText.setSelection(textToSet.length)
                }
            }
            else -> {
                // Any kind other than 0, 1 or 2 lands here and labels the text as a heading.
                val receiver = target as SemanticsPropertyReceiver
                receiver.contentDescription = "$text, heading"
            }
        }
    }
}
