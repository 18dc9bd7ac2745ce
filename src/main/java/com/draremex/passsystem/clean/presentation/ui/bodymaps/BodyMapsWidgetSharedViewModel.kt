/*
 * Shares body-map JSON through LiveData; setData uses postValue, so the new value arrives later on
 * the main thread.
 */
package com.draremex.passsystem.clean.presentation.ui.bodymaps

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class BodyMapsWidgetSharedViewModel : ViewModel() {
    private val dataMutable = MutableLiveData<String?>()
    val data: LiveData<String?> = dataMutable

    fun setData(jsonData: String?) = dataMutable.postValue(jsonData)
}
