/*
 * Holds the photo state that several screens share. restoreInstance takes the data either from
 * saved state or from fragment arguments, both as JSON under KEY_PHOTOS_DATA. setData stores the
 * data and publishes a display list through list. onSaveInstanceState writes photosData back as
 * JSON. getListOfImagesUploadModel turns photos that have a uri into upload models.
 */
package com.draremex.passsystem.clean.presentation.ui.threelittlephotos

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.PersistentPreferences
import com.draremex.passsystem.clean.domain.model.upload.ImagesUploadModel
import com.draremex.passsystem.clean.presentation.ui.threelittlephotos.model.PhotoData
import com.draremex.passsystem.clean.presentation.ui.threelittlephotos.model.ThreeLittlePhotosWidgetData
import com.google.gson.Gson
import java.util.UUID

class ThreeLittlePhotosSharedViewModel(
    private val application: Application,
    private val persistentPreferences: PersistentPreferences,
    private val gson: Gson
) : ViewModel() {
    var photosData = ThreeLittlePhotosWidgetData(null)
    var isEditable = false
    private val listMutable = MutableLiveData<List<PhotoData>?>()
    val list: LiveData<List<PhotoData>?> = listMutable

    fun restoreInstance(savedInstanceState: Bundle?, arguments: Bundle?) {
        // Saved state wins. isEditable is only read from arguments when there is no saved state,
        // and otherwise it keeps its current value.
        val data = savedInstanceState?.let {
            // If the bundle lacks the key, Gson returns null for the null string, and the
            // arguments are used instead.
            gson.fromJson(
                savedInstanceState.getString(KEY_PHOTOS_DATA),
                ThreeLittlePhotosWidgetData::class.java
            )
        } ?: run {
            isEditable = isEditable(arguments)
            extractData(gson,arguments)
        }
        setData(data)
    }

    fun setData(photosData: ThreeLittlePhotosWidgetData) {
        this.photosData = photosData
        formatListData()
    }

    internal fun isEditable(arguments: Bundle?): Boolean {
        // The stored boolean decides, and a missing key means read-only.
        return arguments != null && arguments.getBoolean(KEY_EDITABLE, false)
    }

    // Keeps only photos with an image and appends an empty entry while there are fewer than three
    fun formatListData() {
        // Example: two photos with a uri and one without give two items plus one empty slot, three
        // in total. Three photos with a uri give three items and no slot.
        val list = photosData.photoData.mapNotNull { if (it.imageUri != null) it else null }.toMutableList()
        if (list.size < 3) list.add(PhotoData())
        // postValue lets this run off the main thread, and observers receive only the latest list.
        listMutable.postValue(list)
    }

    internal fun extractData(gson: Gson, arguments: Bundle?): ThreeLittlePhotosWidgetData {
        if (arguments != null) {
            // Falls back to empty data when the arguments or the key are missing, or when the JSON
            // parses to null.
            val datString: String? = arguments?.getString(KEY_PHOTOS_DATA)
            if (datString != null) {
                return gson.fromJson(
                    datString,
                    ThreeLittlePhotosWidgetData::class.java
                ) ?: ThreeLittlePhotosWidgetData(null)
            }
            else {
                return ThreeLittlePhotosWidgetData(null)
            }
        } else {
            return ThreeLittlePhotosWidgetData(null)
        }
    }

    fun persistValue(key: String, value: Any?) {
        // A plain pass-through, with the key chosen by the caller.
        persistentPreferences.insert(key, value)
    }

    fun getSelectedImageIndex(key: String): Int {
        return persistentPreferences.getInt(key)
    }

    fun onSaveInstanceState(outState: Bundle) {
        // Saves the raw photosData, not the formatted list, so the empty slot is rebuilt on
        // restore instead of being stored.
        outState.putString(KEY_PHOTOS_DATA, gson.toJson(photosData))
    }

    fun getListOfImagesUploadModel(): ArrayList<ImagesUploadModel> {
        val listOfImagesUploadModel = arrayListOf<ImagesUploadModel>()
        // Photos without a uri are skipped. Each call creates fresh random uuids, so repeated
        // calls give different ids for the same photo.
        listOfImagesUploadModel += photosData.photoData.mapNotNull { data ->
            (data.imageUri)?.let {
                ImagesUploadModel(
                    uuid = UUID.randomUUID().toString(),
                    notes = data.imageNote,
                    imageUri = it,
                    null,
                    null,
                )
            }
        }
        return listOfImagesUploadModel
    }

    companion object {
        const val KEY_PHOTOS_DATA = "KEY_PHOTOS_DATA"
        const val KEY_EDITABLE = "KEY_EDITABLE"
    }
}
