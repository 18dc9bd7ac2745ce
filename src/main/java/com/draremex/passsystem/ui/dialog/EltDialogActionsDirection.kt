/*
 * Two values, HORIZONTAL and VERTICAL, naming a direction for dialog actions.
 */
package com.draremex.passsystem.ui.dialog

enum class EltDialogActionsDirection {
    HORIZONTAL,
    VERTICAL
}
