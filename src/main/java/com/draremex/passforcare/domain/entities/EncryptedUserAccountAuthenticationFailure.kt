/*
 * A closed set of two failure cases, so a when over it needs no else branch.
 */
package com.draremex.passforcare.domain.entities

sealed interface EncryptedUserAccountAuthenticationFailure
{
    object AccountMissingProblem : EncryptedUserAccountAuthenticationFailure
    object PersistenceProblem : EncryptedUserAccountAuthenticationFailure
}
