/*
 * Previews PinEditor with one character: index 0 draws an accent circle, and indexes 1 to 3, where
 * pin.length <= index, draw silver bars.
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
fun PinEditorOnePinPreview() {

    AppTheme {

        PinEditor("1", Modifier.wrapContentHeight(Alignment.Bottom))
    }
}
