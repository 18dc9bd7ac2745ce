package com.draremex.passsystem.clean.data.entity.request

import J3.b_2
import java.io.Serializable

/**
 * reviewDate has no default, so callers must pass it, even as null; Java serialization fails
 * unless every value in data is Serializable.
 */
data class UpdateDocumentRequestBody(
    @b_2("docTypeUuid")
    val templateUniqueId: String? = null,
    @b_2("version")
    val documentInstanceVersion: Int = 0,
    @b_2("_displayName")
    val displayName: String = "",
    @b_2("review")
    val reviewDate: String?,
    @b_2("_data")
    val data: Map<String, *>
) : Serializable
