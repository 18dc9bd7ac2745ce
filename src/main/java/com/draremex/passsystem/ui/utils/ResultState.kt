/*
 * Models a UI result as idle, loading, success carrying optional WeltaLiaInfo, or error carrying
 * the exception; the non-generic cases use Nothing to fit any ResultState.
 */
package com.draremex.passsystem.ui.utils

import com.draremex.passforcare.domain.entities.WeltaLiaInfo

sealed class ResultState<out T : Any> {
    object IdleState : ResultState<Nothing>()
    object LoadingState : ResultState<Nothing>()
    data class Success<out T : Any>(val data: WeltaLiaInfo?) : ResultState<T>()
    data class Error(val error: Exception) :
        ResultState<Nothing>()
}
