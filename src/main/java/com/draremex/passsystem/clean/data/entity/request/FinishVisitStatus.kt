/*
 * Names the two outcomes a finished visit can report: complete or partial.
 */
package com.draremex.passsystem.clean.data.entity.request

enum class FinishVisitStatus {
    COMPLETE,
    PARTIAL
}
