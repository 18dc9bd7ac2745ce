/*
 * Previews PinEditor with four characters, the full count the loop checks, so every slot draws as
 * an accent circle and no silver bar remains.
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
fun PinEditorFourPinsPreview() {

    AppTheme {

        PinEditor(
            "1234",
            Modifier.wrapContentHeight(Alignment.Bottom)
        )
    }
}
