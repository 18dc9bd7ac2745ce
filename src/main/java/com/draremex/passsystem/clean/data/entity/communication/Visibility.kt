/*
 * Visibility levels for a communication, each with its serialized name.
 */
package com.draremex.passsystem.clean.data.entity.communication

enum class Visibility(val serializedName: String = "") {
    ALL("ALL"),
    MANAGER("MANAGERS"),
    UNKNOWN;
}
