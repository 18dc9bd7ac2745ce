/*
 * States the body maps screen moves through while loading and saving; Loaded and Saved carry
 * string data.
 */
package com.draremex.passsystem.clean.presentation.ui.bodymaps.model

sealed class BodyMapsState {
    object Load : BodyMapsState()
    object Loading : BodyMapsState()
    data class Loaded(val data: String) : BodyMapsState()
    data class Saved(val data: String?) : BodyMapsState()
    object LoadingError : BodyMapsState()
    object SavingError : BodyMapsState()
}
