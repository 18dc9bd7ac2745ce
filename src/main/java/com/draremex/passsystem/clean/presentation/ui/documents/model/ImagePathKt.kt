/*
 * Copies local and remote from the data-source ImagePath into this package's ImagePath.
 */
@file:JvmName("ImagePathKt")

package com.draremex.passsystem.clean.presentation.ui.documents.model

fun com.draremex.passforcare.data.datasources.ImagePath.toImagePath(): ImagePath = ImagePath(local, remote)
