/*
 * Reads the etag header from the underlying raw HTTP response, or returns an empty string when the
 * header is absent.
 */
package com.draremex.passsystem.clean.data.utils

import retrofit2.Response

fun <T> Response<T>.getEtag(): String = this.raw().headers["etag"].orEmpty()
