/*
 * Holds one photo's optional image reference and its note.
 */
package com.draremex.passsystem.clean.presentation.ui.threelittlephotos.model

import android.net.Uri

data class PhotoData(var imageUri: Uri? = null, var imageNote: String? = null) {

    /**
     * Only the image decides emptiness, so an entry with a note but no image counts as empty.
     */
    fun isEmpty(): Boolean = when (imageUri == null) {
        true -> true
        false -> false
    }
}
