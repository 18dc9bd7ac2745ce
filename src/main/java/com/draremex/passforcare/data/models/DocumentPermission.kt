/*
 * Access level on a document: read, write, or no access.
 */
package com.draremex.passforcare.data.models

enum class DocumentPermission{
    READ,
    WRITE,
    NONE
}
