/*
 * Lists four task position kinds, with no attached data.
 */
package com.draremex.passsystem.clean.domain.model

enum class TaskPositionType {
    FIRST,
    MIDDLE,
    LAST,
    SOLO
}
