/*
 * Access levels, each carrying the same short string as its serialization name, such as "r".
 */
package com.draremex.passforcare.domain.entities.permission

import kotlinx.serialization.SerialName

enum class Permission(val serializedName:String) {
    @SerialName("r")
    READ("r"),
    @SerialName("w")
    WRITE("w"),
    @SerialName("none")
    NONE("none")
}
