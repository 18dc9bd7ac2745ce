/*
 * Parses post entity types by exact constant name; null, unknown or differently cased input
 * becomes OTHER.
 */
package com.draremex.passsystem.clean.domain.model.enums

enum class PostEntityType {

    ADHOC_MED_TASK, MED_TASK, OTHER;

    companion object {

        fun parse(input: String?): PostEntityType {
            return try {
                valueOf(input ?: "")
            } catch (e: Exception) {
                OTHER
            }
        }
    }
}
