/*
 * Sets a node's content description to the stored text plus ", button", for use as a semantics
 * properties block.
 */
package app.ui.accessibility

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

class DescriptionSetter(
    val text: String
) : Function1<SemanticsPropertyReceiver, Unit> {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = "$text, button"
    }
}
