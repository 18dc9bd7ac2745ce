package app.theme

import androidx.compose.runtime.mutableStateOf
import org.joda.time.DateTime

// Shared factory lambda; [kind] selects which default value is produced.
internal class DefaultValueSupplier(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Kind 0 backs ColorPalette.LocalColors, which casts the result to ColorScheme, so kind 0
        // must keep returning one.
        return when (kind) {
            0 -> ColorPalette.defaultColors
            1 -> DateTime.now()
            // Kind 2 was an R8-merged initial state of CustomerCardActivity that is not in the tree;
            // nothing builds it.
            2 -> Unit
            3 -> mutableStateOf(false)
            4 -> Unit
            5 -> Unit
            6 -> Unit
            7 -> 0.75f
            else -> Unit
        }
    }
}
