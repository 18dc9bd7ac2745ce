package com.draremex.passsystem.ui.screens.ppe

/** Which PPE stock the screen shows: both in a pager, or only the individual or the office one. */
enum class PpeScreenType {
    VIEW_PAGER,
    INDIVIDUAL,
    OFFICE,
}
