/*
 * Distinguishes the two kinds of PPE supply, USER and OFFICE.
 */
package com.draremex.passsystem.clean.presentation.ui.ppe

enum class PpeSupplyType {
    USER,
    OFFICE
}
