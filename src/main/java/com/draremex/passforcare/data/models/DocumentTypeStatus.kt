/*
 * Seven states for a document type; the trailing semicolon closes the entry list.
 */
package com.draremex.passforcare.data.models

enum class DocumentTypeStatus {
    ACTIVE,
    ACTIVE_MANAGERS,
    ACTIVE_WRITEABLE,
    INACTIVE,
    DISABLED,
    DELETED,
    UNKNOWN,
    ;
}
