/*
 * Declares how an image, given by its URI string, is handed on for submission together with the
 * user, authorization, office, owner and item identifiers. Two overloads exist, and only the
 * second takes an ownerType.
 */
package com.draremex.passsystem.clean.domain.repository

interface RemoteImageRepositoryInterface {

    suspend fun submitImageToWorkManager(
            username: String,
            userUuid: String,
            authorization: String,
            officeBid: String,
            ownerBid: String,
            itemGroupName: String,
            itemUuid: String,
            imageId: String,
            imageUri: String,
            fieldId: String?,
            fieldListIndex: Int?): Unit

    /**
     * Adds ownerType between ownerBid and itemGroupName; because most arguments are plain strings,
     * a positional call that shifts them still compiles.
     */
    suspend fun submitImageToWorkManager(
            username: String,
            userUuid: String,
            authorization: String,
            officeBid: String,
            ownerBid: String,
            ownerType: String,
            itemGroupName: String,
            itemUuid: String,
            imageId: String,
            imageUri: String,
            fieldId: String?,
            fieldListIndex: Int?): Unit

}
