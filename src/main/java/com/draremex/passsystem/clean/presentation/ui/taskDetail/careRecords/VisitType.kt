/*
 * The three kinds a visit can be: scheduled, unscheduled and non-lead.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords

enum class VisitType {
    SCHEDULED,
    UNSCHEDULED,
    NON_LEAD
}
