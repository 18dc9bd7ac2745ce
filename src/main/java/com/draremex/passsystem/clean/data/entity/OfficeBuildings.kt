/*
 * Wraps a read-only map from string keys to string lists in a value-compared data class.
 */
package com.draremex.passsystem.clean.data.entity

/**
 * Data class equality and hashing compare the full floorsMap contents.
 */
data class OfficeBuildings(val floorsMap: Map<String, List<String>>)
