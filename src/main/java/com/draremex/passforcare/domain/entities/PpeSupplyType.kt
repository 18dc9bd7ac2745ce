/*
 * Two constants, USER and OFFICE, matching the user and office stock fields used in the other
 * stock classes.
 */
package com.draremex.passforcare.domain.entities

enum class PpeSupplyType { USER, OFFICE }
