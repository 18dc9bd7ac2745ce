/*
 * Renders a single-choice dropdown in Jetpack Compose. A bordered row shows the chosen item or a
 * placeholder, and tapping it toggles a menu that lists the model's items. Whether the menu is
 * open is kept in local remembered state, but the selection comes only from the DropDownModel the
 * caller passes in. Picking an item just closes the menu and reports the string through
 * onStateChange, so the shown text changes only when the caller supplies a model with that
 * selection.
 */
package com.draremex.passsystem.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draremex.passsystem.ui.screens.task.completion.compose.textFieldStyleBorder
import com.draremex.passsystem.ui.ui.theme.AppFontFamily

/**
 * Used for the row text and arrow tint while the model has no selected item.
 */
val placeholderStyle = TextStyle(
    color = Color(150, 139, 175), fontSize = 16.sp,
    fontWeight = FontWeight.W200,
    fontStyle = FontStyle.Normal,
    fontFamily = AppFontFamily,
    lineHeight = 20.sp,
)
/**
 * Used for the selected value and for every menu entry, so the chosen item looks the same as it
 * did in the list.
 */
val itemStyle = TextStyle(
    color = Color(51, 51, 51), fontSize = 16.sp,
    fontWeight = FontWeight.W200,
    fontStyle = FontStyle.Normal,
    lineHeight = 20.sp,
    fontFamily = AppFontFamily,
)

@ExperimentalMaterialApi
@Composable
fun DropDown(
    dropdownModel: DropDownModel,
    initialExpandedState: Boolean = false,
    modifier: Modifier = Modifier, onStateChange: (String) -> Unit
) {
    // The initial value is read only on first composition, so later changes to
    // initialExpandedState do not reopen or close the menu.
    val expandedState = remember { mutableStateOf(initialExpandedState) }

    // A null selection switches both the text and the icon tint to the placeholder colour.
    val style = if (dropdownModel.selectedItem == null) placeholderStyle else itemStyle

    // The arrow points up while the menu is open and down while it is closed.
    val icon =
        if (expandedState.value) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore

    // Semantics are replaced so screen readers announce the box as a single button
    ExposedDropdownMenuBox(expanded = expandedState.value,
        modifier = modifier
            .fillMaxWidth()
            .clearAndSetSemantics {
                contentDescription = "Please select, button"
            },
        onExpandedChange = { expandedState.value = !expandedState.value }) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .textFieldStyleBorder().padding(start = 16.dp,top = 16.dp, bottom = 16.dp, end = 12.dp), horizontalArrangement = Arrangement.Start

        ) {
            Text(
                text = dropdownModel.selectedItem ?: "Please Select", style = style,
                modifier = Modifier.weight(1f),

            )
            // The tint follows the chosen text style, so the arrow is greyed together with the
            // placeholder.
            Icon(imageVector = icon, "", tint = style.color)
        }

        // exposedDropdownSize sizes the menu to match the width of the anchor row above.
        DropdownMenu(
            modifier = Modifier
                .background(Color.White)
                .exposedDropdownSize(),
            expanded = expandedState.value,
            onDismissRequest = {
                expandedState.value = false
            }) {
            // Items are shown in list order; each click closes the menu before reporting the item,
            // and the selection itself is not stored here.
            dropdownModel.items.forEach { item ->
                DropdownMenuItem(onClick = {
                    expandedState.value = false
                    onStateChange(item)
                }, modifier = Modifier.clearAndSetSemantics {
                    // Each entry's semantics are replaced as well, so a screen reader reads the
                    // item text followed by "button".
                    contentDescription = "$item, button"
                }) {
                    Text(text = item, style = itemStyle)
                }
            }
        }
    }
}


/**
 * Renders one preview per model from DropDownPreviewProvider, including whether it starts open;
 * the empty callback means a click never changes the shown selection.
 */
@ExperimentalMaterialApi
@Preview(backgroundColor = 0xFFFFFF, showBackground = true)
@Composable
fun Dropdown_Preview(
    @PreviewParameter(DropDownPreviewProvider::class) dropdownModel: DropDownPreviewModel
) {
    Box(Modifier.padding(4.dp)) {
        DropDown(
            dropdownModel.model,
            dropdownModel.expanded,
            onStateChange = {

            }
        )

    }
}
