/*
 * Acts as an (id, Uri) function that launches onImageChanged in the view model's scope, so the
 * caller does not wait.
 */
package com.draremex.passsystem.ui.screens.customer

import android.net.Uri
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class OnImageChangedCallback(
    private val viewModel: CustomerVisitsViewModel,
) : (String, Uri) -> Unit {

    override fun invoke(id: String, uri: Uri) {
        viewModel.viewModelScope.launch {
            viewModel.onImageChanged(id, uri)
        }
    }
}
