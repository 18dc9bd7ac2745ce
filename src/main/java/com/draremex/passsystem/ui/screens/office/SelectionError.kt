package com.draremex.passsystem.ui.screens.office

/**
 * Why an office selection was refused: the chosen office cannot be set as default, or cannot be
 * switched to, because it is not on version 2; NONE when nothing was refused.
 */
enum class SelectionError {
    NONE,
    SET_DEFAULT_OFFICE_NOT_V2,
    CHANGE_OFFICE_NOT_V2,
}
