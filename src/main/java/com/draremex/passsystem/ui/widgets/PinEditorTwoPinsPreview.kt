/*
 * Previews PinEditor with "12": indexes 0 and 1 are below the length and draw circles, while
 * indexes 2 and 3 draw silver bars.
 */
package com.draremex.passsystem.ui.widgets

import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import app.theme.AppTheme

@Preview(showBackground = true, backgroundColor = 0xFFFFFF)
@Composable
fun PinEditorTwoPinsPreview() {

    AppTheme {

        PinEditor("12", Modifier.wrapContentHeight(Alignment.Bottom))
    }
}
