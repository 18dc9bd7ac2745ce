/*
 * Exception carrying a ready SyncResult2, which repositoryInvoker returns as Left.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.domain.repositories.SyncResult2

class RepositoryInvokerException : Exception() {
    lateinit var nonStandardResponse: SyncResult2
}
