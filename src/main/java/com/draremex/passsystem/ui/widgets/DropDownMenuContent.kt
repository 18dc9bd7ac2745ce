/*
 * Emits one menu item per entry in model.choices, in list order. Clicking an item reports its
 * string to onItemSelected and then closes the menu through the shared expanded state.
 */
package com.draremex.passsystem.ui.widgets

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription

@Composable
fun ColumnScope.DropDownMenuContent(
    model: DropdownModel,
    onItemSelected: (String) -> Unit,
    expanded: MutableState<Boolean>
) {
    model.choices.forEach { item ->
        DropdownMenuItem(
            onClick = {
                onItemSelected(item)
                expanded.value = false
            },
            modifier = Modifier.clearAndSetSemantics {
                // Replaces the item's merged semantics with its own text, so each entry announces
                // exactly its label.
                contentDescription = item
            }
        ) {
            Text(text = item)
        }
    }
}
