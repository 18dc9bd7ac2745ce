/*
 * Signals moving on: next posts Unit to gotoNext, and observers of gotoNext react to it.
 */
package com.draremex.passsystem.shared.modules.permissions

import androidx.lifecycle.ViewModel
import com.draremex.passsystem.clean.presentation.utils.SingleLiveData

class PermissionsViewModel : ViewModel()
{
    val gotoNext = SingleLiveData<Unit>()

    fun next()
    {
        gotoNext.setValue(Unit)
    }
}
