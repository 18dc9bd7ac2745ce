/*
 * Request payload that pairs a new password with a token; @Keep protects it from code shrinking.
 */
package com.draremex.passsystem.clean.data.entity.request

import androidx.annotation.Keep

@Keep
data class ResetPasswordRequestData(val password: String, val token: String)
