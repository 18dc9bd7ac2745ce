package com.draremex.passsystem.clean.duplicates.staged.utils.enums

/**
 * Status of a legacy task upload, written as "status": the task was either completed or not.
 */
enum class CompletionStatus {
    COMPLETE,
    INCOMPLETE,
}
