/*
 * Assigns each time filter an int value counting up from zero, ending with INVALID.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.filter

enum class ActionsTimeFilterState(val value: Int) {

    ALL_DAY(0),
    DUE(1),
    OVERDUE(2),
    LATER(3),
    PREVIOUS(4),
    INVALID(5),

}
