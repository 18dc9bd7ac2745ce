/*
 * Shows the uppercase tag-in or tag-out label in a row slot. It chooses the string resource from
 * the tag direction and styles it with WeltaLiaTextStyles.buttonStyle.
 */
package app.weltaLia.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.draremex.passforcare.domain.entities.WeltaLiaInfo
import com.draremex.passsystem.R

internal data class WeltaLiaNfcLabel(
    val tagInfo: WeltaLiaInfo
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // The when has no else branch, so it covers exactly IN and OUT; any further TagDirection
        // value stops this compiling until it gets its own label.
        val fabLabel = when(tagInfo.tagDirection) {
            WeltaLiaInfo.TagDirection.IN -> R.string.tagInNfcFab
            WeltaLiaInfo.TagDirection.OUT -> R.string.tagOutNfcFab
        }

        // uppercase() runs on the string as resolved for the current configuration and uses
        // Kotlin's locale-invariant rules.
        Text(
            text = stringResource(fabLabel)
                .uppercase(),
            style = WeltaLiaTextStyles.buttonStyle
        )
    }
}
