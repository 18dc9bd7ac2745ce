/*
 * Holds one observable grant flag, starting at false, for screens to observe and update.
 */
package com.draremex.passsystem.shared.modules.permissions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PermissionViewModel : ViewModel()
{
    val isPermissionGranted = MutableLiveData<Boolean>(false)

}
