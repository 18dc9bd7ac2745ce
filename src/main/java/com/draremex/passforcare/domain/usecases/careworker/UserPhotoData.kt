/*
 * Holds a user's BID, display name and raw photo bytes. It overrides equality, hashing and the
 * string form so the byte array is treated by content rather than by reference.
 */
package com.draremex.passforcare.domain.usecases.careworker

import java.util.Arrays

data class UserPhotoData(
    val userBid: String,
    val displayName: String?,
    val photoData: ByteArray?
) {
    // Photo data is compared by its content, and the hash is taken from its content.
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other == null || this::class != other::class -> false

        else -> {
            other as UserPhotoData
            userBid == other.userBid && displayName == other.displayName && Arrays.equals(photoData, other.photoData)
        }
    }

    /**
     * A null name or photo adds 0, which keeps equal contents hashing equally.
     */
    override fun hashCode(): Int =
        ((userBid.hashCode() * 31 + (displayName?.hashCode() ?: 0)) * 31) + (photoData?.contentHashCode()
            ?: 0)

    /**
     * Every photo byte is printed, so large photos make long strings.
     */
    override fun toString(): String =
        "User(userBid=$userBid, displayName=$displayName, photoData=${Arrays.toString(photoData)})"
}
