/*
 * Outcomes of checking a care task: completable, already completed, or failed.
 */
package com.draremex.passsystem.clean.presentation.ui.caretask

enum class TaskCompletableStatus {
    CAN_COMPLETE,
    COMPLETED,
    ERROR
}
