/*
 * Implements a no-argument function whose result depends on the id fixed at construction. The
 * branch is evaluated again on every invoke.
 */
package app.ui.pin

import androidx.compose.runtime.mutableStateOf
import com.draremex.passsystem.clean.duplicates.staged.widget.SignatureWidget
import com.draremex.passsystem.clean.presentation.dialog.MessageDialogWithResult
import kotlin.text.CharDirectionality

/** No-argument lambdas sharing a single class, selected by [id]. */
class SupplierLambda(val id: Int) : () -> Any? {

    override fun invoke(): Any? = when (id) {
        0 -> Unit
        // Each call creates a new MutableState that starts at false, so callers that need one
        // shared state must keep the returned instance.
        1 -> mutableStateOf(false)
        2 -> Unit
        3 -> 2
        4 -> Unit
        5 -> Unit
        6 -> SignatureWidget.WidgetController.create()
        7 -> MessageDialogWithResult.resetResult()
        else -> CharDirectionality.a()
    }
}
