/*
 * Converts response records into domain types: a careworker from the careworkers response becomes
 * the stored EntityCareworker, and a Document becomes the DocumentListResponse item passed to the
 * document sync.
 */
package com.draremex.passforcare.domain.usecases.careworker

import com.draremex.passforcare.domain.entities.CareworkersResponse
import com.draremex.passforcare.domain.entities.Document
import com.draremex.passforcare.domain.entities.EntityCareworker
import com.draremex.passforcare.domain.entities.permission.Permission
import com.draremex.passforcare.domain.usecases.document.DocumentListResponse
import org.joda.time.DateTime

/**
 * The second-to-last argument is the time of mapping, not a value from the response.
 */
fun CareworkersResponse.Careworker.toEntity(): EntityCareworker = EntityCareworker(
    bid,
    title,
    firstName,
    surname,
    status,
    tel,
    email,
    mobile,
    role,
    access,
    photoKey,
    modified,
    DateTime.now(),
    uuid

)

/**
 * The permission is matched by serialized name, so a null permission or an unknown name gives
 * null.
 */
fun Document.toDocumentItem(): DocumentListResponse {
    return DocumentListResponse(
        uuid,
        bid,
        displayName,
        version,
        templateVersionUuid,
        prefetch,
        Permission.entries.find { it.serializedName ==
                permission?.name
        }
    )
}
