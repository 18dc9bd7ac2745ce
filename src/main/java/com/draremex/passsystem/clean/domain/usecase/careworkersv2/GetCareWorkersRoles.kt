/*
 * Builds the list of care-worker roles for filtering, pairing each role name from the repository
 * with its worker count in a FilterItemRole.
 */
package com.draremex.passsystem.clean.domain.usecase.careworkersv2

import com.draremex.passforcare.domain.repositories.CareworkerRepository
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.presentation.ui.careworkersv2.model.FilterItemRole
import com.draremex.passsystem.shared.application.Logger

import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope

class GetCareWorkersRoles(
    private val careWorkersRepository: CareworkerRepository,
    private val logger: Logger
) : UseCase<List<FilterItemRole>, Unit>() {
    override suspend fun run(params: Unit): Result<List<FilterItemRole>, Exception> =
        supervisorScope {
            try {
                // A null roles list becomes empty, giving Success(emptyList()) with no counts
                // requested.
                val roles = careWorkersRepository.getRoles() ?: emptyList<String>()
                val rolesFilter = roles.map { role ->
                    val filterItemRoleCount =
                        async { careWorkersRepository.countByRole(role) }
                    FilterItemRole(role, filterItemRoleCount.await())
                }

                Result.Success(rolesFilter)
            } catch (ex: Exception) {
                logger.d(this::class.java, ex)
                Result.Failure(ex)
            }
        }
}
