/*
 * Previews PinEditor with an empty pin, so pin.length <= index holds for every index and all four
 * slots draw as silver bars.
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
fun PinEditorEmptyPreview() {

    AppTheme {

        PinEditor(
            "", Modifier.wrapContentHeight(Alignment.Bottom)
        )
    }
}
