/*
 * Entity kinds for posts, with parsing that falls back to OTHER.
 */
package com.draremex.passforcare.domain.entities

enum class PostEntityType {
    ADHOC_MED_TASK,
    MED_TASK,
    OTHER;

    companion object {
        /**
         * Input must match a constant name exactly. Null, unknown or differently cased text such
         * as med_task yields OTHER, because the thrown exception is swallowed.
         */
        fun parse(input: String?): PostEntityType {
            if (input != null) {
                try {
                    return enumValueOf(input)
                } catch (_: Exception) {
                }
            }
            return OTHER
        }
    }
}
