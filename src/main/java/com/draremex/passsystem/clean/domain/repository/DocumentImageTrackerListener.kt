/*
 * A single-method callback that receives a uuid and its map of image path lists, which may be
 * null.
 */
package com.draremex.passsystem.clean.domain.repository

import com.draremex.passsystem.clean.presentation.ui.documents.model.ImagePath

fun interface DocumentImageTrackerListener {
    fun onUpdated(uuid: String, tracker: Map<String, List<ImagePath>>?)
}
