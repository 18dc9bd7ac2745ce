package com.draremex.passsystem.clean.data.entity.response

/**
 * Not a data class, so equality is by reference. Either field may be null.
 */
class BaseResponse(
    val success: String?,
    val error: String?
)
