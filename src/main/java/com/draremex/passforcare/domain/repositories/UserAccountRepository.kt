/*
 * Writes, clears and reads the user account; each call returns Either with
 * EncryptedUserAccountAuthenticationFailure as the failure side.
 */
package com.draremex.passforcare.domain.repositories

import arrow.core.Either
import com.draremex.passforcare.domain.entities.EncryptedUserAccountAuthenticationFailure
import com.draremex.passforcare.domain.entities.EntityUserAccount

interface UserAccountRepository {
    suspend fun writeAccount(account: EntityUserAccount): Either<EncryptedUserAccountAuthenticationFailure, Unit>
    suspend fun clearAccount(): Either<EncryptedUserAccountAuthenticationFailure, Unit>
    /**
     * Right may hold null, which is separate from a Left failure.
     */
    suspend fun getAccount(): Either<EncryptedUserAccountAuthenticationFailure, EntityUserAccount?>
}
