/*
 * Builds a display name from first name, surname and an optional bracketed nickname, joined with
 * spaces through joinToStringNotNull, and always returns Success.
 */
package com.draremex.passsystem.clean.domain.usecase.tagging

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.utils.joinToStringNotNull

class BuildDisplayNameV2UseCase : UseCase<String, BuildDisplayNameV2UseCase.Params>() {
    override suspend fun run(params: Params): Result<String, Exception> {
        val list = mutableListOf<String?>()

        list.add(params.firstname)
        list.add(params.surname)

        // A null or empty nickname is left out entirely, so no empty "()" appears; for example,
        // nickname "Bo" adds "(Bo)" after the surname.
        if (!params.nickname.isNullOrEmpty()) {
            list.add("(${params.nickname})")
        }
        val result = list.joinToStringNotNull(" ")

        return Result.Success(result)
    }

    data class Params(val firstname: String?, val surname: String?, val nickname: String?)
}
