/*
 * Draws the closed face of an exposed dropdown as a bordered row with the current selection or a
 * placeholder and a trailing icon, then attaches the popup menu that lists the choices. The caller
 * owns the expanded state. This code reads it to show the menu and sets it to false on dismissal.
 * It also passes the same state on to DropDownMenuContent, so a chosen item can close the menu
 * too.
 */
package com.draremex.passsystem.ui.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.material.DropdownMenu
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBoxScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.ui.screens.task.completion.compose.textFieldStyleBorder

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ExposedDropdownMenuBoxScope.DropDownBoxContent(
    expanded: MutableState<Boolean>,
    model: DropdownModel,
    textStyle: TextStyle,
    icon: ImageVector,
    onItemSelected: (String) -> Unit
) {
    // The border comes before the padding, so it sits at the outer edge and the padding insets the
    // text and icon inside it.
    Row(
        Modifier
            .then(
                Modifier.fillMaxWidth().textFieldStyleBorder()
            )
            .padding(start = 16.dp, top = 16.dp, end = 12.dp, bottom = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Weight 1f gives the text all width the icon leaves free, which pushes the icon to the
        // end; a null selection shows the placeholder.
        Text(
            model.selected ?: "Please Select",
            style = textStyle,
            modifier = Modifier.weight(1f),
        )
        Icon(
            imageVector = icon,
            contentDescription = "",
            tint = textStyle.color // Inherit text color
        )
    }
    // exposedDropdownSize sizes the menu to match the anchor row.
    DropdownMenu(
        expanded = expanded.value,
        onDismissRequest = { expanded.value = false },
        modifier = Modifier.background(Color.White).exposedDropdownSize()
    ) {
        DropDownMenuContent(model, onItemSelected, expanded)
    }
}
