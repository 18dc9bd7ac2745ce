/*
 * The two kinds of office the code distinguishes.
 */
package com.draremex.passsystem.clean.domain.model.enums

enum class OfficeType {
    RESIDENTIAL,
    DOMICILIARY
}
