/*
 * Immutable data naming one subsection, its section and subject, usable as a Section.
 */
package com.draremex.passsystem.clean.presentation.ui.documents.model

data class SubsectionItem(
    val name: String,
    val sectionBid: String,
    val subsectionBid: String,
    val customerOrCareWorkerId: String,
    val isSubjectCareWorker: Boolean,
) : Section
