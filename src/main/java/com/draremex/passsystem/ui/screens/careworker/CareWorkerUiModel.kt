/*
 * Detail model for one care worker, with contact fields, documents and a permission flag; every
 * field has a default, so an empty instance can be built.
 */
package com.draremex.passsystem.ui.screens.careworker

import com.draremex.passsystem.clean.domain.model.enums.DocumentListItem

data class CareWorker(
    val bid: String = "",
    val title: String? = null,
    val displayName: String = "",
    val roleName: String = "",
    val photoKey: String? = null,
    val tel: String? = null,
    val mobile: String? = null,
    val email: String? = null,
    val documentListItems: List<DocumentListItem> = emptyList(),
    val canCurrentUserAddOrViewMyDocs: Boolean = false
)
