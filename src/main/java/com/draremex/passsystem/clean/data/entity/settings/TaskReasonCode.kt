/*
 * Pairs an integer task reason code with its label.
 */
package com.draremex.passsystem.clean.data.entity.settings

data class TaskReasonCode(
    val code: Int,
    val label: String
)
