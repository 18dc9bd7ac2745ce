/*
 * Builds a self-contained dropdown inside ExposedDropdownMenuBox and hands its parts to
 * DropDownBoxContent. It keeps its own open flag and picks a text style from whether a value is
 * selected. It also picks an up or down chevron from the open flag. The chosen string is not
 * stored here but passed to onStateChange. The shown value changes only if the caller updates
 * dropdownModel.selected and recomposes.
 */
package com.draremex.passsystem.ui.widgets

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppTypographyDefaults

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DropDown(
    dropdownModel: DropdownModel,
    modifier: Modifier = Modifier,
    onStateChange: (String) -> Unit
) {

    // Remembered so the open flag survives recomposition; it starts closed.
    val isVisible = remember { mutableStateOf(false) }

    val textColor = if (dropdownModel.selected == null) {
        placeholderStyle
    } else {
        selectedStyle
    }
    val icon = if (isVisible.value) Icons.Default.ExpandLess else Icons.Default.ExpandMore

    ExposedDropdownMenuBox(
        expanded = isVisible.value,
        onExpandedChange = { isVisible.value = !isVisible.value },
        modifier = modifier
            .fillMaxWidth()
            // Hides the box's own semantics; items describe themselves
            .clearAndSetSemantics { }
    ) {
        DropDownBoxContent(isVisible, dropdownModel, textColor, icon, onStateChange)
    }
}

/**
 * Differs from selectedStyle only in color, so switching between them leaves size, weight and line
 * height unchanged.
 */
val placeholderStyle = TextStyle(
    color = Color(0x96, 0x8B, 0xAF),
    fontSize = 16.sp,
    fontWeight = FontWeight.W200,
    fontStyle = FontStyle.Normal,
    fontFamily = AppTypographyDefaults.fontFamily,
    lineHeight = 20.sp
)

val selectedStyle = TextStyle(
    color = Color(0x33, 0x33, 0x33),
    fontSize = 16.sp,
    fontWeight = FontWeight.W200,
    fontStyle = FontStyle.Normal,
    fontFamily = AppTypographyDefaults.fontFamily,
    lineHeight = 20.sp
)
