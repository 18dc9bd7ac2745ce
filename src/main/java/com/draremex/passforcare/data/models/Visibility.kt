/*
 * Audience for an item: everyone, managers only, or unknown.
 */
package com.draremex.passforcare.data.models

enum class Visibility {
    ALL,
    MANAGERS,
    UNKNOWN
}
