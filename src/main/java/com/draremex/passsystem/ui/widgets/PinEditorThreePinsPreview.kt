/*
 * Previews PinEditor with three characters, giving accent circles at indexes 0 to 2 and one silver
 * bar at index 3.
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
fun PinEditorThreePinsPreview() {

    AppTheme {

        PinEditor("123", Modifier.wrapContentHeight(Alignment.Bottom))
    }
}
