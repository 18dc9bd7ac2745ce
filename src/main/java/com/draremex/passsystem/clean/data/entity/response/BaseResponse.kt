/*
 * Base response carrying nullable success and error strings; subclasses may override error.
 */
package com.draremex.passsystem.clean.data.entity.response

open class BaseResponse(
    val success: String? = null,
    open val error: String? = null
)
