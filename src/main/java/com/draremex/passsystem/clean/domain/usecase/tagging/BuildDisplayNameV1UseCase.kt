/*
 * Builds a display name by joining title, first name and surname with single spaces through
 * joinToStringNotNull, and always returns Success.
 */
package com.draremex.passsystem.clean.domain.usecase.tagging

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.utils.joinToStringNotNull

class BuildDisplayNameV1UseCase : UseCase<String, BuildDisplayNameV1UseCase.Params>() {
    override suspend fun run(params: Params): Result<String, Exception> {
        // The parts go in a fixed order (title, first name, surname), so a title always comes
        // before the names.
        val result = listOf(params.title, params.firstname, params.surname).joinToStringNotNull(" ")
        return Result.Success(result)
    }

    data class Params(
        val title: String?,
        val firstname: String?,
        val surname: String?
    ) {
        override fun toString() =
            "Params(title=$title, firstname=$firstname, surname=$surname)"
    }
}
