/*
 * Describes a dialog icon: a drawable that defaults to the warning icon, a size that defaults to
 * 24 dp, and an optional background colour.
 */
package dialog

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.R

class EltDialogIcon(
    color: Color?,
    @DrawableRes val iconId: Int = R.drawable.ic_warning,
    val size: Dp = 24.dp
) {
    val background: Color? = color
}
