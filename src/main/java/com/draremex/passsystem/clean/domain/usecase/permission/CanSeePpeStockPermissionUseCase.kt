/*
 * Decides whether PPE stock may be shown by combining an office-level and a user-level permission
 * check. Each check wraps a callback-style use case in a CompletableDeferred so it can be awaited,
 * and counts as granted when the permission is anything other than Permission.NONE. A failed
 * lookup counts as no permission rather than an error. Any thrown exception is logged and turned
 * into Success(false), so callers get a Success either way.
 */
package com.draremex.passsystem.clean.domain.usecase.permission

import com.draremex.passsystem.clean.core.EmptyParamUseCase
import com.draremex.passsystem.clean.core.Result
import com.draremex.passforcare.domain.entities.permission.Permission
import com.draremex.passsystem.shared.application.Logger

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CanSeePpeStockPermissionUseCase(
    private val getOfficePpePermissionUseCase: GetOfficePpePermissionUseCase,
    private val getUserPpePermissionUseCase: GetUserPpePermissionUseCase,
    private val logger: Logger
) : EmptyParamUseCase<Boolean>() {

    // Bridges the callback-based use case into a suspending call
    private suspend fun hasOfficePpePermission(): Boolean = withContext(Dispatchers.Default) {
        val deferred = CompletableDeferred<Boolean>()
        getOfficePpePermissionUseCase(this) { result ->
            result.result({ permission ->
                deferred.complete(permission != Permission.NONE)
            }, {
                // Completing on failure too is what lets the await below resume instead of
                // suspending.
                deferred.complete(false)
            })
        }
        deferred.await()
    }

    private suspend fun hasUserPpePermission(): Boolean = withContext(Dispatchers.Default) {
        val deferred = CompletableDeferred<Boolean>()
        getUserPpePermissionUseCase(this) { result ->
            result.result({ permission ->
                deferred.complete(permission != Permission.NONE)
            }, {
                deferred.complete(false)
            })
        }
        deferred.await()
    }

    override suspend fun run(): Result<Boolean, Exception> {
        return try {
            val hasOfficePermission = hasOfficePpePermission()
            // The checks run one after the other, and this one still runs when the office check
            // already granted access.
            val hasUserPermission = hasUserPpePermission()
            // Either check is enough: an office result of NONE with a user result of READ gives
            // true.
            Result.Success(hasOfficePermission || hasUserPermission)
        } catch (e: Exception) {
            logger.e(this::class.java, e, "return: false")
            Result.Success(false)
        }
    }

}
