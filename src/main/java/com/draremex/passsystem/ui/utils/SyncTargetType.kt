/*
 * Names the sixteen sync targets, from the kinds of action to visits, bookings, customers and care
 * workers.
 */
package com.draremex.passsystem.ui.utils

enum class SyncTargetType {
    ACTIONS,
    ACTIONS_MEDICATIONS,
    ACTIONS_OBSERVATIONS,
    ACTIONS_GENERAL_TASK,
    ACTIONS_CARE_TRACK,
    VISITS,
    BOOKINGS,
    CUSTOMERS,
    CUSTOMER,
    CUSTOMER_DOCUMENTS,
    CAREWORKERS,
    CAREWORKER,
    PPE,
    OFFICE,
    CPM,
    MAR_CHART
}
