/*
 * A mutable, Serializable pair of optional local and remote image paths.
 */
package com.draremex.passsystem.clean.presentation.ui.documents.model

import java.io.Serializable

data class ImagePath(
    var local: String? = null,
    var remote: String? = null
) : Serializable
