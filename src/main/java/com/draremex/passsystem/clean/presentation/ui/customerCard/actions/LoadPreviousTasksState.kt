/*
 * Three fixed values recording how far loading of previous tasks has gone.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.actions

enum class LoadPreviousTasksState {
    NOT_LOADED,
    CAN_LOAD,
    ALL_LOADED,
}
