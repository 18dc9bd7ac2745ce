/*
 * Draws a tappable icon inside a circle. It picks the enabled or disabled resource ids from
 * CircleCtaColors and uses a fallback color when an id is null.
 */
package app.compose.wrappers

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun CircleCtaWithIcon(
    modifier: Modifier,
    colors: CircleCtaColors,
    enabled: Boolean,
    size: Dp,
    iconResId: Int,
    padding: Dp = 2.dp,
    contentDescription: String = "",
    onClick: () -> Unit
){

    val color = colors.iconColorResId
    val disabColor = colors.disabledIconColorResId
    // A null tint id gives Color.Unspecified, which leaves the drawable's own colors untinted.
    val iconTint = if(enabled) {
        color
    } else {
        disabColor
    }?.let { colorResource(id = it) } ?: Color.Unspecified





    val mutColor = colors.colorResId
    val disabMutColor = colors.disabledColorResId
    val backgroundColor = if(enabled) {
        mutColor
    } else {
        disabMutColor
    }?.let { colorResource(id = it) } ?: Color.Transparent

    // The 1dp border is always applied; without a border id it is transparent and so invisible.
    val borderColor =  colors?.borderColorResId?.let { colorResource(id = it) } ?: Color.Transparent

    val painter = painterResource(id = iconResId)

    // The corner radius equals size, which is more than half the box, so the shape is a full
    // circle. With size 40dp and padding 2dp, the background is 50dp wide and the icon draws at
    // 36dp. Because clickable comes last, the tap area is only that inner 36dp.
    Icon(painter = painter, contentDescription = contentDescription, modifier = modifier
        .border(
            1.dp, borderColor,
            shape = RoundedCornerShape(size)
        )
        .background(
            color = backgroundColor, shape = RoundedCornerShape(
                size
            )
        )
        .padding(5.dp)
        .size(size)
        .padding(padding)
        .clickable(enabled = enabled) { onClick() }, tint = iconTint)
}
