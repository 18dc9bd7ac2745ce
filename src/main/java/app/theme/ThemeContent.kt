/*
 * Chooses one of three composable bodies by the integer kind and casts the untyped state and arg
 * to what that branch needs. Kind 0 provides the regular text style, tinted with the divider
 * colour, around arg as content. Kind 1 shows SaveAndTagOutButton, enabled from a Boolean state.
 * Any other kind shows FriendlyToolbar, titled from a String state. A kind paired with the wrong
 * argument types fails at the cast.
 */
package app.theme

import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.weltaLia.compose.TagSelectionState
import com.draremex.passsystem.ui.screens.SaveAndTagOutButton
import com.draremex.passsystem.ui.screens.task.compose.FriendlyToolbar

class ThemeContent(
    val kind: Int,
    val state: Any,
    val arg: Any
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                val typography = state as AppTypography
                @Suppress("UNCHECKED_CAST")
                ProvideTextStyle(
                    typography.regular.copy(color = ThemeAccessor.colors.divider.value),
                    arg as @Composable () -> Unit
                )
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val onSave = arg as () -> Unit
                // Keyed on onSave, so the same wrapper instance is reused until a different onSave
                // arrives, and the button receives a stable click handler across recompositions.
                val onSaveClick = remember(onSave) { { onSave() } }
                @Suppress("UNCHECKED_CAST")
                SaveAndTagOutButton(
                    enabled = (state as MutableState<Boolean>).value,
                    onClick = onSaveClick,
                )
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                FriendlyToolbar(
                    title = (state as MutableState<String>).value,
                    onBackPressed = (arg as TagSelectionState).onBack,
                )
            }
        }
    }
}
