/*
 * Holds a dropdown's list of choices and its optional selected value.
 */
package com.draremex.passsystem.ui.widgets

data class DropdownModel(
    val choices: List<String>,
    val selected: String?
)
