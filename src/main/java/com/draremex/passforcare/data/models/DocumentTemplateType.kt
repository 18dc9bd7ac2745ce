/*
 * Tells whether a template is single or multiple, with UNKNOWN as a third value.
 */
package com.draremex.passforcare.data.models

enum class DocumentTemplateType {
    SINGLE,
    MULTIPLE,
    UNKNOWN
}
