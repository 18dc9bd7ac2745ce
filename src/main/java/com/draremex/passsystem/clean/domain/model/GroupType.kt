/*
 * Names the two group kinds, each paired with its serialized string.
 */
package com.draremex.passsystem.clean.domain.model

enum class GroupType(val serializedName: String) {
    DOCUMENTS("documents"),
    TASKS("tasks")
}
