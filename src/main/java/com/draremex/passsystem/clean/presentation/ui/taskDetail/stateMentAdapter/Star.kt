/*
 * Immutable display state for one star: highlight, selection, label, colour.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail.stateMentAdapter

data class Star (
    val isHighLighted : Boolean,
    val isSelected : Boolean,
    val name : String,
    val colour : Int

)
