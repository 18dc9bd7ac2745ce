package com.draremex.passsystem.ui.screens.visit.compose

/**
 * What the task screen asks the visit screen to do when it returns to it, passed through the back
 * stack entry's saved state under "NAV_CONTROLLER_VISIT_SCREEN_EXECUTE_STATUS".
 */
enum class VisitScreenExecuteStatus {
    TagInAndStartVisit
}
