/*
 * Three access levels for a Document; its permission field may also be null.
 */
package com.draremex.passforcare.domain.entities

enum class DocumentPermission {
    READ,WRITE,NONE
}
