/*
 * Pairs an optional image reference with a growable list of photos, which starts empty.
 */
package com.draremex.passsystem.clean.presentation.ui.threelittlephotos.model

import android.net.Uri
import java.util.ArrayList

data class ThreeLittlePhotosWidgetData(
    var imageUri: Uri?,
    val photoData: ArrayList<PhotoData> = arrayListOf(),
)
